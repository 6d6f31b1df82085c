/*
 * Binds the four views that HomeFirstFragment marks with BindView, looking each id up in the given
 * root view and casting it to the declared type, and clears them again on unbind.
 */
package com.quanevel.rm.v2.home.home_first;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.quanevel.commonview.zyhtablayout.ZyhTablayoutWithSubtitle;
import com.quanevel.rm.R;

public class HomeFirstFragment_ViewBinding implements Unbinder {
  private HomeFirstFragment target;

  /**
   * A view that is missing or of the wrong type fails the binding right away, with a message
   * naming the field.
   */
  public HomeFirstFragment_ViewBinding(HomeFirstFragment target, View source) {
    this.target = target;

    target.mScrollerLayout = Utils.findRequiredViewAsType(source, R.id.home_first_consecscroller, "field 'mScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rec_head, "field 'mRecycler'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_bottom, "field 'mViewPager'", ConsecutiveViewPager.class);
    target.mTabLayoutWithSubTitle = Utils.findRequiredViewAsType(source, R.id.rmslidingtablyt, "field 'mTabLayoutWithSubTitle'", ZyhTablayoutWithSubtitle.class);
  }

  @Override
  public void unbind() {
    HomeFirstFragment target = this.target;
    // unbind clears target before nulling the fields, so calling it a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollerLayout = null;
    target.mRecycler = null;
    target.mViewPager = null;
    target.mTabLayoutWithSubTitle = null;
  }
}
