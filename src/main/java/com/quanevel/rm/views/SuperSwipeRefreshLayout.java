/*
 * Moves a header container and one target child together by a shared offset, mOffset. A downward
 * drag that starts with the target scrolled to its top is intercepted and turned into offset at
 * half rate. Releasing at or past the header's height locks into refreshing, which ignores touches
 * until setRefreshing(false) animates back to 0. Layout places the header directly above the
 * target's top, so at offset 0 it lies outside the view. Every offset change, dragged or animated,
 * goes through setOffset and a fresh layout pass.
 */
package com.quanevel.rm.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-down refresh around one scrolling child: the header view set with setHeaderView sits above the
 * child and is pulled into sight; released past its height it stays and onRefresh runs until
 * setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private final FrameLayout mHeadViewContainer;
    private final int mTouchSlop;
    private View mTarget;
    private OnPullRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mPullEnable;
    private float mInitialY;
    /**
     * Pixels that the target and header are pushed down; 0 is the resting position.
     */
    private int mOffset;
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadViewContainer = new FrameLayout(context);
        // Added as the first child in the constructor, so the scrolling child from XML comes after
        // it and getTarget skips it.
        addView(mHeadViewContainer);
    }

    public void setHeaderView(View child) {
        // Only one header is kept; a new one replaces the old.
        mHeadViewContainer.removeAllViews();
        mHeadViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeadViewContainer.setBackgroundColor(color);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // Repeated calls with the same state do nothing, so no animation restarts.
        if (mRefreshing == refreshing) return;
        mRefreshing = refreshing;
        // Refreshing holds the offset at the header's measured height, which is 0 before the first
        // measure.
        animateOffsetTo(refreshing ? mHeadViewContainer.getMeasuredHeight() : 0);
    }

    private View getTarget() {
        // The first child other than the header is cached; once it is set, children added later
        // are never considered.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeadViewContainer) {
                    mTarget = getChildAt(i);
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (getTarget() != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // AT_MOST lets a wrap-content header take its own height, which sets both the release
        // threshold and the refreshing offset.
        mHeadViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        if (getTarget() != null) {
            mTarget.layout(left, top + mOffset, left + mTarget.getMeasuredWidth(), top + mOffset + mTarget.getMeasuredHeight());
        }
        int headHeight = mHeadViewContainer.getMeasuredHeight();
        // The header's bottom edge sits on the target's top, so the header slides into view as
        // mOffset grows.
        mHeadViewContainer.layout(left, top + mOffset - headHeight, left + mHeadViewContainer.getMeasuredWidth(), top + mOffset);
    }

    private boolean canChildScrollUp() {
        // A negative direction asks whether the target can still scroll towards its top; if it
        // can, the drag belongs to the target.
        return getTarget() != null && mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or while the child can still scroll up, every event goes to the child.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a pull; upward or sideways motion
                // stays with the child.
                if (ev.getY() - mInitialY > mTouchSlop) mBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true once takes over the rest of the gesture, which then arrives at
        // onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Claiming DOWN here, when no child took it, keeps the following moves coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger's travel past the slop. For example, a 200 px pull
                // with a 16 px slop gives (200 - 16) × 0.5 = 92.
                int distance = (int) Math.max(0, (ev.getY() - mInitialY - mTouchSlop) * DRAG_RATE);
                setOffset(distance);
                if (mListener != null) {
                    mListener.onPullDistance(distance);
                    // onPullEnable fires only when the offset crosses the header height, not on
                    // every move.
                    boolean enable = distance >= mHeadViewContainer.getMeasuredHeight();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        mListener.onPullEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // The mOffset > 0 test stops a header of height 0 from starting a refresh with no
                // pull at all.
                if (mOffset >= mHeadViewContainer.getMeasuredHeight() && mOffset > 0) {
                    // The offset animates to the header height and onRefresh runs. The listener
                    // has to call setRefreshing(false) later, or touches stay ignored.
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                } else {
                    animateOffsetTo(0);
                }
                // Reset so that the next pull reports onPullEnable(true) again when it crosses the
                // threshold.
                mPullEnable = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // The offset only takes effect in onLayout, hence a new layout pass for each change.
        requestLayout();
    }

    private void animateOffsetTo(int to) {
        // Cancelling first keeps an older animation from competing with the new one over mOffset.
        if (mAnimator != null) mAnimator.cancel();
        // Starts from the current offset, so a release mid-pull eases back from where the finger
        // left it.
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue()));
        mAnimator.start();
    }

    /**
     * onPullDistance reports each move's offset, onPullEnable reports whether releasing now would
     * refresh, and onRefresh marks the start of a refresh.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }
}
