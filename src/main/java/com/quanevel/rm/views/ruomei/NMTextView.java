/*
 * TextView that applies the app typeface when constructed and reports measure, layout and draw
 * passes to an optional listener. When a left or top compound drawable is present, it shifts the
 * canvas so the drawable and text are centered together as one block.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevel.rm.common.NMTypeface;

public class NMTextView extends AppCompatTextView {
    public void setOnTextViewListner(OnTextViewListener listener) {
        this.mListener = listener;
    }

    private OnTextViewListener mListener;

    public NMTextView(Context context) {
        super(context);
        // Typeface failures are swallowed so the view still constructs with its default font.
        try {
            NMTypeface.setTypeFace(this);
        } catch (Exception e) {
        }
    }

    public NMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            NMTypeface.setTypeFace(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // drawableLeft
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The block is text, padding and icon widths; e.g. view 300, text 100, padding 10,
                // icon 40 gives 150, translated by 75. A top drawable is used only when there is
                // no left one.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawablePadding + drawableWidth;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else {
                Drawable drawableTop = drawables[1];
                if (drawableTop != null) {
                    Rect rect = new Rect();
                    getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), rect);
                    // getTextBounds measures only the glyph bounds, not the full line height, so
                    // the block height is tight around the text.
                    float textHeight = rect.height();
                    float drawablePadding = getCompoundDrawablePadding();
                    float drawableHeight = drawableTop.getIntrinsicHeight();
                    float bodyHeight = textHeight + drawablePadding + drawableHeight;
                    canvas.translate(0, (getHeight() - bodyHeight) / 2);
                }
            }
        }
        // Drawn after the translate, so the text and drawable move together.
        super.onDraw(canvas);
        if (mListener != null) {
            mListener.onDrawed();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mListener != null) {
            mListener.onTextMeasured();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListener != null) {
            mListener.onLayouted();
        }
    }

    public interface OnTextViewListener {
        void onDrawed();

        void onLayouted();

        void onTextMeasured();
    }
}
