package com.quanevel.rm.views.popuwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.quanevel.rm.R;

/**
 * Menu shown on a long press in a web page. type is the WebView.HitTestResult type pressed; the
 * image menu (5, IMAGE_TYPE) offers "view" and "save".
 */
public class WebViewItemLongClickedPopWindow extends PopupWindow {
    private final View mContentView;

    public WebViewItemLongClickedPopWindow(Context context, int type, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.popwindow_web_AnimationPreview);
        mContentView = LayoutInflater.from(context).inflate(R.layout.popwindow_web_image_longclicked, null);
        setContentView(mContentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public View getView(int id) {
        return mContentView.findViewById(id);
    }
}
