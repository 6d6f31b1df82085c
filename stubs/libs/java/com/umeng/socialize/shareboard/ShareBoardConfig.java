// Stand-in for Umeng share's board settings (the share service can't be had here).
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    /**
     * Stored only; unlike in the SDK, no board reads it.
     */
    public int menuItemBackgroundShape;
    public PopupWindow.OnDismissListener onDismissListener;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }
}
