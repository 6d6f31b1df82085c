/*
 * Binds SettingMaterialActivity's views and click handlers from a layout tree, and undoes that in
 * unbind. The constructor looks up each required view by id, assigns the activity's fields and
 * attaches debounced click listeners that call the activity's methods. Each clickable view is also
 * kept in a private field so unbind can detach its listener. unbind may run only once: it nulls
 * the activity's fields, removes the listeners and drops the references, and a second call throws.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.views.PreferenceView;

public class SettingMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private SettingMaterialActivity target;

  /**
   * The views that carry a click listener are kept only so unbind can remove those listeners.
   */
  private View viewPfvPush;

  private View viewPfvChoose;

  private View viewPfvPersonalize;

  private View viewPfvCouponMessage;

  private View viewPfvClear;

  private View viewPfvHelp;

  private View viewPfvPrivacyCollect;

  private View viewPfvPrivacyShareList;

  private View viewRlLogin;

  private View viewRlQuanevel;

  private View viewPfvAbout;

  public SettingMaterialActivity_ViewBinding(SettingMaterialActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target must expose the assigned fields and the click
   * methods called below.
   */
  public SettingMaterialActivity_ViewBinding(final SettingMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw if the id is absent or the view has the wrong
    // type; the quoted text names the field or method in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mLoginTextView'", TextView.class);
    target.mPfviewVision = Utils.findRequiredViewAsType(source, R.id.pfv_version, "field 'mPfviewVision'", PreferenceView.class);
    // pfv_push is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.pfv_push, "field 'mPfvPushMangerView' and method 'toPermissiontSetting'");
    target.mPfvPushMangerView = Utils.castView(view, R.id.pfv_push, "field 'mPfvPushMangerView'", PreferenceView.class);
    viewPfvPush = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a quick
    // double tap runs toPermissiontSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPermissiontSetting();
      }
    });
    // Fields with no method get only a lookup and no listener, so unbind only has to null them.
    target.mModifyPsdView = Utils.findRequiredView(source, R.id.pfv_modify_psd, "field 'mModifyPsdView'");
    target.mPfvLogoutView = Utils.findRequiredViewAsType(source, R.id.pfv_logout, "field 'mPfvLogoutView'", PreferenceView.class);
    view = Utils.findRequiredView(source, R.id.pfv_choose, "field 'mPfvChooseGender' and method 'showChoosePreference'");
    target.mPfvChooseGender = Utils.castView(view, R.id.pfv_choose, "field 'mPfvChooseGender'", PreferenceView.class);
    viewPfvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChoosePreference();
      }
    });
    view = Utils.findRequiredView(source, R.id.pfv_personalize, "field 'mPfvPersonalizeView' and method 'showPersonalizeFlagPreference'");
    target.mPfvPersonalizeView = Utils.castView(view, R.id.pfv_personalize, "field 'mPfvPersonalizeView'", PreferenceView.class);
    viewPfvPersonalize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPersonalizeFlagPreference();
      }
    });
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppbarLayout'", AppBarLayout.class);
    // Views bound only to a method have no field in the activity; pfv_coupon_message is wired to
    // toShare.
    view = Utils.findRequiredView(source, R.id.pfv_coupon_message, "method 'toShare'");
    viewPfvCouponMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShare();
      }
    });
    // pfv_clear is wired to toProtocol.
    view = Utils.findRequiredView(source, R.id.pfv_clear, "method 'toProtocol'");
    viewPfvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toProtocol();
      }
    });
    // pfv_help is wired to toPrivacy.
    view = Utils.findRequiredView(source, R.id.pfv_help, "method 'toPrivacy'");
    viewPfvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.pfv_privacy_collect, "method 'toPrivacyCollectList'");
    viewPfvPrivacyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrivacyCollectList();
      }
    });
    view = Utils.findRequiredView(source, R.id.pfv_privacy_share_list, "method 'toPrivacyShareList'");
    viewPfvPrivacyShareList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPrivacyShareList();
      }
    });
    // rl_login is wired to login.
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'login'");
    viewRlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // rl_quanevel is wired to copyWeixin.
    view = Utils.findRequiredView(source, R.id.rl_quanevel, "method 'copyWeixin'");
    viewRlQuanevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyWeixin();
      }
    });
    // pfv_about is wired to about.
    view = Utils.findRequiredView(source, R.id.pfv_about, "method 'about'");
    viewPfvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the activity's
    // fields are nulled.
    SettingMaterialActivity target = this.target;
    // Calling unbind a second time fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer references any of the bound views.
    target.mToolBar = null;
    target.mTitleTextView = null;
    target.mCoordinatorLayout = null;
    target.mLoginTextView = null;
    target.mPfviewVision = null;
    target.mPfvPushMangerView = null;
    target.mModifyPsdView = null;
    target.mPfvLogoutView = null;
    target.mPfvChooseGender = null;
    target.mPfvPersonalizeView = null;
    target.mAppbarLayout = null;

    // Each listener is removed before its view reference is dropped; the anonymous listener
    // captures target, so left in place it would keep the activity reachable from the view.
    viewPfvPush.setOnClickListener(null);
    viewPfvPush = null;
    viewPfvChoose.setOnClickListener(null);
    viewPfvChoose = null;
    viewPfvPersonalize.setOnClickListener(null);
    viewPfvPersonalize = null;
    viewPfvCouponMessage.setOnClickListener(null);
    viewPfvCouponMessage = null;
    viewPfvClear.setOnClickListener(null);
    viewPfvClear = null;
    viewPfvHelp.setOnClickListener(null);
    viewPfvHelp = null;
    viewPfvPrivacyCollect.setOnClickListener(null);
    viewPfvPrivacyCollect = null;
    viewPfvPrivacyShareList.setOnClickListener(null);
    viewPfvPrivacyShareList = null;
    viewRlLogin.setOnClickListener(null);
    viewRlLogin = null;
    viewRlQuanevel.setOnClickListener(null);
    viewRlQuanevel = null;
    viewPfvAbout.setOnClickListener(null);
    viewPfvAbout = null;
  }
}
