/*
 * Delivers new-message text inside the app. sendBroadReceiver puts the string under KEY_MSG in a
 * package-scoped broadcast, and the registered singleton passes it to each listener in its list.
 * Unregistering also empties the listener list, so after unRegisterNotifyReciver the listeners
 * must be added again as well as the receiver re-registered.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 新消息改变的监听
 */
public class NewMsgNotifyReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_ACTION = "com.nyb.newmsg_receiver";
    public static final String KEY_MSG = "key_msg";
    public static final String KEY_NOTION_NAME = "key_notion_name";
    private List<OnNewMsgReciverListener> listeners = new ArrayList<>();

    private NewMsgNotifyReceiver() {
    }

    public static NewMsgNotifyReceiver instance() {
        return NewMsgNotifyReceiverHolder.RECEIVER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null if the sender passed null or the extra is absent; it is passed to listeners
        // unchanged.
        String msg = intent.getStringExtra(KEY_MSG);
        for (OnNewMsgReciverListener listener : listeners) {
            listener.onNewMsgRecive(msg);
        }
    }

    public void sendBroadReceiver(Context context, String msg) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MSG, msg);
        intent.setAction(NOTIFICATION_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void registerNotifyReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unRegisterNotifyReciver(Context context) {
        // The list is cleared before unregistering, so it ends up empty even if unregisterReceiver
        // throws for a receiver that was not registered.
        listeners.clear();
        context.unregisterReceiver(this);
    }

    public void addNewmsgReceiveListener(OnNewMsgReciverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnNewMsgReciverListener listener) {
        // Null is skipped; otherwise only the first equal entry is removed.
        if (listener != null)
            listeners.remove(listener);
    }

    private static class NewMsgNotifyReceiverHolder {
        private static final NewMsgNotifyReceiver RECEIVER = new NewMsgNotifyReceiver();
    }

    public interface OnNewMsgReciverListener {
        void onNewMsgRecive(String msg);
    }
}
