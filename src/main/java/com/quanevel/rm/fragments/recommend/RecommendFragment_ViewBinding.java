/*
 * Looks up the required tvrefresh TextView in the source view and assigns it to the fragment's
 * mTryagainView. unbind clears that field and drops the fragment reference, so a second unbind
 * throws IllegalStateException.
 */
package com.quanevel.rm.fragments.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mTryagainView = Utils.findRequiredViewAsType(source, R.id.tvrefresh, "field 'mTryagainView'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTryagainView = null;
  }
}
