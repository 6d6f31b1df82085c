/*
 * Connects TkGoodDetailActivity's view fields to the views of its layout. The constructor looks up
 * each view by id in a source view and assigns it to the matching field, and unbind later sets
 * those fields back to null. The one-argument constructor uses the activity window's decor view as
 * the source, so it needs the content view already set. Every lookup is required, so an id missing
 * from the layout fails during binding, and the quoted field description names the field in the
 * error.
 */
package com.quanevel.rm.activitys.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;
import com.quanevel.rm.views.material.RMToolbar;
import com.quanevel.rm.views.switchimage.GoodSwitchVpager;

public class TkGoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity. Clearing it in unbind marks this binding as spent.
   */
  private TkGoodDetailActivity target;

  public TkGoodDetailActivity_ViewBinding(TkGoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TkGoodDetailActivity_ViewBinding(TkGoodDetailActivity target, View source) {
    this.target = target;

    // The ViewAsType lookups also cast to the given class, so a view of another type fails here.
    // The plain findRequiredView lines keep a generic View.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RMToolbar.class);
    target.mSwitchImageViewPager = Utils.findRequiredViewAsType(source, R.id.switchImageViewPager, "field 'mSwitchImageViewPager'", GoodSwitchVpager.class);
    target.mShareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView'");
    target.mCouponPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mCouponPriceTextView'", TextView.class);
    target.mGoodsTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mGoodsTitleTextView'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mScrollview'", NestedScrollView.class);
    target.mCollectView = Utils.findRequiredView(source, R.id.collection, "field 'mCollectView'");
    target.mAddCartsView = Utils.findRequiredView(source, R.id.tv_add_carts, "field 'mAddCartsView'");
    target.mToTmallTextView = Utils.findRequiredViewAsType(source, R.id.tv_go_to_tmall, "field 'mToTmallTextView'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackView'");
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'mMenuView'", ActionMenuView.class);
    target.mMenuBgView = Utils.findRequiredView(source, R.id.action_menu_bg, "field 'mMenuBgView'");
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TkGoodDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree once unbinding is
    // done.
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mSwitchImageViewPager = null;
    target.mShareView = null;
    target.mCouponPriceTextView = null;
    target.mGoodsTitleTextView = null;
    target.mWebView = null;
    target.mScrollview = null;
    target.mCollectView = null;
    target.mAddCartsView = null;
    target.mToTmallTextView = null;
    target.mLoadingView = null;
    target.mBackView = null;
    target.mMenuView = null;
    target.mMenuBgView = null;
    target.llbottom = null;
  }
}
