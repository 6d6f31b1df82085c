/*
 * Forwards each socket event it is registered for as an app broadcast. call takes the text of the
 * first argument and sends it under SocketManager.NEW_MSG_ACTION, with EVENT_NEW_MSG as the event
 * extra, for the receiver to handle.
 */
package com.quanevel.rm.im.listener;

import android.content.Context;
import android.content.Intent;

import com.quanevel.rm.im.SocketManager;
import com.quanevel.rm.utils.LogUtil;

import io.socket.emitter.Emitter;

/**
 * socket 新消息（adviserMsg）监听：把消息体以广播发给 SocketManager.MessageReceiver
 */
public class ChatMessageListener implements Emitter.Listener {
    private Context mContext;

    public ChatMessageListener(Context context) {
        mContext = context;
    }

    @Override
    public void call(Object... args) {
        LogUtil.e("adviserMsg----->  " + args[0]);
        Intent intent = new Intent(SocketManager.NEW_MSG_ACTION);
        intent.putExtra(SocketManager.EXTRA_EVENT, SocketManager.EVENT_NEW_MSG);
        intent.putExtra(SocketManager.EXTRA_STR_VALUE, args[0].toString());
        // Setting the package keeps the broadcast inside this app, so only its own receivers get
        // the message text.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
