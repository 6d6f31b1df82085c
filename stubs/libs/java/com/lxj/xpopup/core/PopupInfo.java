// Stand-in for XPopup 2.x's PopupInfo (XPopup 2.x is served only by JitPack): the options an
// XPopup.Builder hands to the popup it builds.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** Read by the library's own confirm and input popups, which this app doesn't use. */
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
}
