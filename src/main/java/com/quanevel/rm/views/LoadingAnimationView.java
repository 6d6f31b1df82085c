/*
 * Draws three dots in equal cells across the width and loops a phase from 0 to 3 every 900 ms.
 * Each frame stores the phase and redraws, and onDraw sizes each dot by its circular distance from
 * the phase. show starts the loop; hide and detaching from the window stop it.
 */
package com.quanevel.rm.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three dots that pulse one after another while shown.
 */
public class LoadingAnimationView extends View {
    private static final int DOT_COLOR = 0xFFF23B3B;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The value runs linearly from 0 to 3 and repeats forever, one unit per dot.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 3f);
    private float mPhase;

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(DOT_COLOR);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void show() {
        setVisibility(VISIBLE);
        // The check keeps a second show call from restarting a running loop at 0.
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    public void hide() {
        mAnimator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        // The radius fits the smaller of cell width and view height, with a 20% gap; for example
        // 90x30 gives cells of 30 and a full radius of 12.
        float maxRadius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is grows to full size, the others shrink back to 40%.
            float distance = Math.min(Math.abs(mPhase - i), 3 - Math.abs(mPhase - i));
            // For example, phase 2.8 for dot 0 gives distance min(2.8, 0.2) = 0.2, so scale = 0.4
            // + 0.6 × 0.8 = 0.88; the wrap lets the pulse pass from the last dot back to the
            // first.
            float scale = 0.4f + 0.6f * Math.max(0f, 1f - distance);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }
}
