/*
 * Fills the annotated view fields of ModifyPsdActivity. The one-argument constructor searches the
 * window's decor view; the two-argument one looks up each id under the given root and stores the
 * typed view in the matching field. unbind sets those fields and the stored target to null, so a
 * second call to unbind throws.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;

public class ModifyPsdActivity_ViewBinding implements Unbinder {
  private ModifyPsdActivity target;

  public ModifyPsdActivity_ViewBinding(ModifyPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPsdActivity_ViewBinding(ModifyPsdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type, so the layout must hold all nine ids.
    target.mNewPsdTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_new_psd, "field 'mNewPsdTextInputLayout'", TextInputLayout.class);
    target.mOldPsdTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_old_psd, "field 'mOldPsdTextInputLayout'", TextInputLayout.class);
    target.mSecondsNewPsdInputLayout = Utils.findRequiredViewAsType(source, R.id.til_seconds_new_psd, "field 'mSecondsNewPsdInputLayout'", TextInputLayout.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // This field is a plain View, so no type check is done and any view with this id fits.
    target.mConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmView'");
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ModifyPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches a repeated unbind.
    this.target = null;

    target.mNewPsdTextInputLayout = null;
    target.mOldPsdTextInputLayout = null;
    target.mSecondsNewPsdInputLayout = null;
    target.mCoordinatorLayout = null;
    target.mAppbarLayout = null;
    target.mToolbar = null;
    target.mTitleView = null;
    target.mConfirmView = null;
    target.mLoadingView = null;
  }
}
