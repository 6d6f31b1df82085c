/*
 * Binds the scroller layout, goods RecyclerView and head RecyclerView of a HomeCateFragment by id,
 * failing on a missing or mistyped view. unbind clears the fields.
 */
package com.quanevel.rm.v2.home.homecate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.quanevel.rm.R;

public class HomeCateFragment_ViewBinding implements Unbinder {
  private HomeCateFragment target;

  public HomeCateFragment_ViewBinding(HomeCateFragment target, View source) {
    this.target = target;

    target.mScrollerLayout = Utils.findRequiredViewAsType(source, R.id.home_cate_consecutive, "field 'mScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_home_cate, "field 'recyclerView'", RecyclerView.class);
    target.mHeadRecView = Utils.findRequiredViewAsType(source, R.id.rec_head, "field 'mHeadRecView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeCateFragment target = this.target;
    // unbind works once; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollerLayout = null;
    target.recyclerView = null;
    target.mHeadRecView = null;
  }
}
