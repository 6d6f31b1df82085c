// Stand-in for Umeng push's vivo vendor channel (the push service can't be had here): does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
