/*
 * When a notification with a custom action is tapped, stores its link and title in
 * RMSharedPreference with the openpush flag set, then launches the app.
 */
package com.quanevel.rm.message;

import android.content.Context;

import com.quanevel.rm.common.RMSharedPreference;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟通知点击处理：记下链接后启动应用，由 MainActivity 打开
 */
public class NMNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        RMSharedPreference sp = RMSharedPreference.getInstance();
        // These values are written before launchApp so that the started app can find them.
        sp.setValue("openpush", true);
        sp.setValue("pushurl", msg.custom);
        sp.setValue("pushtitle", msg.title);
        launchApp(context, msg);
    }
}
