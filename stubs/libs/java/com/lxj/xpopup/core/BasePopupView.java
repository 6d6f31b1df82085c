// Stand-in for XPopup 2.x's BasePopupView (XPopup 2.x is served only by JitPack): the popup is a
// full-screen view shown in its own translucent android.app.Dialog, over a dimmed background when
// hasShadowBg is on. A tap beside the content or Back dismisses it when the options allow.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout put inside the popup; subclasses return their own. */
    protected int getImplLayoutId() {
        return -1;
    }

    /** Puts the implementation layout into this view; runs once, just before onCreate. */
    protected abstract void initPopupContent();

    /** Runs once, after the layout is in place and before the popup first shows. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            initPopupContent();
            onCreate();
            setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(popupInfo.isDismissOnBackPressed);
            dialog.setOnDismissListener(d -> onDismiss());
        }
        // The popup appears and goes at once, with none of the show and dismiss animations the
        // library plays.
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            Rect rect = new Rect();
            View content = getChildAt(0);
            if (content != null) content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }
}
