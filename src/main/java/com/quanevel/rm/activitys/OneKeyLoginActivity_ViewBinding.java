/*
 * Looks up OneKeyLoginActivity's views by id and assigns them to its fields, then attaches
 * debounced click listeners to the QQ and weixin buttons that call qqLogin and weixinLogin. The
 * two button views are kept so unbind can detach those listeners after clearing every bound field.
 * A second unbind throws.
 */
package com.quanevel.rm.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;

public class OneKeyLoginActivity_ViewBinding implements Unbinder {
  private OneKeyLoginActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View btnQqView;
  private View btnWeixinView;

  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyLoginActivity_ViewBinding(final OneKeyLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_Layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mivBack = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mivBack'", ImageView.class);
    target.mRegisterNow = Utils.findRequiredViewAsType(source, R.id.tv_register_now, "field 'mRegisterNow'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_protol, "field 'checkBox'", CheckBox.class);
    target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'mTvBottomTip'", TextView.class);
    target.mOnekeyLogin = Utils.findRequiredViewAsType(source, R.id.onekey_login, "field 'mOnekeyLogin'", AppCompatButton.class);
    target.mAccLoginView = Utils.findRequiredViewAsType(source, R.id.account_login, "field 'mAccLoginView'", TextView.class);
    // findRequiredView throws if the id is absent, naming the bound method in its message.
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'qqLogin'");
    btnQqView = view;
    // DebouncingOnClickListener ignores a further click until the main thread runs again after the
    // first, so a double tap calls qqLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin, "method 'weixinLogin'");
    btnWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLogin();
      }
    });
  }

  @Override
  public void unbind() {
    OneKeyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above and throws.
    this.target = null;

    target.mFrameLayout = null;
    target.mivBack = null;
    target.mRegisterNow = null;
    target.mLoadingView = null;
    target.checkBox = null;
    target.mTvBottomTip = null;
    target.mOnekeyLogin = null;
    target.mAccLoginView = null;

    // Listeners are detached before the fields are nulled, so the views no longer hold the
    // listener objects that reference target.
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWeixinView.setOnClickListener(null);
    btnWeixinView = null;
  }
}
