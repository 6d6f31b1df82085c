/*
 * SwipeRefreshLayout that refuses to intercept moves that are too short vertically or more
 * horizontal than vertical, so horizontally scrolling children keep those gestures.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NMSwipeRefreshLayout extends SwipeRefreshLayout {
    private int mScaledDoubleTapSlop;

    public NMSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NMSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledDoubleTapSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
    }

    private float mLastX, mLastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        // The last point advances only when a move passes this filter (and on every non-move
        // event). With a 16 px slop, dy 10 is skipped, and dy 20 with dx 30 is skipped as mostly
        // horizontal.
        if (ev.getAction() == MotionEvent.ACTION_MOVE &&
                (Math.abs(currentY - mLastY) < mScaledDoubleTapSlop || Math.abs(currentY - mLastY) < Math.abs(currentX - mLastX))
        ) {
            return false;
        }
        mLastX = currentX;
        mLastY = currentY;
        return super.onInterceptTouchEvent(ev);
    }
}
