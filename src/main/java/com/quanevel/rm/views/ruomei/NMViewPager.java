/*
 * Card pager setup: both constructors end in the two-argument one, which turns off clipping to
 * padding and to children so that neighbouring pages stay visible in the side padding.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Card pager: pages are narrower than the pager (its side padding), and the neighbouring cards stay
 * drawn in that padding.
 */
public class NMViewPager extends ViewPager {
    public NMViewPager(Context context) {
        this(context, null);
    }

    public NMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }
}
