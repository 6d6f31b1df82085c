/*
 * Builds an intent for the app's own notification page where the platform has one, and for the
 * general app-details page otherwise, then starts it.
 */
package com.quanevel.rm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings of this app's notifications.
 */
public class NotificationUtils {

    public static void oppenNotificationSetting(Context context) {
        Intent intent;
        // The notification settings action exists from Android 8.0; earlier versions get the
        // details screen addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a non-activity context such as the application.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
