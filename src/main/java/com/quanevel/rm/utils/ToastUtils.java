/*
 * Shows toasts through a chain of overloads that resolve resource ids or format strings. All of
 * them end in show(Context, CharSequence, int), which displays the toast only when called on the
 * main thread, so calls from other threads are silently dropped. showDebug uses the application
 * context and a long duration, and shows anything only while the URL.isToast switch is on.
 */
package com.quanevel.rm.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.quanevel.rm.api.URL;
import com.quanevel.rm.app.RMApplication;

public class ToastUtils {
    private ToastUtils() {
        // Thrown so the class cannot be instantiated, even through reflection.
        throw new AssertionError();
    }

    public static void showDebug(String message) {
        if (URL.isToast) {
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG);
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param context   上下文
     * @param message   显示的内容 - 资源ID
     */
    public static void show(Context context, int message) {
        // getText keeps any styling in the string resource, unlike the getString used by the
        // formatting overloads.
        show(context, context.getResources().getText(message), Toast.LENGTH_SHORT);
    }

    /**
     * 根据时长显示Toast（短时间/长时间）[给定相应的显示时长标志]
     *
     * @param context   上下文
     * @param message   显示内容
     * @param duration  显示时间
     */
    public static void show(Context context, int message, int duration) {
        show(context, context.getResources().getText(message), duration);
    }

    /**
     * 短时间显示Toast
     *
     * @param context   上下文
     * @param message   显示的内容 - 字符串
     */
    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     *
     * @param context   上下文
     * @param message   显示的内容 - 字符串
     */
    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * 根据时长显示Toast（短时间/长时间）[给定相应的显示时长标志]
     *
     * @param context   上下文
     * @param message   显示内容
     * @param duration  显示时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        // Comparing loopers tells whether this is the main thread; nothing is posted, so callers
        // on background threads must switch threads themselves.
        if (Looper.getMainLooper() == Looper.myLooper()) {   // 主线程显示吐司/子线程不显示吐司
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void show(Context context, int message, Object... args) {
        show(context, String.format(context.getResources().getString(message), args));
    }

    public static void show(Context context, String message, Object... args) {
        // String.format throws IllegalFormatException when args do not fit the placeholders, e.g.
        // show(ctx, "%d items", "x").
        show(context, String.format(message, args));
    }

    public static void show(Context context, int message, int duration, Object... args) {
        show(context, String.format(context.getResources().getString(message), args), duration);
    }

    public static void show(Context context, String message, int duration, Object... args) {
        show(context, String.format(message, args), duration);
    }

}
