/*
 * Looks up MainActivity's tab bar and two view stubs by id, in the window's decor view when no
 * source is given, and sets them as the activity's fields; unbind nulls them again.
 */
package com.quanevel.rm.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabViewGroup = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'mTabViewGroup'", ViewGroup.class);
    target.mTipsViewStub = Utils.findRequiredViewAsType(source, R.id.vs_tips, "field 'mTipsViewStub'", ViewStub.class);
    target.mFloodActivityViewStub = Utils.findRequiredViewAsType(source, R.id.vs_activity_flood, "field 'mFloodActivityViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind can run once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabViewGroup = null;
    target.mTipsViewStub = null;
    target.mFloodActivityViewStub = null;
  }
}
