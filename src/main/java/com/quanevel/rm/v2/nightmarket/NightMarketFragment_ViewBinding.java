/*
 * Binds NightMarketFragment's annotated view fields from a root view and clears them again. The
 * constructor looks up each id and checks its type. unbind sets all five fields to null and may
 * run only once per binding.
 */
package com.quanevel.rm.v2.nightmarket;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;

public class NightMarketFragment_ViewBinding implements Unbinder {
  private NightMarketFragment target;

  public NightMarketFragment_ViewBinding(NightMarketFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that message.
    target.mRmSlidTablyt = Utils.findRequiredViewAsType(source, R.id.rmslidingtablyt, "field 'mRmSlidTablyt'", RMSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.pagestatusview, "field 'viewStub'", ViewStub.class);
    target.mrlSearcView = Utils.findRequiredViewAsType(source, R.id.lt_topsearch, "field 'mrlSearcView'", RelativeLayout.class);
    target.mTopTipText = Utils.findRequiredViewAsType(source, R.id.tv_searchview, "field 'mTopTipText'", TextView.class);
  }

  @Override
  public void unbind() {
    NightMarketFragment target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRmSlidTablyt = null;
    target.mViewPager = null;
    target.viewStub = null;
    target.mrlSearcView = null;
    target.mTopTipText = null;
  }
}
