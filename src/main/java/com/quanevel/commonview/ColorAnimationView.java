/*
 * Paints this view's background with a colour from a fixed palette, chosen by how far an attached
 * ViewPager has been dragged. setViewPager builds a ValueAnimator over one colour per page and
 * registers this view as the pager's listener. onPageScrolled then seeks that animator rather than
 * running it, and each seek's update listener sets the background. Until setViewPager is called,
 * scroll callbacks are ignored and the first palette colour stays.
 */
package com.quanevel.commonview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Background that blends from one colour to the next as the attached ViewPager is dragged from page
 * to page.
 */
public class ColorAnimationView extends View implements ViewPager.OnPageChangeListener {
    /**
     * The palette repeats for longer pagers: page i uses COLORS[i % 4], so page 5 gets the second
     * colour.
     */
    private static final int[] COLORS = {0xFFFFB3B3, 0xFFB3D9FF, 0xFFFFE0B3, 0xFFC2F0C2};
    /**
     * Each page owns this many milliseconds of animator time, so a page position maps straight to
     * a play time.
     */
    private static final long DURATION_PER_PAGE = 1000;
    private ValueAnimator mAnimator;

    public ColorAnimationView(Context context) {
        this(context, null);
    }

    public ColorAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(COLORS[0]);
    }

    public void setViewPager(ViewPager viewPager) {
        int count = viewPager.getAdapter() == null ? 1 : Math.max(1, viewPager.getAdapter().getCount());
        // At least two colours, so the animator always spans from one colour to another and its
        // duration, (length - 1) * 1000, is never zero.
        int[] colors = new int[Math.max(2, count)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = COLORS[i % COLORS.length];
        }
        mAnimator = ValueAnimator.ofArgb(colors);
        mAnimator.setDuration((colors.length - 1) * DURATION_PER_PAGE);
        mAnimator.addUpdateListener(animation -> setBackgroundColor((int) animation.getAnimatedValue()));
        viewPager.addOnPageChangeListener(this);
        // Seeks right away so the background matches a pager that already sits on a later page
        // before any drag happens.
        onPageScrolled(viewPager.getCurrentItem(), 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAnimator != null) {
            // On page 1 dragged 30% towards page 2 this seeks to 1300 ms; the animator's own
            // interpolation of that time picks the colour.
            mAnimator.setCurrentPlayTime((long) ((position + positionOffset) * DURATION_PER_PAGE));
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
