/*
 * Splits SDK start-up in two. preInit registers the key and channel without collecting data. Once
 * the user has agreed, init fully initialises UMConfigure and then runs the inherited push, vendor
 * channel and share set-up on a fresh instance, in that order.
 */
package com.quanevel.rm.utils;

import android.app.Application;
import android.content.Context;

import com.quanevel.rm.common.appinit.BaseAppInitialization;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化：同意隐私协议前只预初始化，同意后再初始化统计、推送、厂商通道和分享
 */
public class PushHelper extends BaseAppInitialization {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * 预初始化，不采集任何信息
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, AppHelper.getChannel(context));
    }

    /**
     * 正式初始化（用户同意隐私协议后）
     */
    public static void init(Context context) {
        // The application object is taken from whatever context is passed, so the SDK calls below
        // all receive the same Application.
        Application application = (Application) context.getApplicationContext();
        UMConfigure.init(application, APP_KEY, AppHelper.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushHelper helper = new PushHelper();
        helper.initPushSdk(application);
        helper.initPushChannel(application);
        helper.initShare(application);
    }
}
