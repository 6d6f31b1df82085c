/*
 * Each level change requests a redraw. draw turns the level into a faint track circle, a clockwise
 * arc from the top and a whole-number percentage, all centred in the bounds.
 */
package com.quanevel.rm.views.fresco.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Progress image for a drawee: a ring in the middle that fills as the level (0..10000) rises, with
 * the percentage inside; nothing once the image is complete.
 */
public class LoadingProgressDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRadius;

    public LoadingProgressDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density; for example, the 20 dp radius is 60 px at
        // density 3.
        mRadius = 20 * density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(3 * density);
        mTrackPaint.setColor(0x55FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(3 * density);
        mProgressPaint.setColor(0xFFFFFFFF);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * density);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true reports that the drawable's appearance changed with the level.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        // Nothing is drawn at 0 or at full, so the ring is absent before loading starts and after
        // it ends.
        if (level <= 0 || level >= MAX_LEVEL) return;
        Rect bounds = getBounds();
        mOval.set(bounds.exactCenterX() - mRadius, bounds.exactCenterY() - mRadius, bounds.exactCenterX() + mRadius, bounds.exactCenterY() + mRadius);
        canvas.drawOval(mOval, mTrackPaint);
        // For example, level 2500 sweeps 90 degrees from twelve o'clock and prints 25%.
        canvas.drawArc(mOval, -90, 360f * level / MAX_LEVEL, false, mProgressPaint);
        // Integer division truncates, so 9999 shows 99%. Subtracting half of ascent plus descent
        // centres the text vertically on the ring.
        canvas.drawText(level * 100 / MAX_LEVEL + "%", mOval.centerX(), mOval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to all three paints, so fading affects the whole ring and its text.
        mTrackPaint.setAlpha(alpha);
        mProgressPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mProgressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
