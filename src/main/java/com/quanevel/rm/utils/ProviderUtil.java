/*
 * Builds the provider authority by appending .provider to the package name, so it follows the
 * package name of each build.
 */
package com.quanevel.rm.utils;

import android.content.Context;

/**
 * Authority of the app's FileProvider (InstallFileProvider).
 */
public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
