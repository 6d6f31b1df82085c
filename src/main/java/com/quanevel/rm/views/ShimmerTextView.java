/*
 * Draws its text with a white highlight that sweeps across it. The constructor measures the text
 * width once, builds a gradient as wide as the text and starts an animator that moves it. Each
 * animator frame stores a shift in mDx and invalidates the view, and onDraw turns that shift into
 * a translation of the gradient before the normal text drawing. An optional listener hears when
 * the sweep starts, repeats and ends.
 */
package com.quanevel.rm.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class ShimmerTextView extends AppCompatTextView {

    private Paint mPaint;

    /**
     * Horizontal shift of the gradient in pixels, written on each animator frame and read in
     * onDraw.
     */
    private int mDx;
    private Matrix matrix;
    private LinearGradient mLinearGradient;

    private ValueAnimator mValueAnimator;
    /**
     * Optional callbacks, null-checked at each event, so leaving them unset is allowed.
     */
    private OnAnimateRepeatListener mFinishListener;

    public interface OnAnimateRepeatListener {
        void onStart();

        void onEnd();

        void onRepeat();
    }

    public void setShimmerAnimationListener(OnAnimateRepeatListener finishListener) {
        mFinishListener = finishListener;
    }

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = getPaint();
        matrix = new Matrix();
        // The width comes from the text present at construction. With empty text it is 0, so the
        // animator runs from 0 to 0 and mDx stays 0.
        int measureWidth = (int) mPaint.measureText(getText().toString());
        createAnimate(measureWidth);
        createLinearGraint(measureWidth);
    }

    /**
     * Pauses only a running animator; after detach the animator is null and both pause and resume
     * do nothing.
     */
    public void onPause() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.pause();
        }
    }

    public void onResume() {
        if (mValueAnimator != null && mValueAnimator.isPaused()) {
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader must be set on the view's own text paint before super.onDraw, because that
        // paint draws the text. The translation moves the gradient, which starts one text width
        // left of the view, right by mDx.
        matrix.reset();
        matrix.setTranslate(mDx, 0);
        mLinearGradient.setLocalMatrix(matrix);
        mPaint.setShader(mLinearGradient);
        super.onDraw(canvas);
    }

    private void createAnimate(int measureWidth) {
        // Runs from 0 to twice the width. With a width of 100, the gradient spans -100..0 at the
        // start, 0..100 at 100 (white peak at x=50) and 100..200 at the end, so the highlight
        // enters from the left and leaves past the right edge of the text.
        mValueAnimator = ValueAnimator.ofInt(0, measureWidth * 2);
        mValueAnimator.setInterpolator(new BounceInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDx = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (mFinishListener != null) {
                    mFinishListener.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mFinishListener != null) {
                    mFinishListener.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFinishListener != null) {
                    mFinishListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // Five repeats give six passes, each restarting from 0 and lasting 2500 ms; the 1000 ms
        // delay comes before the first pass.
        mValueAnimator.setRepeatCount(5);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.setDuration(2500);
        mValueAnimator.setStartDelay(1000);
        mValueAnimator.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and dropping the animator stops frames from invalidating a detached view.
        // Only the constructor creates an animator, so the sweep does not run again after a later
        // reattach.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mFinishListener = null;
        mValueAnimator = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void createLinearGraint(int measureWidth) {
        // Colours run text colour, white, text colour over -width..0. CLAMP fills everything
        // outside that span with the text colour, so text away from the band looks normal.
        mLinearGradient = new LinearGradient(-measureWidth, 0, 0, 0, new int[]{getCurrentTextColor(),
                0xFFFFFFFF, getCurrentTextColor()}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
    }


}
