package com.quanevel.rm.views.horizontalrefreshrecyler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Dragging the child past one of its ends pulls it elastically; letting go
 * after pulling at least 60dp reports that edge (onRight = pulled past the right end, etc.).
 */
public class RefreshLayout extends FrameLayout {
    private static final int NONE = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, LEFT = 4;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private OnEdgeListener mListener;
    private float mDownX, mDownY;
    private int mEdge = NONE;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnEdgeListener(OnEdgeListener listener) {
        mListener = listener;
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mEdge = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0 && !target.canScrollHorizontally(1)) mEdge = RIGHT;
                    else if (dx > 0 && !target.canScrollHorizontally(-1)) mEdge = LEFT;
                } else if (Math.abs(dy) > mTouchSlop) {
                    if (dy < 0 && !target.canScrollVertically(1)) mEdge = BOTTOM;
                    else if (dy > 0 && !target.canScrollVertically(-1)) mEdge = TOP;
                }
                break;
        }
        return mEdge != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (target == null || mEdge == NONE) return super.onTouchEvent(ev);
        float pull = pullDistance(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mEdge == LEFT || mEdge == RIGHT) target.setTranslationX(mEdge == RIGHT ? -pull : pull);
                else target.setTranslationY(mEdge == BOTTOM ? -pull : pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.animate().translationX(0).translationY(0).setDuration(200).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= mTriggerDistance && mListener != null) {
                    if (mEdge == TOP) mListener.onTop();
                    else if (mEdge == RIGHT) mListener.onRight();
                    else if (mEdge == BOTTOM) mListener.onBottom();
                    else mListener.onLeft();
                }
                mEdge = NONE;
                break;
        }
        return true;
    }

    /**
     * How far (half the finger's travel) the child is pulled away from the edge.
     */
    private float pullDistance(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        float travel = mEdge == RIGHT ? -dx : mEdge == LEFT ? dx : mEdge == BOTTOM ? -dy : dy;
        return Math.max(0, travel) / 2;
    }

    public interface OnEdgeListener {
        void onTop();

        void onRight();

        void onBottom();

        void onLeft();
    }
}
