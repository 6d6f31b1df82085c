/*
 * Adds no behaviour of its own: both constructors pass straight to LoadingView2, so layouts
 * inflate it as LoadingView with the same show and hide.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevel.rm.views.dialog.LoadingView2;

/**
 * The loading view the screens place by id loadingView; it is LoadingView2 (show()/hide() around the
 * animated widget_loading2) under the name the screens use.
 */
public class LoadingView extends LoadingView2 {
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
