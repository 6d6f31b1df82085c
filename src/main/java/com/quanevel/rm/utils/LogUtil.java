/*
 * Thin wrappers over android.util.Log at three levels, all logging under the tag "RM".
 */
package com.quanevel.rm.utils;

import android.util.Log;

import com.quanevel.rm.api.URL;

/**
 * Log output, written only while URL.isLog is on.
 */
public class LogUtil {
    private static final String TAG = "RM";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        if (URL.isLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (URL.isLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        if (URL.isLog) Log.v(TAG, String.valueOf(msg));
    }
}
