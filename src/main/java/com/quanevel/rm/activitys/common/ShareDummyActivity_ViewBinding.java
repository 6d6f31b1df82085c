/*
 * Binds the window's android.R.id.content view into ShareDummyActivity.rootView and clears that
 * field again on unbind.
 */
package com.quanevel.rm.activitys.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareDummyActivity_ViewBinding implements Unbinder {
  private ShareDummyActivity target;

  public ShareDummyActivity_ViewBinding(ShareDummyActivity target) {
    // Uses the window decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDummyActivity_ViewBinding(ShareDummyActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, android.R.id.content, "field 'rootView'");
  }

  @Override
  public void unbind() {
    ShareDummyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
