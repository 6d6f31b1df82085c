// Stand-in for Umeng push's xiaomi vendor channel (the push service can't be had here): does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
