/*
 * Lets any part of the app ask the whole application to close through a broadcast.
 * sendBroadReceiver sends a package-scoped intent with CLOSE_APP_ACTION. The shared instance, once
 * registered for that action, calls close() on the RMApplication singleton when the intent
 * arrives. Registration must happen before a send for the close to take effect, and the same
 * instance must be passed to unregister.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.quanevel.rm.app.RMApplication;

/**
 * 退出app广播
 */
public class AppCloseReceiver extends BroadcastReceiver {
    public static final String CLOSE_APP_ACTION = "com.nyb.closeAppReceiver";

    public static AppCloseReceiver instance() {
        return AppCloseReceiverSingle.RECEIVER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Goes through the RMApplication singleton rather than the context argument, so it does
        // not matter which context received the broadcast.
        RMApplication application = RMApplication.getInstance();
        application.close();
    }

    public void sendBroadReceiver(Context context) {
        Intent intent = new Intent();
        intent.setAction(CLOSE_APP_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void registerAppCloseReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CLOSE_APP_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unRegisterLoginStatusChangeReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    private static class AppCloseReceiverSingle {
        private static final AppCloseReceiver RECEIVER = new AppCloseReceiver();
    }
}
