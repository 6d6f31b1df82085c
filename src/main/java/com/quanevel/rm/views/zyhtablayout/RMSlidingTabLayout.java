/*
 * Adds nothing to Flyco's SlidingTabLayout. The three constructors exist so that code and layout
 * inflation, with or without a default style attribute, reach the matching parent constructors.
 */
package com.quanevel.rm.views.zyhtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's sliding tab strip: Flyco's SlidingTabLayout, styled from the layout.
 */
public class RMSlidingTabLayout extends SlidingTabLayout {
    public RMSlidingTabLayout(Context context) {
        super(context);
    }

    public RMSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RMSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
