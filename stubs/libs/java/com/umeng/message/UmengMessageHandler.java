// Stand-in for Umeng push's message handler base (the push service can't be had here): a delivered
// message goes to dealWithCustomMessage ("custom" display type) or dealWithNotificationMessage, which
// posts the notification getNotification builds, or by default one with the message's title and text.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            manager.createNotificationChannel(new NotificationChannel("upush_default", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            notification = new Notification.Builder(context, "upush_default").setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
        }
        manager.notify(msg.msg_id.hashCode(), notification);
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
