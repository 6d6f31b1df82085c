/*
 * Sets the app font on a TextView, loading it once and caching it in a static field.
 */
package com.quanevel.rm.common;

import android.graphics.Typeface;
import android.widget.TextView;

import com.quanevel.rm.utils.AppHelper;

/**
 * The app's text font, loaded once.
 */
public class NMTypeface {
    private static Typeface sTypeface;

    public static void setTypeFace(TextView textView) {
        if (sTypeface == null) {
            // Loaded with the application context, so the cached Typeface holds no reference to an
            // activity.
            sTypeface = AppHelper.getFontTypeFace(textView.getContext().getApplicationContext(), 1);
        }
        textView.setTypeface(sTypeface);
    }
}
