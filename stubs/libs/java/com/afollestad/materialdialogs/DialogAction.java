// Stand-in for material-dialogs 0.9.6.0 (the served 0.9.6.0 is built on com.android.support 27,
// which the registry doesn't serve, and can't run beside AndroidX): which button was tapped.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
