/*
 * Has one static helper that scales a bitmap to exact pixel dimensions.
 */
package com.quanevel.rm.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /**
     * Scales the bitmap to the given width and height.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept; filter true smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
