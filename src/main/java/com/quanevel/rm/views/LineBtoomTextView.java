/*
 * Draws a line along the bottom edge of a text view, but only while the view is selected. The
 * line's thickness is read once from the line_width attribute at construction, and its colour
 * follows the current text colour on every draw.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.DensityUtil;

/** 带下横线的textView
 *  用xml 中的selected 模式，selector 也可以实现。
 */
public class LineBtoomTextView extends AppCompatTextView {

    private float mLineWidth;

    public LineBtoomTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.line);
        // Falls back to DensityUtil.dip2px(context, 1) when line_width is not set in XML, and
        // recycling afterwards returns the TypedArray to the framework.
        mLineWidth = typedArray.getDimension(R.styleable.line_line_width,  DensityUtil.dip2px(context, 1));
        typedArray.recycle();
    }

    public LineBtoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBtoomTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The selected flag decides whether the line appears, so callers toggle it with
        // setSelected, which redraws the view.
        if (isSelected()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Taking the current text colour means a colour state list keyed on selection also
            // recolours the line.
            paint.setColor(getCurrentTextColor());
            paint.setStrokeWidth(mLineWidth);
            float startX = 0;
            float stopX = getMeasuredWidth();
            // With y set to the full measured height, the stroke is centred on the bottom edge of
            // the view.
            float y = getMeasuredHeight();
            canvas.drawLine(startX, y, stopX, y, paint);
        }
    }
}
