// Stand-in for material-dialogs 0.9.6.0 (the served 0.9.6.0 is built on com.android.support 27,
// which the registry doesn't serve, and can't run beside AndroidX): app-wide dialog colours; widgetColor, when set (not 0), colours the buttons.
package com.afollestad.materialdialogs.internal;

public class ThemeSingleton {
    private static ThemeSingleton singleton;
    /**
     * Only widgetColor exists here, unlike the library, which also keeps other dialog colours.
     */
    public int widgetColor;

    public static ThemeSingleton get() {
        if (singleton == null) singleton = new ThemeSingleton();
        return singleton;
    }
}
