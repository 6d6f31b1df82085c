/*
 * IntentService that prepares an APK update on its worker thread. onHandleIntent takes the file
 * name and URL from intent extras and resolves the target file under the cache directory.
 * notifyUser builds a download-progress notification, with a dedicated channel from Android O on.
 * From 100 percent on it switches the tap action to getContentIntent, which clears notifications
 * and opens the system package installer on the saved file. mSavePath and mNotificationManager are
 * assigned only in onHandleIntent's mounted-storage branch, and notifyUser and getContentIntent
 * read them.
 */
package com.quanevel.rm.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.LogUtil;

import java.io.File;

public class RMUpdateService extends IntentService {
    private NotificationManagerCompat mNotificationManager;
    private NotificationChannel mNotificationChannel;
    /**
     * Used both to create the channel and to build notifications. getContentIntent deletes the
     * channel by this id.
     */
    private String channelId = "com.quanevel.rm";
    private Notification mNotification;
    private int mOldProgress = 0;
    /**
     * Target APK file, read by getContentIntent to build the install Intent.
     */
    private File mSavePath;
    private String mDownloadUrl;

    public RMUpdateService() {
        super("RMUpdateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.e("onhandleIntler--------------  " + Thread.currentThread().getName());
        // A null intent returns before any field is assigned.
        if (intent == null) return;
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // The APK goes under getCacheDir()/app, but the fields are set only when external storage
        // reports MEDIA_MOUNTED. Otherwise a toast is shown and nothing else changes.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savePath = new File(getCacheDir(), "app");
            if (!savePath.exists()) {
                savePath.mkdirs();
            }
            String fileName = intent.getStringExtra("fileName");
            // A missing or empty fileName falls back to "cyyp", giving app/cyyp.apk.
            if (TextUtils.isEmpty(fileName))
                fileName = "cyyp";
            fileName += ".apk";

            // 下载路径
            mSavePath = new File(savePath, fileName);
            // URL地址
            mDownloadUrl = intent.getStringExtra("url");
            mNotificationManager = NotificationManagerCompat.from(getApplicationContext());
        } else {
            // Toasts need a looper, so show it on the main thread
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(RMUpdateService.this, "未检测到SD卡，更新失败", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Progress from 1 to 100 shows a determinate bar, and 0 or less shows an empty one. On both
     * branches, progress of 100 or more makes getContentIntent the tap action, and that call
     * itself launches the installer at once.
     */
    private void notifyUser(int progress) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once per service instance and cached in the field.
            if (mNotificationChannel == null) {
                mNotificationChannel = new NotificationChannel(channelId, "upserviceChannel", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.enableLights(true);
                mNotificationChannel.setLightColor(Color.GREEN);
                mNotificationChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            builder.setOnlyAlertOnce(true).setSmallIcon(R.drawable.icon_logo).setContentText("正在下载新版本，请稍后...").setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true);
            if ((progress > 0) && (progress <= 100)) {
                builder.setProgress(100, progress, false);
            } else {
                builder.setProgress(0, 0, false);
            }
            LogUtil.e("notify progress--> " + progress);
            // Values above 100 were given an empty bar just above, and this line overrides them
            // with a full bar and completion text.
            if (progress >= 100) builder.setProgress(100, 100, false).setContentText("更新完成，点击安装");
            PendingIntent pendingIntent;
            if (progress < 100) {
                // Before completion the content intent wraps an empty Intent, so tapping carries
                // no install action.
                Intent nullIntent = new Intent();
                pendingIntent = PendingIntent.getActivity(this, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = getContentIntent();
            }
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
            // The O branch posts under id 0x1234 and the older branch under 0. cancelAll in
            // getContentIntent clears both.
            mNotificationManager.notify(0x1234, notification);
        } else {
            // Below Android O channels do not exist, so the channel id passed here is empty.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "");
            builder.setSmallIcon(R.drawable.icon_logo).setContentTitle(getString(R.string.app_name));
            if ((progress > 0) && (progress <= 100)) {
                builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    builder.setContentText("更新完成，点击安装");
                } else {
                    builder.setContentText("正在下载" + progress + "%...");
                }
            } else {
                builder.setProgress(0, 0, false);
            }

            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());

            PendingIntent pendingIntent;
            if (progress < 100) {
                Intent nullIntent = new Intent();
                pendingIntent = PendingIntent.getActivity(this, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = getContentIntent();
            }
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
            mNotification = notification;
            mNotificationManager.notify(0, mNotification);
        }
    }

    private PendingIntent getContentIntent() {
        PendingIntent pendingIntent;
        // Cancels every notification from this app and, on O and later, deletes the update channel
        // before the installer is started.
        mNotificationManager.cancelAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.deleteNotificationChannel(channelId);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.quanevel.rm.provider", mSavePath);
            intent = new Intent(Intent.ACTION_VIEW);
            // 给目标应用一个临时授权
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(mSavePath), "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a Service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //安装
        startActivity(intent);
        // The installer has already been started above, so the returned PendingIntent only lets a
        // later tap open it again.
        return pendingIntent;
    }
}
