/*
 * Passes straight through to AppHelper.dip2px, so both classes give the same pixel value.
 */
package com.quanevel.rm.utils;

import android.content.Context;

/**
 * dp to px, as AppHelper.dip2px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return AppHelper.dip2px(context, dpValue);
    }
}
