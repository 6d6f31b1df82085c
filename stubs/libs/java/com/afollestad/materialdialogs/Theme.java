// Stand-in for material-dialogs 0.9.6.0 (the served 0.9.6.0 is built on com.android.support 27,
// which the registry doesn't serve, and can't run beside AndroidX): light or dark dialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
