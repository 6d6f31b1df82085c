// Stand-in for ConsecutiveScroller 4.x's ConsecutiveViewPager (served only by JitPack): a plain
// ViewPager. Inside a ConsecutiveScrollerLayout, give it match_parent height; the lists in its pages
// then scroll on from where the layout stops.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds nothing to ViewPager, whereas the library's class also hands scrolling to the current page.
 */
public class ConsecutiveViewPager extends ViewPager {
    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
