/*
 * PopupWindow of a caller-chosen size whose content is inflated from ppw_saveimg; callers fetch
 * its children through getView to attach their own handlers.
 */
package com.quanevel.rm.views.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.quanevel.rm.R;

public class SaveImagePopupWindow extends PopupWindow {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View mContentView;

    /**
     * @param width   PopupWindow的宽度
     * @param height  PopupWindow的高度
     */
    public SaveImagePopupWindow(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        this.setWidth(width);
        this.setHeight(height);

        this.setAnimationStyle(R.style.popwindow_web_AnimationPreview);

        mContentView = LayoutInflater.from(context).inflate(R.layout.ppw_saveimg, null);
        this.setContentView(mContentView);

        // A fully transparent background gives the window a background drawable, which the
        // platform needs for outside touches to dismiss it; with focusability set too, a tap
        // outside or the back key closes the popup.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置PopupWindow外部区域是否可触摸
        this.setOutsideTouchable(true);

        this.setFocusable(true); // 设置PopupWindow可获得焦点
    }

    public View getView(int id){
        return mContentView.findViewById(id);

    }

}
