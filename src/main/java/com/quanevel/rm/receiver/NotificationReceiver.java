/*
 * Carries named notifications with string parameters between parts of the app. sendBroadReceiver
 * packs the name and a HashMap into a package-scoped broadcast, using an empty map in place of
 * null. onReceive casts the serialized map back and hands the name and map to each listener.
 * Registration and unregistration both go through the application context, so the receiver's
 * lifetime follows the application rather than the caller's context.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_ACTION = "com.nyb.notification_receiver";
    public static final String KEY_NOTION_NAME = "key_notion_name";
    public static final String KEY_NOTION_PARAMS = "key_notion_params";
    private List<OnNoticationChangeListener> listeners = new ArrayList<>();

    public static NotificationReceiver instance() {
        return NotificationReceiverSingle.RECEIVER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String noticationName = intent.getStringExtra(KEY_NOTION_NAME);
        // sendBroadReceiver always stores a HashMap, so the cast holds for its intents; an intent
        // that lacks the extra yields null.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra(KEY_NOTION_PARAMS);
        for (OnNoticationChangeListener listener : listeners) {
            listener.onNoticationChange(noticationName, params);
        }
    }

    public void sendBroadReceiver(String noticationName, HashMap<String, String> params, Context context) {
        Intent intent = new Intent();
        intent.putExtra(KEY_NOTION_NAME, noticationName);
        if (params == null) {
            // Because null is replaced with an empty map, receivers of broadcasts from this method
            // get a map, never null.
            params = new HashMap<>();
        }
        intent.putExtra(KEY_NOTION_PARAMS, params);
        intent.setAction(NOTIFICATION_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void registerNotificationReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            // Registering on the application context lets the receiver outlive any Activity that
            // called this. Unregistering must also use the application context, which the method
            // below does.
            context.getApplicationContext().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(this, intentFilter);
        }
    }

    public void unRegisterNotificationChangeReceiver(Context context) {
        context.getApplicationContext().unregisterReceiver(this);
    }

    public void addOnNoticationChangeListener(OnNoticationChangeListener onNoticationChangeListener) {
        listeners.add(onNoticationChangeListener);
    }

    public void removeOnNoticationChangeListener(OnNoticationChangeListener onNoticationChangeListener) {
        listeners.remove(onNoticationChangeListener);
    }

    private static class NotificationReceiverSingle {
        private static final NotificationReceiver RECEIVER = new NotificationReceiver();
    }

    public interface OnNoticationChangeListener {
        void onNoticationChange(String noticationName, HashMap<String, String> params);
    }
}
