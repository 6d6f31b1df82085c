/*
 * Fills the password-recovery screen's fields and wires its code and confirm buttons to
 * sendCheckCode and confirm. Each lookup is required, so a missing id or a wrong view type fails
 * at binding time. Both click handlers use DebouncingOnClickListener, which drops rapid repeat
 * taps, so a double tap will not send a second request. The two button views are kept so that
 * unbind can remove their listeners after clearing the fields, and it throws if it is called a
 * second time.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;

public class FindPsdActivity_ViewBinding implements Unbinder {
  private FindPsdActivity target;

  /**
   * Kept only so that unbind can detach this button's click listener; the target's own field is
   * nulled separately.
   */
  private View mCheckCodeView;

  private View mConfirmView;

  public FindPsdActivity_ViewBinding(FindPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPsdActivity_ViewBinding(final FindPsdActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mIvBack'", ImageView.class);
    target.mAccountTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'mAccountTextInputLayout'", TextInputLayout.class);
    target.mPsdAccountTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_psd, "field 'mPsdAccountTextInputLayout'", TextInputLayout.class);
    target.mCheckCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_check_code, "field 'mCheckCodeTextInputLayout'", TextInputLayout.class);
    // Fetched as a plain View because it serves both the field and the click handler; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.btn_check_code, "field 'mCheckCodeButton' and method 'sendCheckCode'");
    target.mCheckCodeButton = Utils.castView(view, R.id.btn_check_code, "field 'mCheckCodeButton'", AppCompatButton.class);
    mCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmButton' and method 'confirm'");
    target.mConfirmButton = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmButton'", AppCompatButton.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    FindPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIvBack = null;
    target.mAccountTextInputLayout = null;
    target.mPsdAccountTextInputLayout = null;
    target.mCheckCodeTextInputLayout = null;
    target.mCheckCodeButton = null;
    target.mConfirmButton = null;
    target.mLoadingView = null;
    target.mEtPhone = null;

    // The listeners capture the target activity, so removing them stops the views from keeping a
    // finished screen reachable.
    mCheckCodeView.setOnClickListener(null);
    mCheckCodeView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
