/*
 * Finds the name of the process this code runs in, trying the platform call first and a scan of
 * running processes second.
 */
package com.quanevel.rm.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * Name of the current process; the package name when it cannot be found.
 */
public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists only from Android 9; before that, name starts null and
        // the scan below runs.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(name)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    // Matches on this process's pid; a null or empty process list leaves name
                    // empty.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        // Falling back to the package name, the default process name, means callers never get null
        // or empty.
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }
}
