/*
 * Places RecyclerView items on pages of rows x columns cells and scrolls with a single pixel
 * offset along the paging axis. Every layout or scroll scraps all children and re-adds only the
 * cells that overlap the view, computing each cell's rectangle from its item index. Offsets stay
 * between 0 and the start of the last page. dispatchPage reports the page count and the nearest
 * page to a PageListener only when they change, and PagerGridSnapHelper reads the page size, span
 * and offset from here to settle on page starts.
 */
package com.quanevel.commonview.pagerlayoutmanager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out page by page, rows x columns per page, pages side by side (HORIZONTAL) or stacked
 * (VERTICAL). Each cell is the page size divided by the columns and rows.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    /**
     * Items per page; item i lies on page i / mOnePageSize in cell i % mOnePageSize.
     */
    private final int mOnePageSize;
    /**
     * Pixels scrolled from the start of page 0; only the offset on the paging axis ever changes.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * -1 means nothing has been reported yet, so the next dispatchPage notifies; setPageListener
     * resets both so a new listener receives the current values.
     */
    private int mPageCount = -1;
    private int mPageIndex = -1;
    private boolean mAllowContinuousScroll = true;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
        mOnePageSize = rows * columns;
    }

    public void setAllowContinuousScroll(boolean allowContinuousScroll) {
        mAllowContinuousScroll = allowContinuousScroll;
    }

    boolean isAllowContinuousScroll() {
        return mAllowContinuousScroll;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        mPageCount = -1;
        mPageIndex = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getTotalPageCount() {
        // Ceiling division: 13 items on 3x4 pages give (13 + 11) / 12 = 2 pages, and 0 items give
        // 0.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    int getPageSpan() {
        return mOrientation == HORIZONTAL ? usableWidth() : usableHeight();
    }

    int getOffset() {
        return mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            // Offsets return to 0 so items added later start on page 0; dispatchPage then reports
            // 0 pages and no selection.
            mOffsetX = mOffsetY = 0;
            dispatchPage();
            return;
        }
        // Pre-layout passes and a view not yet measured are skipped and keep the current offset.
        if (state.isPreLayout() || usableWidth() <= 0) {
            return;
        }
        // Clamps the offset after items are removed or the size changes: 2 pages 1080 px wide
        // allow an offset of at most 1080.
        int max = Math.max(0, (getTotalPageCount() - 1) * getPageSpan());
        if (mOrientation == HORIZONTAL) mOffsetX = Math.min(mOffsetX, max);
        else mOffsetY = Math.min(mOffsetY, max);
        fill(recycler);
        dispatchPage();
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Scrapping every child and re-adding the visible ones means each scroll lays out the
        // whole viewport again.
        detachAndScrapAttachedViews(recycler);
        // Integer division: 1080 px over 4 columns gives 270 px cells, and any remainder stays
        // empty at the far edge.
        int itemWidth = usableWidth() / mColumns;
        int itemHeight = usableHeight() / mRows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / mOnePageSize;
            int index = i % mOnePageSize;
            // With 3 columns, 2 rows and 1080 px cells of 360 px, item 7 is page 1, cell 1, so
            // horizontally left = padding + 360 + 1080 - mOffsetX.
            int left = getPaddingLeft() + index % mColumns * itemWidth - mOffsetX;
            int top = getPaddingTop() + index / mColumns * itemHeight - mOffsetY;
            if (mOrientation == HORIZONTAL) left += page * usableWidth();
            else top += page * usableHeight();
            // Cells entirely outside the view are skipped; cells partly inside are laid out, so a
            // drag shows both neighbouring pages.
            if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            // lp.width and lp.height are exact pixel sizes, so the child is measured at the cell
            // size.
            measureChildWithMargins(child, getWidth() - itemWidth, getHeight() - itemHeight);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getTotalPageCount() - 1) * usableWidth());
        // The offset is clamped to the page range, and consumed is only the distance actually
        // moved, so a drag past either end returns less than dx.
        int target = Math.max(0, Math.min(max, mOffsetX + dx));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        dispatchPage();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getTotalPageCount() - 1) * usableHeight());
        // Same clamping as the horizontal case, on the y offset.
        int target = Math.max(0, Math.min(max, mOffsetY + dy));
        int consumed = target - mOffsetY;
        mOffsetY = target;
        fill(recycler);
        dispatchPage();
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the start of the page holding position rather than to the item; the next layout
        // clamps the offset.
        int page = position / mOnePageSize;
        if (mOrientation == HORIZONTAL) mOffsetX = page * usableWidth();
        else mOffsetY = page * usableHeight();
        requestLayout();
    }

    /**
     * Pixels from the current offset to the start of the page holding position.
     */
    int[] getSnapOffset(int position) {
        // With 12 items per page, position 30 is on page 2; horizontally at width 1000 and offset
        // 1500 the result is {500, 0}.
        int page = position / mOnePageSize;
        return mOrientation == HORIZONTAL
                ? new int[]{page * usableWidth() - mOffsetX, 0}
                : new int[]{0, page * usableHeight() - mOffsetY};
    }

    int getOnePageSize() {
        return mOnePageSize;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        // Only the sign matters to a smooth scroller: which way the target page lies, or 0 when
        // already at its start.
        return new PointF(Integer.signum(offset[0]), Integer.signum(offset[1]));
    }

    private void dispatchPage() {
        if (mPageListener == null) return;
        int pageCount = getTotalPageCount();
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            mPageListener.onPageSizeChanged(pageCount);
        }
        int span = getPageSpan();
        // Rounds to the nearest page: with span 1000, offset 1499 gives page 1 and offset 1500
        // gives page 2.
        int index = span <= 0 ? 0 : (getOffset() + span / 2) / span;
        // An empty list reports no selection, and mPageIndex keeps its earlier value.
        if (index != mPageIndex && pageCount > 0) {
            mPageIndex = index;
            mPageListener.onPageSelect(index);
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
