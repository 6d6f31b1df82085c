/*
 * Image span that centers its drawable on the middle of the font's ascent-to-descent box instead
 * of on the baseline. getSize stretches the line metrics to the drawable's height around that
 * middle and reports the drawable's right edge as its width. draw shifts the drawable to the same
 * middle.
 */
package com.quanevel.rm.views.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // centerY is relative to the baseline. Example: ascent -30 and descent 10 give
            // fontHeight 40 and centerY -10, so a drawable 60 tall sets ascent and top to -40 and
            // descent and bottom to 20.
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // Equals the drawable's width when its bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        text.subSequence(start, end);
        Drawable d = getDrawable();
        // Save and restore keep the translation from affecting drawing that follows this span.
        canvas.save();
        Rect rdect = d.getBounds();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30, descent 10 and a drawable 60 tall give 100 + 10 -
        // 20 - 30 = 60, so the image spans 60 to 120 and its middle, 90, matches centerY from
        // getSize.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 -
                (rdect.bottom - rdect.top) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
