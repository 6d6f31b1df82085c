// Stand-in for material-dialogs 0.9.6.0 (the served 0.9.6.0 is built on com.android.support 27,
// which the registry doesn't serve, and can't run beside AndroidX): how content text and buttons line up.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        return this == START ? Gravity.START : this == CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.END;
    }
}
