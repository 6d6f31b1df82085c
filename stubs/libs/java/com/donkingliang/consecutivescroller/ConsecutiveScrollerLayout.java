// Stand-in for ConsecutiveScroller 4.x's ConsecutiveScrollerLayout (served only by JitPack): a
// vertical scroll container whose direct children are stacked like a vertical LinearLayout; a child
// with match_parent height gets the layout's full height (e.g. a ViewPager of lists). When a nested
// list is dragged or flung up, this layout scrolls first and the list only after it has reached its
// end; dragged down, the list scrolls back first. Of the children with app:layout_isSticky="true",
// the last one scrolled up to the sticky line (top + setStickyOffset) is pinned there, drawn over the
// others and pushed up by the next sticky child.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

/**
 * Unlike the library's layout, which is a ViewGroup holding the added children itself, this one is
 * a NestedScrollView with a single inner Content view, so getChildCount and getChildAt here see
 * only that wrapper, not the children added through addView.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    private final Content mContent;
    private View mCurrentStickyView;
    private int mViewportHeight;
    private int mStickyOffset;
    private boolean mTouching;
    private OnScrollChangeListener mOnScrollChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new Content(context);
        super.addView(mContent, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Children from XML or code go into the inner stacking container.
    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, generateDefaultLayoutParams());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContent == null) super.addView(child, index, params);
        else mContent.addView(child, index, params);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewportHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateStickyViews();
    }

    /** Going down, this layout (and its own scrolling parent) scroll before the nested list. */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
        int left = dy - consumed[1];
        if (left > 0) {
            int oldScrollY = getScrollY();
            scrollBy(0, left);
            consumed[1] += getScrollY() - oldScrollY;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) mTouching = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mTouching = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyViews();
        // The library also reports SCROLL_STATE_IDLE once scrolling stops; this stub never does,
        // labelling each step touch or fling only by whether a finger is down, so a scroll made
        // from code is reported as a fling.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, t, oldt, mTouching ? SCROLL_STATE_TOUCH_SCROLL : SCROLL_STATE_FLING);
        }
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /** Where sticky views pin, measured from the top; a negative offset pushes them above it. */
    public void setStickyOffset(int offset) {
        if (mStickyOffset != offset) {
            mStickyOffset = offset;
            updateStickyViews();
        }
    }

    /** Whether this child is the sticky view pinned right now. */
    public boolean theChildIsStick(View child) {
        return mCurrentStickyView == child;
    }

    private static boolean isSticky(View child) {
        return child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).isSticky;
    }

    private void updateStickyViews() {
        int stickyY = getScrollY() + mStickyOffset;
        View sticky = null, next = null;
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View child = mContent.getChildAt(i);
            if (child.getVisibility() == GONE || !isSticky(child)) continue;
            child.setTranslationY(0);
            if (child.getTop() <= stickyY) sticky = child;
            else if (next == null) next = child;
        }
        mCurrentStickyView = sticky;
        if (sticky == null) return;
        int pushed = next == null ? 0 : Math.max(0, sticky.getHeight() - (next.getTop() - stickyY));
        sticky.setTranslationY(stickyY - pushed - sticky.getTop());
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** Pins the child at the top once it is scrolled there (XML: app:layout_isSticky). */
        public boolean isSticky;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Only layout_isSticky is read; the library's LayoutParams also reads attributes such
            // as layout_isConsecutive and layout_isNestedScroll, which have no effect here.
            isSticky = attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "layout_isSticky", false);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Stacks the children top to bottom; sticky ones are drawn and touched above the rest. */
    private class Content extends ViewGroup {
        Content(Context context) {
            super(context);
            setChildrenDrawingOrderEnabled(true);
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof ConsecutiveScrollerLayout.LayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new ConsecutiveScrollerLayout.LayoutParams(p);
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                ConsecutiveScrollerLayout.LayoutParams lp = (ConsecutiveScrollerLayout.LayoutParams) child.getLayoutParams();
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
                int childHeightSpec = lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, mViewportHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                ConsecutiveScrollerLayout.LayoutParams lp = (ConsecutiveScrollerLayout.LayoutParams) child.getLayoutParams();
                top += lp.topMargin;
                child.layout(lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight() + lp.bottomMargin;
            }
        }

        @Override
        protected int getChildDrawingOrder(int childCount, int drawingPosition) {
            int k = 0;
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < childCount; i++) {
                    if (isSticky(getChildAt(i)) == (pass == 1) && k++ == drawingPosition) return i;
                }
            }
            return drawingPosition;
        }
    }
}
