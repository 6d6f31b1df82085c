// Stand-in for PictureSelector 2.x's immersive.LightStatusBarUtils (2.x is served only by JitPack):
// dark status bar icons on a light bar, through the platform flag.
package com.luck.picture.lib.immersive;

import android.app.Activity;
import android.view.View;

public class LightStatusBarUtils {
    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
