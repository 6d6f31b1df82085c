/*
 * Reads the active network once and records two flags on the application object, which stay as
 * they are until this runs again.
 */
package com.quanevel.rm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanevel.rm.app.RMApplication;

/**
 * Network state.
 */
public class NetUtil {

    /**
     * Stores in RMApplication whether the active network is a connected mobile or wifi network.
     */
    public static void initNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, or one not yet connected, both flags are false. The same holds
        // for connected types other than mobile and wifi.
        boolean connected = info != null && info.isConnected();
        RMApplication app = (RMApplication) context.getApplicationContext();
        app.setMobileState(connected && info.getType() == ConnectivityManager.TYPE_MOBILE);
        app.setWifiState(connected && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
