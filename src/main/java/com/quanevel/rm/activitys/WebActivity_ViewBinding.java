/*
 * Binds five views of WebActivity's layout to its fields by id, using ButterKnife's required-view
 * lookups. unbind nulls those fields and drops the reference to the activity. Calling unbind a
 * second time throws.
 */
package com.quanevel.rm.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.jsbridge.NMWebView2;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent or the view has a different type, so layout
    // and field types must stay in step.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mNMWebView = Utils.findRequiredViewAsType(source, R.id.nmwv_web, "field 'mNMWebView'", NMWebView2.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mRetryView = Utils.findRequiredView(source, R.id.iv_retray, "field 'mRetryView'");
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // The target is cleared on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mNMWebView = null;
    target.mToolBar = null;
    target.mErrorLayout = null;
    target.mRetryView = null;
  }
}
