/*
 * Watches system connectivity changes and passes the current mobile and Wi-Fi states to registered
 * listeners. On each CONNECTIVITY_ACTION broadcast, onReceive first has NetUtil refresh the
 * network state, then reads the two flags back from the RMApplication instance and gives them to
 * each listener. The isRegister flag turns a repeated register or unregister call on the singleton
 * into a no-op. Both methods print any exception and swallow it.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set only after registerReceiver returns without throwing, and cleared only after
     * unregisterReceiver does.
     */
    private boolean isRegister;

    private List<OnNetworkChangeListener> listeners = new ArrayList<>();

    private NetworkChangeReceiver() {
    }

    public static NetworkChangeReceiver instance() {
        return NetWoreReceiverSingle.receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called before the listener check, so it runs on every broadcast even when nobody is
        // listening.
        NetUtil.initNetworkState(context);
        if (null == this.listeners || this.listeners.isEmpty()) {
            return;
        }
        // The cast requires the application context to be an RMApplication; any other Application
        // type throws ClassCastException here.
        boolean isMobileState = ((RMApplication) context.getApplicationContext()).isMobileState();
        boolean isWifiState = ((RMApplication) context.getApplicationContext()).isWifiState();
        for (OnNetworkChangeListener listener : this.listeners) {
            listener.onNetworkChange(isMobileState, isWifiState);
        }
    }

    public void registerNetworkReceiver(Context context) {
        try {
            if (!isRegister) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (Build.VERSION.SDK_INT >= 26) {
                    // CONNECTIVITY_ACTION is sent by the system, not by this package, so the
                    // receiver is registered as exported.
                    context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(this, filter);
                }
                isRegister = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterNetworkReceiver(Context context) {
        try {
            if (isRegister) {
                context.unregisterReceiver(this);
                isRegister = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addOnNetworkChangeListener(OnNetworkChangeListener onNetworkChangeListener) {
        this.listeners.add(onNetworkChangeListener);
    }

    public void removeOnNetworkChangeListener(OnNetworkChangeListener onNetworkChangeListener) {
        this.listeners.remove(onNetworkChangeListener);
    }

    public interface OnNetworkChangeListener {
        void onNetworkChange(boolean isMobileState, boolean isWifiState);
    }

    private static class NetWoreReceiverSingle {
        private static final NetworkChangeReceiver receiver = new NetworkChangeReceiver();
    }
}
