/*
 * Turns the end of a drag or fling on a PagerGridLayoutManager into a snap to the first item of a
 * page. SnapHelper asks findTargetSnapPosition where a fling should land and findSnapView which
 * view to settle on once scrolling stops. calculateDistanceToFinalSnap then gets the pixel gap to
 * that item's page start from the manager.
 */
package com.quanevel.commonview.pagerlayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a PagerGridLayoutManager to whole pages: a fling turns one page (several when the manager
 * allows continuous scrolling), a slow drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {
    private static final int FLING_PAGE_VELOCITY = 6000;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Any item of a page gives the same distance, since getSnapOffset works from the item's
        // page.
        return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return null;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int span = manager.getPageSpan();
        if (span <= 0) return null;
        // Nearest page by half-span rounding; findViewByPosition returns null when that page's
        // first item is not laid out.
        int page = (manager.getOffset() + span / 2) / span;
        return manager.findViewByPosition(page * manager.getOnePageSize());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) return RecyclerView.NO_POSITION;
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int span = manager.getPageSpan();
        if (span <= 0 || manager.getItemCount() == 0) return RecyclerView.NO_POSITION;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // A positive velocity targets the page after the one the offset is in, and zero or
        // negative targets the page before the partly shown one: with span 1000 and offset 1200
        // that is page 2 forward or page 1 back.
        int page = velocity > 0 ? manager.getOffset() / span + 1 : (manager.getOffset() + span - 1) / span - 1;
        if (manager.isAllowContinuousScroll()) {
            // One extra page per 6000 px/s, by integer division: a 13000 px/s fling adds 2.
            page += velocity / FLING_PAGE_VELOCITY;
        }
        // Kept within the real pages, so a long fling stops at the last page.
        page = Math.max(0, Math.min(manager.getTotalPageCount() - 1, page));
        return page * manager.getOnePageSize();
    }
}
