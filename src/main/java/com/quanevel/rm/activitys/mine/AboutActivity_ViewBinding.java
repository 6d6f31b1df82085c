/*
 * Copies the about screen's views into its fields and clears them again, in the ButterKnife
 * Unbinder style. Each lookup is required, so a missing id or a view of the wrong type fails
 * during binding instead of leaving a null field. The one-argument constructor searches under the
 * window's decor view, so the layout must already be set.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quanevel.rm.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mVersionCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_verson_code, "field 'mVersionCodeTextView'", TextView.class);
    target.protolBtn = Utils.findRequiredViewAsType(source, R.id.protobtn, "field 'protolBtn'", TextView.class);
    target.privacyBtn = Utils.findRequiredViewAsType(source, R.id.privacybtn, "field 'privacyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind call fails at the
    // check above.
    this.target = null;

    target.mAppbarLayout = null;
    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mVersionCodeTextView = null;
    target.protolBtn = null;
    target.privacyBtn = null;
  }
}
