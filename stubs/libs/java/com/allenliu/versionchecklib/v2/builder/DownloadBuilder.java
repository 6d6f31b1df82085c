// Stand-in for AllenVersionChecker 2.x's DownloadBuilder (the library is served only by JitPack):
// executeMission downloads the URL with HttpURLConnection on a background thread into
// <external cache>/AllenVersionPath/<package>.apk, with a progress notification when asked. An APK
// of this app already there with at least the newest version code is reused unless a fresh download
// is forced. The download runs on a plain thread (no foreground service, no downloading dialog), and
// the file is not installed afterwards: the listener gets it.
package com.allenliu.versionchecklib.v2.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private static final String CHANNEL_ID = "version_service_id";
    private static final int NOTIFICATION_ID = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    private boolean showNotification = true;
    private boolean forceRedownload;
    private Integer newestVersionCode;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private APKDownloadListener apkDownloadListener;
    private volatile boolean cancelled;

    public DownloadBuilder(UIData uiData) {
        this.downloadUrl = uiData.downloadUrl;
    }

    public DownloadBuilder setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /** Only false is supported: no dialog is shown while downloading. */
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** A download-only mission has no version dialog to skip. */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    /** The download always runs on a background thread of this process. */
    public DownloadBuilder setRunOnForegroundService(boolean runOnForegroundService) {
        return this;
    }

    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public void executeMission(Context context) {
        Context app = context.getApplicationContext();
        File file = new File(new File(app.getExternalCacheDir(), "AllenVersionPath"), app.getPackageName() + ".apk");
        if (!forceRedownload && newestVersionCode != null && file.exists()) {
            PackageInfo info = app.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info != null && app.getPackageName().equals(info.packageName) && info.versionCode >= newestVersionCode) {
                if (apkDownloadListener != null) apkDownloadListener.onDownloadSuccess(file);
                return;
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(notificationBuilder.contentTitle)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        AllenVersionChecker.getInstance().addMission(this);
        new Thread(() -> {
            boolean success = false;
            File temp = new File(file.getPath() + ".tmp");
            HttpURLConnection connection = null;
            try {
                file.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                int length = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = length > 0 ? (int) (done * 100 / length) : 0;
                        if (progress == lastProgress) continue;
                        lastProgress = progress;
                        if (showNotification) {
                            manager.notify(NOTIFICATION_ID, notification.setProgress(100, progress, false)
                                    .setContentText(progress + "%").build());
                        }
                        mainHandler.post(() -> {
                            if (!cancelled && apkDownloadListener != null) apkDownloadListener.onDownloading(progress);
                        });
                    }
                }
                success = !cancelled && temp.renameTo(file);
            } catch (IOException e) {
                // reported to the listener as a failure
            } finally {
                if (connection != null) connection.disconnect();
                temp.delete();
                if (showNotification) manager.cancel(NOTIFICATION_ID);
                AllenVersionChecker.getInstance().removeMission(this);
            }
            boolean downloaded = success;
            mainHandler.post(() -> {
                if (cancelled || apkDownloadListener == null) return;
                if (downloaded) apkDownloadListener.onDownloadSuccess(file);
                else apkDownloadListener.onDownloadFail();
            });
        }).start();
    }
}
