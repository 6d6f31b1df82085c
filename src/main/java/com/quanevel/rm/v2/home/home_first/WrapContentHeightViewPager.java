/*
 * A ViewPager whose height follows the tallest of its child pages instead of the height its parent
 * offers.
 */
package com.quanevel.rm.v2.home.home_first;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure pass runs first so that getMeasuredWidth is set before the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size the pager to its tallest child
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child is remeasured with the pager's width spec and a height spec built from
            // its own layout height. For example, children of 120 px and 200 px give the pager a
            // height of 200 px.
            childView.measure(widthMeasureSpec,
                    getChildMeasureSpec(heightMeasureSpec, 0,
                            childView.getLayoutParams().height));
            int h = childView.getMeasuredHeight();
            if (h > height) height = h;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
