/*
 * Binds the tab layout and view pager fields of a CategoryFragmen_content to views found by id in
 * the given source view, and clears them again on unbind.
 */
package com.quanevel.rm.fragments.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.verticalviewpager.VerticalTabLayout;
import com.quanevel.rm.views.verticalviewpager.VerticalViewPager;

public class CategoryFragmen_content_ViewBinding implements Unbinder {
  private CategoryFragmen_content target;

  public CategoryFragmen_content_ViewBinding(CategoryFragmen_content target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of the wrong type fails here rather
    // than later.
    target.mtabLayout = Utils.findRequiredViewAsType(source, R.id.vttab, "field 'mtabLayout'", VerticalTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vtviewpager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    CategoryFragmen_content target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtabLayout = null;
    target.mViewPager = null;
  }
}
