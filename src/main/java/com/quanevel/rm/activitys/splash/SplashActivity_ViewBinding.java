/*
 * Binds SplashActivity's pager and color animation view by id, and clears both on unbind.
 */
package com.quanevel.rm.activitys.splash;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.commonview.ColorAnimationView;
import com.quanevel.rm.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Searches the whole window, starting from its decor view.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or is of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mColorAnimationView = Utils.findRequiredViewAsType(source, R.id.colorAnimationView, "field 'mColorAnimationView'", ColorAnimationView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mColorAnimationView = null;
  }
}
