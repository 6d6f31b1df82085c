// Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (served only by JitPack): a row whose first child
// is the content, full width, and whose other children are menu buttons laid out to its right.
// Swiping left reveals them; letting go past half opens the menu, otherwise it closes. Only one row
// is open at a time, and a tap on the content of an open row just closes it.
package com.mcxtzhang.swipemenulib;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout sOpenView;
    private final int mTouchSlop;
    private int mMenuWidth;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        // No XML attributes such as swipeEnable, ios or leftSwipe are read, so every row swipes to
        // the left and can't be turned off, unlike the library.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        mMenuWidth = 0;
        View content = getChildAt(0);
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childLeft = left + (i == 0 ? ((MarginLayoutParams) child.getLayoutParams()).leftMargin : 0);
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left = i == 0 ? getMeasuredWidth() : left + child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (sOpenView != null && sOpenView != this) sOpenView.smoothClose();
                // An open row takes a tap on its content to close itself.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfSwiped(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfSwiped(ev)) {
                    scrollTo(Math.max(0, Math.min(mMenuWidth, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the distance swiped decides here: with 120 px of menu, letting go at 61 px
                // opens it and at 60 px closes it. The library also opens or closes on a fast
                // fling whatever the distance.
                if (mDragging && getScrollX() > mMenuWidth / 2) smoothOpen();
                else if (mDragging || getScrollX() > 0) smoothClose();
                mDragging = false;
                break;
        }
        return true;
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    private void smoothOpen() {
        sOpenView = this;
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), mMenuWidth).setDuration(300).start();
    }

    private void smoothClose() {
        if (sOpenView == this) sOpenView = null;
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(300).start();
    }

    /** Closes the menu at once, without animation. */
    public void quickClose() {
        if (sOpenView == this) sOpenView = null;
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpenView == this) quickClose();
        super.onDetachedFromWindow();
    }
}
