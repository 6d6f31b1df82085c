/*
 * Wraps click listeners so the clicked view or adapter row scales to 110% and back, in two 100 ms
 * steps. The original listener still gets every click.
 */
package com.quanevel.rm.utils;

import android.view.View;

import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

/**
 * Click listeners with a small press-up animation.
 */
public class ListenerUtil {

    /**
     * On click the view springs up and back, and the listener is called.
     */
    public static void setViewUpAnimtorClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            // The scale-back starts in withEndAction, so it runs only after the grow step has
            // finished.
            v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100)
                    .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()).start();
            // The listener is called right away, while the animation is still running, not after
            // it ends.
            listener.onClick(v);
        });
    }

    /**
     * Row clicks of the adapter; with isUpAnim the clicked row springs up and back first (adapters
     * that report no row view, such as ViewHistoryAdapter, get no animation).
     */
    public static void setViewUpAnimtorClickListener(RecyclerArrayAdapter<?> adapter, RecyclerArrayAdapter.OnItemClickListener listener, boolean isUpAnim) {
        adapter.setOnItemClickListener((position, itemView) -> {
            // The row animates only when isUpAnim is set and the adapter passed a view; the
            // listener receives the same position and view in every case.
            if (isUpAnim && itemView != null) {
                itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100)
                        .withEndAction(() -> itemView.animate().scaleX(1f).scaleY(1f).setDuration(100).start()).start();
            }
            listener.onItemClick(position, itemView);
        });
    }
}
