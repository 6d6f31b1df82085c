// Stand-in for Umeng push's oppo vendor channel (the push service can't be had here): does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
