package com.quanevel.rm.views.material.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider under each row of a vertical list: height px, filled with color (0 leaves a transparent
 * gap). The last row gets one too only when includeLast is true.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;
    private final boolean mIncludeLast;
    private final Paint mPaint = new Paint();

    public CommonItemDecoration() {
        this(1, 0xFFE5E5E5);
    }

    public CommonItemDecoration(int height, int color) {
        this(height, color, false);
    }

    public CommonItemDecoration(int height, int color, boolean includeLast) {
        mHeight = height;
        mIncludeLast = includeLast;
        mPaint.setColor(color);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (mIncludeLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint.getColor() == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
