/*
 * Looks up seven views in a fragment's inflated layout, stores them in that fragment's fields, and
 * clears those fields again on unbind. The constructor does every lookup at once. Unbind may run
 * only once per instance, because a second call finds no target and throws.
 */
package com.quanevel.rm.v2.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.quanevel.rm.R;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFramentV2_ViewBinding implements Unbinder {
  private HomeFramentV2 target;

  public HomeFramentV2_ViewBinding(HomeFramentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that exception's message.
    target.mTopTablayout = Utils.findRequiredViewAsType(source, R.id.rmslidingtablyt, "field 'mTopTablayout'", RMSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ConsecutiveViewPager.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.smart_refreslayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mScrollerLayout = Utils.findRequiredViewAsType(source, R.id.home_consecscroller, "field 'mScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.mrlSearch = Utils.findRequiredViewAsType(source, R.id.lt_topsearch, "field 'mrlSearch'", RelativeLayout.class);
    target.mTvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_searchview, "field 'mTvSearchText'", TextView.class);
    // The ViewStub is stored without being inflated; the fragment inflates it whenever it needs
    // the page status view.
    target.mVsPageStatusView = Utils.findRequiredViewAsType(source, R.id.pagestatusview, "field 'mVsPageStatusView'", ViewStub.class);
  }

  @Override
  public void unbind() {
    HomeFramentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a repeated unbind throw instead
    // of silently succeeding.
    this.target = null;

    target.mTopTablayout = null;
    target.mViewPager = null;
    target.mRefreshlayout = null;
    target.mScrollerLayout = null;
    target.mrlSearch = null;
    target.mTvSearchText = null;
    target.mVsPageStatusView = null;
  }
}
