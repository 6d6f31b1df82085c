/*
 * Binds the search text, search bar, container and tab layout of CategoryFragment_v: the
 * constructor looks each view up by id in source, failing if it is missing or of the wrong type,
 * and assigns it to the target's fields. unbind clears those fields and drops the target.
 */
package com.quanevel.rm.fragments.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.quanevel.rm.R;

public class CategoryFragment_v_ViewBinding implements Unbinder {
  private CategoryFragment_v target;

  public CategoryFragment_v_ViewBinding(CategoryFragment_v target, View source) {
    this.target = target;

    target.mTopTipText = Utils.findRequiredViewAsType(source, R.id.tv_searchview, "field 'mTopTipText'", TextView.class);
    target.mrlSearcView = Utils.findRequiredViewAsType(source, R.id.lt_topsearch, "field 'mrlSearcView'", RelativeLayout.class);
    target.mCateContainer = Utils.findRequiredViewAsType(source, R.id.cate_container_fl, "field 'mCateContainer'", FrameLayout.class);
    target.mtablayout = Utils.findRequiredViewAsType(source, R.id.top_tablayout, "field 'mtablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment_v target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipText = null;
    target.mrlSearcView = null;
    target.mCateContainer = null;
    target.mtablayout = null;
  }
}
