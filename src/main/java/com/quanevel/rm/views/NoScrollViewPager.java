/*
 * Blocks touch-driven paging of a ViewPager unless horizontal scrolling has been switched on with
 * the setter.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts false, so swiping stays disabled until setCanScrollHorizontal(true) is called.
     */
    private boolean mCanScrollHorizontal;

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.mCanScrollHorizontal = canScrollHorizontal;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanScrollHorizontal) {
            return super.onTouchEvent(event);
        }
        // Returning false in both touch hooks means the pager neither claims nor consumes touches,
        // which leaves them to its child pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCanScrollHorizontal) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
