/*
 * Static helpers that let callers use one method on both old and new Android releases by comparing
 * Build.VERSION.SDK_INT with a version code. Every method reads the SDK level; most branch once
 * between a newer API and an older substitute. generateViewId also keeps a process-wide counter,
 * which it uses only below API 17.
 */
package com.quanevel.rm.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class VersionUtil {

    /**
     * True on API 19 (KITKAT) and above; this is the same test as isTranslucentStatus.
     */
    public static boolean isNeedStatusTran(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True from API 23 (M), the level where runtime permission requests apply.
     */
    public static boolean shouldAskPermission(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static boolean isTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Next id handed out below API 17. It starts at 1 so 0 is never returned, and it is atomic
     * because any thread may call generateViewId.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Compare-and-set loop: if another thread moves the counter between get and
            // compareAndSet, the set fails and the read is retried, so each caller gets a distinct
            // id.
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                // Example: when the counter holds 0x00FFFFFF, that value is returned and the
                // stored next value wraps to 1.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }else {
            return View.generateViewId();
        }

    }

    public static void removeRule(RelativeLayout.LayoutParams layoutParams,int verb){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Below API 17 there is no removeRule, so setting the rule's anchor to 0 clears it
            // instead.
            layoutParams.addRule(verb,0);
        }else {
            layoutParams.removeRule(verb);
        }

    }

    /**
     * Example: isAfter(21) is true on API 21 and any later level.
     */
    public static boolean isAfter(int target){
        return Build.VERSION.SDK_INT >= target;
    }

    /**
     * Acts only on API 21 and above: it reads the theme's selectableItemBackground, recycles the
     * TypedArray, then makes the view clickable so the pressed state shows. Below 21 the view is
     * left untouched.
     */
    public static void setSelectableItemBackGround(Activity context, View view){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            Drawable foreground = a.getDrawable(0);
            a.recycle();
            view.setBackground(foreground);
            view.setClickable(true);
        }

    }

    public static void setViewBackgroundDrawable(View view, Drawable drawable){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setBackground(drawable);
        }else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setSettings(WebView mWebView){
        WebSettings webSettings = mWebView.getSettings();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Content debugging follows the app's debuggable flag, so it is on only in debuggable
            // builds.
            boolean debuggable = (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        // On API 16 and above, JavaScript and file access are enabled, but pages loaded from file
        // URLs may not read other files or other origins.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            webSettings.setAllowFileAccess(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }
}
