/*
 * A custom View that draws a page indicator, either as a row of circles or as a strip split into
 * equal cells, with the current position painted on top in a second paint. The constructor reads
 * styled attributes and then calls init(), which rebuilds both paints; each public setter changes
 * one field and calls init() again. setData stores the count and index and requests layout.
 * onMeasure then sizes the view and, in strip mode, computes the cell size that onDraw uses. When
 * bound to a ViewPager, onPageScrolled feeds the page index and fractional offset, so the
 * highlight slides smoothly during a drag.
 */
package com.quanevel.commonview.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quanevel.commonview.R;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_STRIP = 1;


    /*指示器类型*/
    private int mStyle;


    /*指示器颜色*/
    private Paint mPaint;/*没有选中的颜色*/
    private Paint mChoosePaint;/*选中的颜色*/


    /*圆形指示器类型和半径*/
    private int mActivityType;
    private int mActivityColor;
    private int mInActivityType;
    private int mInActivityColor;

    /**
     * Circle radius in circle mode; in strip mode it is reused as the corner radius of both
     * rectangles.
     */
    private float mRadius;
    private float mSpace;
    private float mStrokeWidth;

    private int mCount;/*个数*/
    private int mCurrentIndex;/*当前页位置*/
    /**
     * Fraction from 0 to 1 added to mCurrentIndex, so the highlight can sit between two positions.
     */
    private float mOffset;/*页面偏移百分比*/

    /**
     * Cached in onMeasure and read by circle drawing; they keep their old values while mCount is
     * 0.
     */
    private float mPaddingLeft;
    private float mPaddingTop;
    private float mDefaultStripHeight;

    /**
     * Computed only in strip mode, in onMeasure; onDraw relies on layout having run after the last
     * setData.
     */
    private float mCellStripWidth;
    private float mCellStripHeight;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute falls back to a default, so the view works with a null AttributeSet from
        // the one-argument constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        mStyle = a.getInt(R.styleable.CircleFlowIndicator_style, STYLE_CIRCLE);

        mActivityType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 0);
        mActivityColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, getResources().getColor(R.color.color_action_icons_tint));
        mInActivityType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 1);
        mInActivityColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, getResources().getColor(R.color.gray_light));
        // The dimension defaults are cast to int, so fractional pixel sizes are truncated before
        // being stored as floats.
        mRadius = a.getInt(R.styleable.CircleFlowIndicator_radius, (int) getContext().getResources().getDimension(R.dimen.dp_3));
        mSpace = a.getInt(R.styleable.CircleFlowIndicator_spacing, (int) getContext().getResources().getDimension(R.dimen.dp_5));
        mStrokeWidth = a.getInt(R.styleable.CircleFlowIndicator_storke_width, (int) getContext().getResources().getDimension(R.dimen.dp_line));

        a.recycle();
        // Must come after the attributes are read, because the paints take their colours and
        // stroke width from these fields.
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public void setStyle(int style) {
        this.mStyle = style;
        init();
    }

    public void setInActivityColor(int mInactiveColor) {
        this.mInActivityColor = mInactiveColor;
        init();
    }

    public void setActivityColor(int mActiveColor) {
        this.mActivityColor = mActiveColor;
        init();
    }

    /**
     * Rebuilds both paints from the current fields, so any setter takes effect on the next draw;
     * invalidate redraws but does not remeasure.
     */
    private void init() {

        mDefaultStripHeight = getResources().getDimension(R.dimen.dp_2);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mInActivityColor);
        mChoosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChoosePaint.setColor(mActivityColor);

        if (mStyle == STYLE_CIRCLE) {
            // The unselected paint takes its fill or stroke choice from mActivityType: 1 fills,
            // and any other value strokes at mStrokeWidth.
            if (mActivityType == 1) {
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mStrokeWidth);
            }


            if (mInActivityType == 1) {
                mChoosePaint.setStyle(Paint.Style.FILL);
            } else {
                mChoosePaint.setStyle(Paint.Style.STROKE);
                mChoosePaint.setStrokeWidth(mStrokeWidth);
            }

        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mChoosePaint.setStyle(Paint.Style.FILL);
        }
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With nothing to show, the default measurement is used and the cached padding is left
        // unchanged.
        if (mCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        mPaddingLeft = getPaddingLeft();
        mPaddingTop = getPaddingTop();

        float maxWidth = 0.0f;
        float maxHeight = 0.0f;

        // Circle example: radius 3, space 5, stroke 1, count 3, no padding gives 2*3*4 + 5*3 + 2 =
        // 41 pixels wide and 2*3 + 2 = 8 high.
        switch (mStyle) {
            case STYLE_CIRCLE:
                /**
                 * 圆形的时候 空格宽度=view个数+1 (两边各留一个半径距离)
                 * */
                maxWidth = 2 * mRadius * (mCount + 1) + mSpace * (mCount) + getPaddingLeft() + getPaddingRight() + 2 * mStrokeWidth;
                maxHeight = 2 * mRadius + getPaddingBottom() + getPaddingTop() + 2 * mStrokeWidth;
                break;
            case STYLE_STRIP:
                /**
                 * 条形的时候 宽度直接填满 高度是定值
                 * */
                maxWidth = widthSize;
                // The strip height is a fixed default that does not include padding, unless the
                // parent imposes an exact height.
                maxHeight = mDefaultStripHeight;
                break;
        }


        // EXACTLY replaces the computed size, AT_MOST caps it, and UNSPECIFIED keeps it.
        switch (widthModel) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                maxWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST://最大值
                maxWidth = Math.min(maxWidth, widthSize);
                break;
        }

        switch (heightModel) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                maxHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST://最大值
                maxHeight = Math.min(maxHeight, heightSize);
                break;
        }
        if (mStyle == STYLE_STRIP) {
            // mCount is above 0 here thanks to the early return; for example, a width of 300 with
            // no padding and 5 pages gives cells of 60.
            mCellStripWidth = (maxWidth - getPaddingLeft() - getPaddingRight()) * 1.0f / mCount;
            mCellStripHeight = maxHeight - getPaddingTop() - getPaddingBottom();
        }
        // The float sizes are truncated toward zero.
        setMeasuredDimension((int) maxWidth, (int) maxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCount <= 0) {
            return;
        }

        switch (mStyle) {
            case STYLE_CIRCLE:
                for (int i = 0; i < mCount; i++) {
                    // Circle centres step by 2*radius + space; with radius 3, space 5 and stroke 1
                    // they fall at x = 4, 15 and 26.
                    canvas.drawCircle(mPaddingLeft + mStrokeWidth + mRadius + i * (2 * mRadius + mSpace), mStrokeWidth + mRadius + mPaddingTop, mRadius, mPaint);
                }
                // Drawn last so it covers the unselected circle beneath it; index 1 with offset
                // 0.5 gives x = 4 + 1.5*11 = 20.5.
                canvas.drawCircle(mPaddingLeft + mStrokeWidth + mRadius + (mCurrentIndex + mOffset) * (2 * mRadius + mSpace), mStrokeWidth + mRadius + mPaddingTop, mRadius, mChoosePaint);
                break;
            case STYLE_STRIP:
                // The track spans the whole padded content area.
                RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());

                // With 60-pixel cells, index 1 and offset 0.25, the highlight runs from x 75 to
                // 135.
                RectF choose = new RectF(getPaddingLeft() + (mCurrentIndex + mOffset) * mCellStripWidth,
                        getPaddingTop(),
                        getPaddingLeft() + (mCurrentIndex + mOffset + 1) * mCellStripWidth,
                        getMeasuredHeight() - getPaddingBottom());


                // On Lollipop and later the corners are rounded with mRadius; earlier versions
                // draw square rectangles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
                    canvas.drawRoundRect(choose, mRadius, mRadius, mChoosePaint);
                } else {
                    canvas.drawRect(rectF, mPaint);
                    canvas.drawRect(choose, mChoosePaint);
                }
                break;
        }
    }

    /**
     * requestLayout rather than invalidate, because the count changes the measured width and the
     * strip cell size; the index is not range-checked.
     */
    public void setData(int count, int index) {
        mCount = count;
        mCurrentIndex = index;
        requestLayout();
    }

    /**
     * The page count is read once here, so later adapter changes are not reflected; each call also
     * registers this view as another listener.
     */
    public void setData(ViewPager viewPager, int defaultIndex) {
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.addOnPageChangeListener(this);
        setData(viewPager.getAdapter().getCount(), defaultIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentIndex = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
