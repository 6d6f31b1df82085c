// Stand-in for Umeng push's huawei vendor channel (the push service can't be had here): does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
