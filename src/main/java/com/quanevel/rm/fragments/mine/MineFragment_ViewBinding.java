/*
 * Connects a MineFragment to the views of its inflated layout. The constructor looks up each
 * required view in source, casts it to the field's type and stores it on the fragment, then
 * attaches click listeners that forward to fragment methods. The four clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor needs the layout to already contain every id, and unbind may run only once
 * afterwards: it clears the fragment's view fields and listeners so the fragment no longer holds
 * on to those views.
 */
package com.quanevel.rm.fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.views.ruomei.NMTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * These four views are retained only so unbind can remove their listeners; in declaration order
   * they hold the head icon, the user name, the about-us view and the settings view.
   */
  private View view7f090188;

  private View view7f0903a8;

  private View view7f0900d9;

  private View view7f09019a;

  /**
   * Every lookup here is required: if an id is absent from source, the library lookup throws with
   * the description string naming the field or method, so the layout must contain all of these
   * ids.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both a field and a click method, so the description names both; castView
    // then checks that the view really is a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'sdvHead' and method 'clickHeadPic'");
    target.sdvHead = Utils.castView(view, R.id.iv_head_icon, "field 'sdvHead'", SimpleDraweeView.class);
    view7f090188 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call clickHeadPic twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHeadPic(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUerName' and method 'clickUserName'");
    target.mTvUerName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUerName'", NMTextView.class);
    view7f0903a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickUserName(clickedView);
      }
    });
    // The remaining fields have no click handler, so findRequiredViewAsType does the lookup and
    // the cast in one step and nothing is retained for unbind.
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'mUserId'", NMTextView.class);
    target.mAllOrder = Utils.findRequiredViewAsType(source, R.id.all_order, "field 'mAllOrder'", TextView.class);
    target.llMyOrderReturn = Utils.findRequiredViewAsType(source, R.id.ll_order_return, "field 'llMyOrderReturn'", LinearLayout.class);
    target.llunPaid = Utils.findRequiredViewAsType(source, R.id.ll_order_pay, "field 'llunPaid'", LinearLayout.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    target.llTakeDevlivery = Utils.findRequiredViewAsType(source, R.id.ll_take_devlivery, "field 'llTakeDevlivery'", LinearLayout.class);
    target.msgCountView = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCountView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.cstlmsg, "field 'mMessageView'", ConstraintLayout.class);
    target.serviceCenter = Utils.findRequiredViewAsType(source, R.id.ctl_service_center, "field 'serviceCenter'", ConstraintLayout.class);
    target.iv_downnyb = Utils.findRequiredViewAsType(source, R.id.iv_download_nyb, "field 'iv_downnyb'", ImageView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.mine_discount, "field 'rlDiscount'", LinearLayout.class);
    target.rlCollection = Utils.findRequiredViewAsType(source, R.id.mine_collection, "field 'rlCollection'", LinearLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.llViewHistory = Utils.findRequiredViewAsType(source, R.id.mine_viewhistory, "field 'llViewHistory'", LinearLayout.class);
    target.mTvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tv_count_collection, "field 'mTvCollectionNum'", TextView.class);
    target.mTvHistoryNum = Utils.findRequiredViewAsType(source, R.id.tv_count_history, "field 'mTvHistoryNum'", TextView.class);
    target.mTvDiscountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_discount, "field 'mTvDiscountNum'", TextView.class);
    target.mllBannerContainer = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'mllBannerContainer'", LinearLayout.class);
    target.mXbanner = Utils.findRequiredViewAsType(source, R.id.banner_mine, "field 'mXbanner'", XBanner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_recy, "field 'mRecyclerView'", RecyclerView.class);
    target.mReshLayout = Utils.findRequiredViewAsType(source, R.id.smartresh, "field 'mReshLayout'", SmartRefreshLayout.class);
    target.mGroupGuesslike = Utils.findRequiredViewAsType(source, R.id.group_guesslike, "field 'mGroupGuesslike'", Group.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooterView'", ClassicsFooter.class);
    // The settings and about-us views are bound only for their clicks; no fragment field receives
    // them.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'showSetting'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // showSetting takes no argument, unlike the other handlers, which receive the clicked
        // view.
        target.showSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_aboutus, "method 'clickAbuoutUs'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAbuoutUs(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before nulling the field, so the fragment's view fields can still
    // be cleared below.
    MineFragment target = this.target;
    // A second call finds target null and throws here, before it would dereference the retained
    // views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment stops referencing the old view
    // hierarchy.
    target.sdvHead = null;
    target.mTvUerName = null;
    target.mUserId = null;
    target.mAllOrder = null;
    target.llMyOrderReturn = null;
    target.llunPaid = null;
    target.llDelivery = null;
    target.llTakeDevlivery = null;
    target.msgCountView = null;
    target.mMessageView = null;
    target.serviceCenter = null;
    target.iv_downnyb = null;
    target.rlDiscount = null;
    target.rlCollection = null;
    target.tvService = null;
    target.llViewHistory = null;
    target.mTvCollectionNum = null;
    target.mTvHistoryNum = null;
    target.mTvDiscountNum = null;
    target.mllBannerContainer = null;
    target.mXbanner = null;
    target.mRecyclerView = null;
    target.mReshLayout = null;
    target.mGroupGuesslike = null;
    target.mFooterView = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so leaving them attached would keep the fragment reachable from the views.
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f0903a8.setOnClickListener(null);
    view7f0903a8 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
