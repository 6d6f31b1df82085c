/*
 * Wires LoginActivity to its layout with ButterKnife. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches click listeners that call the activity's handler
 * methods; unbind undoes all of this. Clickable views are also kept in fields here so unbind can
 * detach their listeners. The constructor must run after the activity's content view is set, since
 * every lookup is required and fails when an id is missing.
 */
package com.quanevel.rm.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private LoginActivity target;

  private View mBtnLoginView;

  private View mForgotPsdView;

  private View mQqView;

  private View mWeiboView;

  private View mWeixinView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the window's decor view, so ids anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name in its message when the id is absent or the view is of
    // another type.
    target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'mTvBottomTip'", TextView.class);
    target.mivBack = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mivBack'", ImageView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDeleteView'", ImageButton.class);
    target.mRegisterNow = Utils.findRequiredViewAsType(source, R.id.tv_register_now, "field 'mRegisterNow'", TextView.class);
    target.mPsdTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_psd, "field 'mPsdTextInputLayout'", TextInputLayout.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
    // The login button needs both a field and a click handler, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", AppCompatButton.class);
    mBtnLoginView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_Layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mUserNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'mUserNameTextInputLayout'", TextInputLayout.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditTextUserName'", EditText.class);
    target.mTvQuickLogin = Utils.findRequiredViewAsType(source, R.id.tv_login_quick, "field 'mTvQuickLogin'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_protol, "field 'checkBox'", CheckBox.class);
    // The forgetPsd, qqLogin, weiboLogin and weixinLogin views are bound only for clicks, so the
    // activity gets no field for them and only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.tv_forgot_psd, "method 'forgetPsd'");
    mForgotPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPsd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'qqLogin'");
    mQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'weiboLogin'");
    mWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weiboLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "method 'weixinLogin'");
    mWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.weixinLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on its views, and any later use of them fails
    // with a null reference.
    target.mTvBottomTip = null;
    target.mivBack = null;
    target.mDeleteView = null;
    target.mRegisterNow = null;
    target.mPsdTextInputLayout = null;
    target.mEtPsd = null;
    target.mBtnLogin = null;
    target.mLoadingView = null;
    target.mFrameLayout = null;
    target.mUserNameTextInputLayout = null;
    target.mEditTextUserName = null;
    target.mTvQuickLogin = null;
    target.checkBox = null;

    // Each listener is removed so the views no longer reach this binding or the activity.
    mBtnLoginView.setOnClickListener(null);
    mBtnLoginView = null;
    mForgotPsdView.setOnClickListener(null);
    mForgotPsdView = null;
    mQqView.setOnClickListener(null);
    mQqView = null;
    mWeiboView.setOnClickListener(null);
    mWeiboView = null;
    mWeixinView.setOnClickListener(null);
    mWeixinView = null;
  }
}
