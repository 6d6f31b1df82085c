/*
 * Lays the children out in one column, offset so that item 0 is centred at scroll 0, and scrolls
 * by item heights, so scrollY divided by the item height gives the centred index. A drag scrolls
 * directly. On release an OverScroller fling takes over, and computeScroll then runs a short snap
 * to the nearest row before reporting the end. mScrolling spans that whole sequence: it lets
 * onScrollChanged update the current item and stops onLayout from resetting the scroll.
 */
package com.quanevel.rm.views.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

/**
 * Vertical wheel: items stacked top to bottom, the current one centred between two lines. Dragged or
 * flung, it settles on the nearest item; the current item follows the centre while it moves.
 */
public class WheelVerticalView extends AbstractWheel {
    private final OverScroller mScroller;
    private final Paint mLinePaint = new Paint();
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    /**
     * True between a down and an up or cancel; the snap in computeScroll waits until this is
     * false.
     */
    private boolean mTouching;
    /**
     * True from the first move, release or animated jump until the snap lands, so start and finish
     * are each notified once per span.
     */
    private boolean mScrolling;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    private int getItemHeight() {
        // All items are taken to share the first child's measured height; layout, limits and
        // snapping all use this one value.
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    private int maxScroll() {
        // The scroll offset that centres the last item: 5 items of 40 px give 160.
        return Math.max(0, (getChildCount() - 1) * getItemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Asks for visible rows times item height, so 5 rows of 40 px request 200 px, resolved
        // against the parent's spec.
        setMeasuredDimension(width, resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemHeight = getItemHeight();
        // Places item 0 at the centre when scroll is 0: a 200 px wheel with 40 px rows starts the
        // items at 80.
        int top = (b - t - itemHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top + i * itemHeight, r - l, top + (i + 1) * itemHeight);
        }
        if (!mScrolling) {
            // Outside a scroll, layout pins the scroll to the current item; this is how a
            // non-animated setCurrentItem moves the wheel.
            scrollTo(0, mCurrentItem * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int itemHeight = getItemHeight();
        if (itemHeight > 0 && mScrolling) {
            // Rounds to the nearest row (scroll 100 over 40 px rows is 2.5, which rounds to 3);
            // the clamp keeps the index valid.
            updateCurrentItem(Math.max(0, Math.min(getChildCount() - 1, Math.round(t / (float) itemHeight))));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mTouching = true;
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    mScrolling = true;
                    notifyScrollingStarted();
                }
                // A finger moving up raises the scroll: going from y 300 to y 280 adds 20. The
                // clamp stops the drag past the first or last item.
                int target = (int) (getScrollY() + mLastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(maxScroll(), target)));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                // Negated because an upward finger gives a negative velocity while the scroll must
                // increase.
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A tap without movement still opens a span, so the snap and the finish notice
                // follow it.
                if (!mScrolling) {
                    mScrolling = true;
                    notifyScrollingStarted();
                }
                mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrolling && !mTouching) {
            int itemHeight = getItemHeight();
            // Nearest row boundary: scroll 95 with 40 px rows gives round(2.375) = 2, so the
            // target is 80 and a 200 ms snap of -15 px follows.
            int target = itemHeight == 0 ? 0 : Math.round(getScrollY() / (float) itemHeight) * itemHeight;
            if (target != getScrollY()) {
                mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 200);
                postInvalidateOnAnimation();
            } else {
                // The span ends only when the scroll sits exactly on a row, so finish is reported
                // after the snap, not after the fling.
                mScrolling = false;
                notifyScrollingFinished();
            }
        }
    }

    @Override
    protected void scrollToItem(int index) {
        if (!mScrolling) {
            mScrolling = true;
            notifyScrollingStarted();
        }
        // The distance is measured from the present offset, so a jump requested mid-motion starts
        // from where the wheel is; mCurrentItem follows through onScrollChanged.
        mScroller.startScroll(0, getScrollY(), 0, index * getItemHeight() - getScrollY(), 300);
        postInvalidateOnAnimation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getItemHeight();
        // The canvas is in scrolled coordinates, so adding scrollY keeps both lines fixed around
        // the centre row while the items move.
        float top = getScrollY() + (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
    }
}
