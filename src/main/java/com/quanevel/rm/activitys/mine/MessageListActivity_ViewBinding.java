/*
 * Finds five views in a source view by resource id, checks each against its expected type and
 * stores it in the matching field of a MessageListActivity; unbind sets them back to null. Binding
 * happens in the constructor, so the layout must already be inflated, and each instance can be
 * unbound once.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingView;
import com.quanevel.rm.views.SuperSwipeRefreshLayout;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no source given, the window's decor view is searched, so every id must be present in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSuperSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'mSuperSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A repeated unbind finds target null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released before its fields are cleared.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mLoadingView = null;
    target.mRecyclerView = null;
    target.mSuperSwipeRefreshLayout = null;
  }
}
