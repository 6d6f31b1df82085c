/*
 * Bound service that lets other processes send it Messages through a Messenger. onBind returns the
 * Messenger's binder, and the handler runs on the main looper. It acts only on MSG_CLEAR_COOKIE
 * and ignores every other what code.
 */
package com.quanevel.rm.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.webkit.CookieManager;

/**
 * web 进程的服务：其它进程通过 Messenger 发消息处理 WebView 相关数据
 */
public class WebHandleService extends Service {
    //清除 cookie
    public static final int MSG_CLEAR_COOKIE = 201;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLEAR_COOKIE) {
                CookieManager cookieManager = CookieManager.getInstance();
                // Removes session cookies and then all cookies without waiting for callbacks.
                // flush then writes the emptied cookie store to disk.
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}
