/*
 * Connects DisplayFragment's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id and, for most of them, by type, failing if a
 * required view is missing or of the wrong type. unbind sets the same five fields to null and may
 * run only once per instance.
 */
package com.quanevel.rm.v2.displays;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DisplayFragment_ViewBinding implements Unbinder {
  private DisplayFragment target;

  public DisplayFragment_ViewBinding(DisplayFragment target, View source) {
    this.target = target;

    target.sdvTop = Utils.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SimpleDraweeView.class);
    target.mRmSlidTablyt = Utils.findRequiredViewAsType(source, R.id.rmslidingtablyt, "field 'mRmSlidTablyt'", RMSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // statusview only needs to be a View, so no type is checked for it.
    target.statusview = Utils.findRequiredView(source, R.id.statusbar, "field 'statusview'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DisplayFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvTop = null;
    target.mRmSlidTablyt = null;
    target.mViewPager = null;
    target.statusview = null;
    target.mRefreshLayout = null;
  }
}
