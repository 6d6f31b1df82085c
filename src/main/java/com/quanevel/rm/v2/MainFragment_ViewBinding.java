/*
 * Finds the three @BindView views of MainFragment by id in the given root and assigns them,
 * failing if a view is missing or has the wrong type; unbind clears them again.
 */
package com.quanevel.rm.v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quanevel.rm.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mSwipRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiprefreshlayout, "field 'mSwipRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because target is set to null on the first; the view fields are then
    // nulled so the fragment no longer holds those views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipRefreshLayout = null;
    target.mRecyclerview = null;
    target.mFloatingBtn = null;
  }
}
