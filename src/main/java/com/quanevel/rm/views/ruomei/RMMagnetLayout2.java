/*
 * Lays out image tiles on a grid twelve cells wide, where each HomeHeadItemBean gives a tile's
 * cell position (x, y) and its span (width, height). The first onMeasure derives the side of one
 * cell from the available width. Tiles are built by loade only once that size is known, either
 * straight from setData or from a global-layout listener added when the view is attached. Until
 * the tiles are built the view measures 0x0. After that its height comes from the lowest tile
 * bottom, and onLayout places child i from piece i, so children and mPieces must stay in the same
 * order. Tapping a tile sends its link to NMEventHandle and records an analytics event.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.ArrayList;
import java.util.List;

public class RMMagnetLayout2 extends ViewGroup {

    private static final int CELL_COUNT = 12;
    /**
     * Gap between cells in dp; init converts it to pixels in mSpace.
     */
    private static final int SPACE = 6;
    private List<HomeHeadItemBean> mPieces;
    /**
     * Zero means no measure has happened yet. It is set only by the first onMeasure, so a later
     * change of width does not resize the cells.
     */
    private float mCellLength;
    private int mWidth;
    private int mHeight;
    private float mSpace;
    /**
     * Set once loade has created the children. Both the measured size and onLayout depend on it.
     */
    private boolean isLoaded;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private int dp_8;
    private Drawable mForegroudDrawable;
    /**
     * Chooses which of the two analytics calls a tile click makes.
     */
    private boolean mIsNewIndex = true;
    public void setIsNewIndex(boolean isNewIndex) {
        this.mIsNewIndex = isNewIndex;
    }
    private int mtabIndex;

    public void setTabIndex(int index) {
        this.mtabIndex = index;
    }

    public RMMagnetLayout2(Context context) {
        this(context, null);
    }

    public RMMagnetLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMMagnetLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSpace = DensityUtil.dip2px(getContext(), SPACE);
        dp_8 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mPieces = new ArrayList<>();


        try {
            int[] attrs = new int[] { android.R.attr.selectableItemBackground };

            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

            // Any failure while resolving the theme's selectable background is swallowed and
            // leaves mForegroudDrawable null.
            mForegroudDrawable = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attrs).getDrawable(0);
        } catch (Exception e) {
        }


        // Builds the pieces once the first measure has produced a cell size
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can still fire after loading, for example on API levels below 16
                // where it is never removed, so it returns early.
                if (isLoaded) return;

                if (mCellLength != 0) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    loade();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach. It does nothing until a cell size exists and the
        // tiles are not yet built.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void loade() {
        // An empty list returns without setting isLoaded, so the view stays 0x0.
        if (mPieces.size() == 0) {
            return;
        }
        ImageManager imageManager = ImageManager.instance();

        int maxBottom = 0;
        for (final HomeHeadItemBean piece : mPieces) {
            // maxBottom is the lowest occupied cell row, counted in cells and not pixels.
            maxBottom = Math.max(piece.y + piece.height, maxBottom);
            SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.view_simpledraweeview, this, false);
            // Only the gaps inside the tile count toward its size. A tile 3 cells wide with 50 px
            // cells and 6 px gaps is 3*50 + 2*6 = 162 px.
            int width = (int) (piece.width * mCellLength + (piece.width - 1) * mSpace);
            int height = (int) (piece.height * mCellLength + (piece.height - 1) * mSpace);
            imageView.setLayoutParams(new LayoutParams(width, height));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // link must be non-null, because trim is called on it.
                    String link = piece.link.trim();
                    // Links accepted by checkTargetUrl get ord_source=magnet appended, joined with
                    // & when a query already exists and with ? otherwise.
                    if (RegExpUtil.checkTargetUrl(link)) {
                        if (link.contains("?")) {
                            link += "&ord_source=" + "magnet";
                        } else {
                            link += "?ord_source=" + "magnet";
                        }

                    }
                    NMEventHandle.instance().hanleStr(getContext(), link, piece.name);
                    if (!mIsNewIndex) {
                        AppHelper.addEvent(getContext(), "theme", "\u78c1\u94c1", piece.name);
                    } else {
                        AppHelper.addEventWithIndex(getContext(), mtabIndex, "new_index", "magnets", piece.name);
                    }
                }
            });
            imageManager.disPlayImage(getContext(), imageView, piece.image);
            addView(imageView);

        }

        // With maxBottom 4, 50 px cells and 6 px gaps, the height is 4*50 + 3*6 = 218 px plus the
        // vertical padding.
        mHeight = (int) (getPaddingTop() + getPaddingBottom() + (maxBottom - 1) * mSpace + maxBottom * mCellLength);
        isLoaded = true;
        // Makes onMeasure run again so the new height is reported.
        requestLayout();
    }


    /**
     * Replaces all tiles. If the cell size is already known they are built at once; otherwise the
     * layout listener builds them after the first measure.
     */
    public void setData(List<HomeHeadItemBean> pieces) {
        removeAllViews();
        mPieces.clear();
        mPieces.addAll(pieces);
        isLoaded = false;
        if (mCellLength != 0) {
            loade();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Eleven gaps sit between twelve cells. For a 720 px width, no padding and 12 px gaps:
        // (720 - 132) / 12 = 49 px per cell.
        if(mCellLength==0){
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            int visibleWidth = mWidth - getPaddingLeft() - getPaddingRight();
            mCellLength = (visibleWidth - mSpace * (CELL_COUNT - 1)) / (float) CELL_COUNT;
        }

        if (isLoaded) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isLoaded) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count;i++) {
            HomeHeadItemBean piece = mPieces.get(i);
            View view = getChildAt(i);
            LayoutParams params = view.getLayoutParams();
            // Each cell step is one cell plus one gap. At x = 2 with 49 px cells and 12 px gaps,
            // left = padding + 122.
            int left = (int) (getPaddingLeft() + piece.x * (mCellLength + mSpace));
            int top = (int) (getPaddingTop() + piece.y * (mCellLength + mSpace));
            view.layout(left, top, left + params.width, top + params.height);
        }
    }

}
