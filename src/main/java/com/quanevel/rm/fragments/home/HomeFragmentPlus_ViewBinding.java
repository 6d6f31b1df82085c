/*
 * Binds two views of HomeFragmentPlus when constructed and clears them again in unbind. The
 * binding keeps the fragment until unbind nulls that reference, so a second unbind throws.
 */
package com.quanevel.rm.fragments.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;

public class HomeFragmentPlus_ViewBinding implements Unbinder {
  private HomeFragmentPlus target;

  public HomeFragmentPlus_ViewBinding(HomeFragmentPlus target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.mTopTipText = Utils.findRequiredViewAsType(source, R.id.tv_searchview, "field 'mTopTipText'", TextView.class);
    target.mrlSearcView = Utils.findRequiredViewAsType(source, R.id.lt_topsearch, "field 'mrlSearcView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragmentPlus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipText = null;
    target.mrlSearcView = null;
  }
}
