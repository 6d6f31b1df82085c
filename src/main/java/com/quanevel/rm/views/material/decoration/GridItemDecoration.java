/*
 * Separates RecyclerView items with a drawable. getItemOffsets reserves a gap of the drawable's
 * intrinsic size before each item past layout position 0. onDrawOver paints the drawable over the
 * item content as a vertical strip left of each attached child and a horizontal strip above it.
 * Both methods read the same dividerDrawable and orientation, and both do nothing when the
 * drawable is null.
 */
package com.quanevel.rm.views.material.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 瀑布流分割线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    //0 GridLayoutManager.HORIZONTAL  1 GridLayoutManager.VERTICAL
    private int orientation = GridLayoutManager.VERTICAL;

    public GridItemDecoration(Context context, int drawableRes) {
        this.dividerDrawable = context.getResources().getDrawable(drawableRes);
    }

    public GridItemDecoration(Context context, int drawableRes, int orientation) {
        this.dividerDrawable = context.getResources().getDrawable(drawableRes);
        this.orientation = orientation;
    }

    public GridItemDecoration(Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.dividerDrawable == null) {
            return;
        }
        // Layout position 0, and a view not yet laid out (-1), gets no gap.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }
        // Only one edge is offset: with a 2px-tall drawable in vertical mode, the item at position
        // 3 gets a 2px top gap; an orientation matching neither constant leaves the rect
        // unchanged.
        if (orientation == GridLayoutManager.VERTICAL) {
            outRect.top = this.dividerDrawable.getIntrinsicHeight();
        } else if (orientation == GridLayoutManager.HORIZONTAL) {
            outRect.left = this.dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.dividerDrawable == null) {
            return;
        }

        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            View view = parent.getChildAt(childViewIndex);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            //左侧竖线
            int left = view.getLeft() - params.leftMargin;
            // The strip ends at the child's left edge minus its margin and reaches one drawable
            // width further left, so setBounds below receives the smaller x first.
            int right = left - this.dividerDrawable.getIntrinsicWidth();
            int top = view.getTop() + params.topMargin;
            int bottom = view.getBottom() + params.bottomMargin;
            this.dividerDrawable.setBounds(right, top, left, bottom);
            this.dividerDrawable.draw(c);

            //头部横线
            left = parent.getPaddingLeft() + view.getPaddingLeft();
            right = width;
            // The horizontal strip ends at the child's top less its top margin and reaches one
            // drawable height upward, spanning from the paddings to the full parent width.
            top = view.getTop() - params.topMargin;
            bottom = top - this.dividerDrawable.getIntrinsicHeight();
            this.dividerDrawable.setBounds(left, bottom, right, top);
            this.dividerDrawable.draw(c);
        }
    }
}
