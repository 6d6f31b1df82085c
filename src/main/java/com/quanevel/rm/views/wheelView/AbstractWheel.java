/*
 * Holds the adapter, the current index and two listener lists shared with subclasses.
 * setViewAdapter turns every adapter item into a child view at once, so the child count equals the
 * item count. Subclasses call updateCurrentItem while they move, call the notify methods around a
 * scroll, and implement scrollToItem for animated jumps.
 */
package com.quanevel.rm.views.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quanevel.rm.views.wheelView.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from an adapter, one of them current; subclasses lay the items out and scroll
 * them.
 */
public abstract class AbstractWheel extends ViewGroup {
    protected AbstractWheelTextAdapter mViewAdapter;
    protected int mCurrentItem;
    /**
     * The number of rows a subclass sizes itself for; setVisibleItems triggers a relayout so that
     * a new count takes effect.
     */
    protected int mVisibleItems = 5;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        removeAllViews();
        // All items are inflated up front and none are recycled, so a long adapter creates that
        // many views.
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            addView(viewAdapter.getItem(i, this));
        }
        // Set directly rather than through updateCurrentItem, so no change listener hears about a
        // new adapter.
        mCurrentItem = 0;
        requestLayout();
    }

    public int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /**
     * Makes index (kept within the items) current; animated scrolls the wheel there.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (getItemsCount() == 0) return;
        // Clamped into range: with 10 items, -3 becomes 0 and 12 becomes 9. An empty wheel returns
        // above because its range would be empty.
        index = Math.max(0, Math.min(getItemsCount() - 1, index));
        if (animated) {
            scrollToItem(index);
        } else {
            updateCurrentItem(index);
            requestLayout();
        }
    }

    protected void updateCurrentItem(int index) {
        // A repeated value fires nothing, so listeners only hear real changes, with the previous
        // index given first.
        if (index == mCurrentItem) return;
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    protected void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : mScrollingListeners) listener.onScrollingStarted(this);
    }

    protected void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : mScrollingListeners) listener.onScrollingFinished(this);
    }

    protected abstract void scrollToItem(int index);
}
