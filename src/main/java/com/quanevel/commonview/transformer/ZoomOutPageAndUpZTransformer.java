/*
 * Scales, fades and raises each ViewPager page by its distance from the centre, where position 0
 * is centred and ±1 is one full page away.
 */
package com.quanevel.commonview.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Side pages shrink and fade as they move away from the centre; the centred page is drawn on top.
 */
public class ZoomOutPageAndUpZTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond one page away get the minimum scale and alpha and no elevation.
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setTranslationZ(0);
            return;
        }
        // Scale falls with distance but stops at 0.85, which it reaches 0.15 of a page from
        // centre.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1, so a scale of 0.925 gives alpha 0.75.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        // Z drops from 1 at the centre to 0 one page away, so the page nearer the centre draws
        // above its neighbours.
        page.setTranslationZ(1 - Math.abs(position));
    }
}
