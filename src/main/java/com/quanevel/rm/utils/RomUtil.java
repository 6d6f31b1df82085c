/*
 * Classifies the phone by a lower-cased substring match on the manufacturer; each isX check runs
 * getName again.
 */
package com.quanevel.rm.utils;

import android.os.Build;

/**
 * Which vendor ROM the phone runs, from its manufacturer.
 */
public class RomUtil {

    public static String getName() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // For example HONOR lowers to honor and yields EMUI.
        if (m.contains("huawei") || m.contains("honor")) return "EMUI";
        if (m.contains("xiaomi")) return "MIUI";
        if (m.contains("oppo")) return "OPPO";
        if (m.contains("vivo")) return "VIVO";
        // Unmatched makers come back unchanged in their original case; a null manufacturer returns
        // null.
        return Build.MANUFACTURER;
    }

    public static boolean isEmui() {
        return "EMUI".equals(getName());
    }

    public static boolean isMiui() {
        return "MIUI".equals(getName());
    }

    public static boolean isOppo() {
        return "OPPO".equals(getName());
    }

    public static boolean isVivo() {
        return "VIVO".equals(getName());
    }
}
