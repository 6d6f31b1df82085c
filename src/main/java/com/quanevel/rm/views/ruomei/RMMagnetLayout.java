/*
 * ViewGroup that lays out image pieces on a 12-column grid of square cells separated by 3dp gaps.
 * Each piece gives its cell position and span, an image, a link and a name. Cell size is computed
 * once, on the first measure. Building the image children waits until that size is known: setData
 * builds them directly if it already is, otherwise a global layout listener added on attach does.
 * Until built, the view measures 0x0; tapping a piece routes its link to NMEventHandle and logs an
 * event.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.MagnetPieces;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.ArrayList;
import java.util.List;

public class RMMagnetLayout<T extends MagnetPieces> extends ViewGroup {
    private static final int CELL_COUNT = 12;
    private static final int SPACE = 3;

    private int mWidth;
    private int mHeight;
    /**
     * Zero means not yet measured; it gates both loading paths.
     */
    private float mCellLength;
    private float mSpace;
    private List<T> mPieces;
    /**
     * True once children exist for the current pieces; only then do measure and layout give real
     * sizes and positions.
     */
    private boolean isLoaded;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public RMMagnetLayout(Context context) {
        this(context, null);
    }

    public RMMagnetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMMagnetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSpace = DensityUtil.dip2px(getContext(), SPACE);
        mPieces = new ArrayList<>();
        TypedValue outValue = null;
        try {
            outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        } catch (Exception e) {

        }
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Loads once the cell size is known and the pieces are not yet built, then
                // unregisters itself; on older SDKs it stays registered and relies on isLoaded.
                if (!isLoaded && mCellLength != 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                    loade();
                }
            }
        };
    }

    private void loade() {
        // An empty list leaves isLoaded false, so the view keeps measuring 0x0.
        if (mPieces.size() == 0) {
            return;
        }
        int max = 0;
        ImageManager imageManager = ImageManager.instance();
        for (final T piece : mPieces) {
            // 记录所有磁铁占用的最大行数
            max = Math.max((piece.y + piece.height), max);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.view_simpledraweeview, this, false);
            // A piece spanning n cells covers n cells plus the n-1 gaps between them; e.g. cell
            // 25, gap 9, width 3 gives 75 + 18 = 93 px.
            int width = (int) (piece.width * mCellLength + (piece.width - 1) * mSpace);
            int height = (int) (piece.height * mCellLength + (piece.height - 1) * mSpace);
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            simpleDraweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NMEventHandle.instance().hanleStr(getContext(), piece.link);
                    AppHelper.addEvent(getContext(), "theme", "磁铁", piece.name);
                }
            });
            imageManager.disPlayImage(getContext(), simpleDraweeView, piece.pic);
            addView(simpleDraweeView);
        }
        // The height covers rows down to the lowest piece bottom; e.g. max 4, cell 25, gap 9 gives
        // 100 + 27 = 127 px plus vertical padding.
        mHeight = (int) (getPaddingTop() + getPaddingBottom() + (max - 1) * mSpace + max * mCellLength);
        isLoaded = true;
        requestLayout();
    }

    public void setData(List<T> list) {
        // Children and pieces are replaced together, keeping child i matched to piece i as
        // onLayout expects.
        removeAllViews();
        mPieces.clear();
        mPieces.addAll(list);
        isLoaded = false;
        if (mCellLength != 0) {
            loade();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCellLength == 0) {
            //只是加载一次，适合磁铁只有单页的情况
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The usable width minus 11 gaps is split into 12 cells; e.g. 1080 px, no padding, gap
            // 9 gives (1080 - 99) / 12 = 81.75. Later width changes do not recompute it.
            mCellLength = (mWidth - getPaddingLeft() - getPaddingRight() - mSpace * (CELL_COUNT - 1)) / CELL_COUNT;
        }
        if (isLoaded) {
            // Width is the first measured width; height is the value loade computed.
            setMeasuredDimension(mWidth, mHeight);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isLoaded) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Child i is placed by piece i at cell index times (cell + gap) plus padding; e.g.
                // x 2, cell 81.75, gap 9 gives 181 px with no padding.
                T t1 = mPieces.get(i);
                View cell = getChildAt(i);
                ViewGroup.LayoutParams params = cell.getLayoutParams();
                l = (int) (t1.x * (mCellLength + mSpace) + getPaddingLeft());
                t = (int) (t1.y * (mCellLength + mSpace) + getPaddingTop());
                cell.layout(l, t, l + params.width, t + params.height);
            }
        }
    }
}
