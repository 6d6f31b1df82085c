/*
 * Umeng push handler. Notification messages get the library's default handling only while the
 * app's push switch is on. Custom messages go straight to NotificationReceiver whatever that
 * switch says.
 */
package com.quanevel.rm.message;

import android.content.Context;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.receiver.NotificationReceiver;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

/**
 * 友盟推送消息处理
 */
public class NMMessageHandler extends UmengMessageHandler {

    /**
     * 通知消息：用户关闭了消息推送时不显示
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // When the switch is off, super is skipped, so the notification is dropped without being
        // shown.
        if (RMApplication.getInstance().isHandlePushMessageStatus()) {
            super.dealWithNotificationMessage(context, msg);
        }
    }

    /**
     * 自定义消息：custom 为通知名（如 /member/info），extra 为参数，交给 NotificationReceiver 分发
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // The extras are copied into a new HashMap before being handed on with the custom name.
        NotificationReceiver.instance().sendBroadReceiver(msg.custom, new HashMap<>(msg.extra), context);
    }
}
