/*
 * GridView measured with an effectively unbounded AT_MOST height, so it takes the full height of
 * all its rows and shows every item inside a scrolling parent.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在ScrollView中展开全部内容的GridView
 */
public class NMGridView extends GridView {

    public NMGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NMGridView(Context context) {
        super(context);

    }

    public NMGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用最大可用高度测量，使所有条目都能展示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size, so the height
        // survives packing with the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
