// Stand-in for SwipeMenuListView's SwipeMenuListView (the old jcenter artifact isn't served): a
// ListView whose rows, swiped sideways, slide to show the menu the SwipeMenuCreator made for them.
// Letting go past half the menu opens it, otherwise it closes. A tap on a menu button reports the row
// and button; returning false closes the menu. While a row is open, a touch elsewhere only closes it.
package com.baoyz.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mOpenInterpolator;
    private Interpolator mCloseInterpolator;
    private int mDirection = DIRECTION_LEFT;
    private float mDownX, mDownY, mLastX;
    private Row mTouchRow, mOpenRow;
    private boolean mSwiping, mSwallow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    /** DIRECTION_LEFT: swipe left, the menu is on the right; DIRECTION_RIGHT: the other way round. */
    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                View view = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
                mTouchRow = view instanceof Row ? (Row) view : null;
                mSwallow = mOpenRow != null && (mOpenRow != mTouchRow || !mOpenRow.inMenu(ev.getX()));
                if (mSwallow) {
                    mOpenRow.smoothTo(0, mCloseInterpolator);
                    mOpenRow = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwallow) return true;
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchRow != null && mOpenRow == null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.swipeTo(mTouchRow.getScrollX() + (int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallow) return true;
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = Math.abs(mTouchRow.getScrollX()) > mTouchRow.menuWidth() / 2;
                    mTouchRow.smoothTo(open ? mDirection * mTouchRow.menuWidth() : 0, open ? mOpenInterpolator : mCloseInterpolator);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Wraps each row of the given adapter with its menu; data changes pass straight through. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || content != row.getChildAt(0)) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) mMenuCreator.create(menu);
                row = new Row(getContext(), content, menu);
            }
            if (row == mOpenRow) mOpenRow = null;
            row.scrollTo(0, 0);
            row.mPosition = position;
            return row;
        }
    }

    /** One list row: the content at full width and the menu beside it, revealed by scrolling. */
    private class Row extends ViewGroup {
        private final LinearLayout mMenuView;
        private int mPosition;

        Row(Context context, View content, SwipeMenu menu) {
            super(context);
            addView(content);
            mMenuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                // Each button shows only the item's background and icon, whereas the library's
                // menu view also shows an item's title text.
                ImageView button = new ImageView(context);
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.getBackground());
                button.setImageDrawable(item.getIcon());
                int index = i;
                button.setOnClickListener(v -> {
                    if (mOnMenuItemClickListener == null || !mOnMenuItemClickListener.onMenuItemClick(mPosition, menu, index)) {
                        smoothTo(0, mCloseInterpolator);
                        if (mOpenRow == this) mOpenRow = null;
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
        }

        int menuWidth() {
            return mMenuView.getMeasuredWidth();
        }

        boolean inMenu(float x) {
            return mDirection == DIRECTION_LEFT ? x > getRight() - menuWidth() : x < getLeft() + menuWidth();
        }

        void swipeTo(int x) {
            scrollTo(mDirection == DIRECTION_LEFT ? Math.max(0, Math.min(menuWidth(), x)) : Math.min(0, Math.max(-menuWidth(), x)), 0);
        }

        void smoothTo(int x, Interpolator interpolator) {
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(350);
            if (interpolator != null) animator.setInterpolator(interpolator);
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp == null ? LayoutParams.MATCH_PARENT : lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            getChildAt(0).layout(0, 0, width, getMeasuredHeight());
            int menuLeft = mDirection == DIRECTION_LEFT ? width : -menuWidth();
            mMenuView.layout(menuLeft, 0, menuLeft + menuWidth(), getMeasuredHeight());
        }
    }
}
