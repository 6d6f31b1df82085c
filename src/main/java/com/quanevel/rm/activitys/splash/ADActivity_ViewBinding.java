/*
 * Looks up ADActivity's six views by id, assigns them to its fields, and clears them again on
 * unbind.
 */
package com.quanevel.rm.activitys.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.views.ShimmerTextView;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are found anywhere in the activity's
   * layout.
   */
  public ADActivity_ViewBinding(ADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, and the field
    // named in the string appears in the error message.
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mSecondsTextView = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'mSecondsTextView'", TextView.class);
    target.mJumpTextView = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'mJumpTextView'", TextView.class);
    target.mLinearlayout = Utils.findRequiredViewAsType(source, R.id.bt_jump, "field 'mLinearlayout'", LinearLayout.class);
    target.mForwardImage = Utils.findRequiredViewAsType(source, R.id.iv_forward_arrow, "field 'mForwardImage'", ImageView.class);
    target.shimmerTextView = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'shimmerTextView'", ShimmerTextView.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mSecondsTextView = null;
    target.mJumpTextView = null;
    target.mLinearlayout = null;
    target.mForwardImage = null;
    target.shimmerTextView = null;
  }
}
