/*
 * Fills BoxHotStyleActivity's four @BindView fields from its layout by id, using ButterKnife's
 * required-view lookups with type checks. unbind clears those fields and releases the activity.
 * Calling unbind more than once throws.
 */
package com.quanevel.rm.activitys.box;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;

public class BoxHotStyleActivity_ViewBinding implements Unbinder {
  private BoxHotStyleActivity target;

  public BoxHotStyleActivity_ViewBinding(BoxHotStyleActivity target) {
    // Searches from the window decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BoxHotStyleActivity_ViewBinding(BoxHotStyleActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, naming the field in its
    // message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BoxHotStyleActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
