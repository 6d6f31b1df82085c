/*
 * Connects three views in the given root to the fields of a HomeCateFragmentNoSubNav by id,
 * throwing if a view is missing or has the wrong type. unbind nulls those fields and the stored
 * target.
 */
package com.quanevel.rm.v2.home.homecate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.quanevel.rm.R;

public class HomeCateFragmentNoSubNav_ViewBinding implements Unbinder {
  private HomeCateFragmentNoSubNav target;

  public HomeCateFragmentNoSubNav_ViewBinding(HomeCateFragmentNoSubNav target, View source) {
    this.target = target;

    target.mScrollerLayout = Utils.findRequiredViewAsType(source, R.id.home_cate_consecutive, "field 'mScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_home_cate, "field 'recyclerView'", RecyclerView.class);
    target.mHeadRecView = Utils.findRequiredViewAsType(source, R.id.rec_head, "field 'mHeadRecView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeCateFragmentNoSubNav target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollerLayout = null;
    target.recyclerView = null;
    target.mHeadRecView = null;
  }
}
