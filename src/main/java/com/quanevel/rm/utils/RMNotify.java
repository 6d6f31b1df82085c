/*
 * Posts message notifications on one channel, each opening an activity when tapped; a chat
 * notification also carries the biz value as an extra. Because ids are fixed, a new notification
 * of either kind replaces the previous one of that kind rather than stacking. clearNotification
 * removes one by the same id. On Android 8.0 and later a notification posted to a channel that
 * does not exist is not shown, so setNotificationChannel has to run first.
 */
package com.quanevel.rm.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quanevel.rm.R;

/**
 * Message notifications. Chat notifications use id 0 (cleared when the chat opens), others id 1.
 */
public class RMNotify {
    private static final String CHANNEL_ID = "rm_message";

    public static void setNotificationChannel(Context context) {
        // Channels exist from Android 8.0; creating one again with the same id does not add a
        // second channel, so this can run at every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Opens the chat of the given biz when tapped.
     */
    public static void show(Context context, String title, String text, Class<?> activity, int biz) {
        notify(context, 0, title, text, new Intent(context, activity).putExtra("value__", biz));
    }

    public static void show(Context context, String title, String text, Class<?> activity) {
        notify(context, 1, title, text, new Intent(context, activity));
    }

    private static void notify(Context context, int id, String title, String text, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as the request code, so each kind keeps one pending intent, and
        // FLAG_UPDATE_CURRENT writes the newest intent's extras into it; a tap always carries the
        // latest biz.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        NotificationManagerCompat.from(context).notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_logo).setContentTitle(title).setContentText(text)
                .setContentIntent(pi).setAutoCancel(true).build());
    }

    public static void clearNotification(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /**
     * Opens the system settings of this app's notifications.
     */
    public static void toNotifySetting(Context context, String channelId) {
        NotificationUtils.oppenNotificationSetting(context);
    }
}
