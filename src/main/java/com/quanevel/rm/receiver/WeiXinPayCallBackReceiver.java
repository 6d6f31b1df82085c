/*
 * Passes a payment result, as a code and a message, to one waiting listener. sendBroadReceiver
 * broadcasts the pair inside the package, and onReceive forwards it to the listener and then
 * empties the list, so each listener hears at most one result. Adding a listener first clears any
 * earlier one, so only the latest registrant is kept.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.quanevel.rm.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 微信支付回调广播接收器
 */
public class WeiXinPayCallBackReceiver extends BroadcastReceiver {
    public static final String WEI_XIN_PAY_CALL_BACK_ACTION = "com.nyb.weixinPayCallBackAction";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private List<OnWeiXinPayCallBackListener> mListeners = new ArrayList<>();

    private WeiXinPayCallBackReceiver() {
    }

    public static WeiXinPayCallBackReceiver instance() {
        return WeiXinPayCallBackReceiverSingle.RECEIVER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("接收到  微信支付广播");
        // With no listener, the broadcast is dropped after logging; nothing is queued for a
        // listener added later.
        if (mListeners.isEmpty()) return;
        LogUtil.e("微信支付广播  开始遍历 接受者");
        // A missing code reads as 0.
        int code = intent.getIntExtra(KEY_CODE, 0);
        String msg = intent.getStringExtra(KEY_MSG);
        LogUtil.e("微信支付广播  数据:  code: " + code +"   -->  msg: " + msg);
        for (OnWeiXinPayCallBackListener listener : mListeners) {
            listener.onWeiXinPayCallBack(code, msg);
        }
        // Clearing here makes delivery one-shot. A second broadcast that arrives before anyone
        // calls addOnWeiXinPayCallBackListener again finds the list empty and returns early.
        mListeners.clear();
    }

    public void sendBroadReceiver(int code, String msg, Context context) {
        LogUtil.e("发送  微信支付广播");
        Intent intent = new Intent();
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_MSG, msg);
        intent.setAction(WEI_XIN_PAY_CALL_BACK_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void addOnWeiXinPayCallBackListener(OnWeiXinPayCallBackListener listener) {
        // Clearing first keeps at most one listener. For example, if screen A adds a listener and
        // then screen B adds one, only B receives the next result.
        mListeners.clear();
        mListeners.add(listener);
    }

    public void registeReceiver(Context context) {
        LogUtil.e("微信支付回调广播 注册");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WEI_XIN_PAY_CALL_BACK_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unRegisterReceiver(Context context) {
        LogUtil.e("微信支付回调广播 销毁");
        context.unregisterReceiver(this);
    }

    private static class WeiXinPayCallBackReceiverSingle {

        private static final WeiXinPayCallBackReceiver RECEIVER = new WeiXinPayCallBackReceiver();

    }

    public interface OnWeiXinPayCallBackListener {
        void onWeiXinPayCallBack(int code, String msg);
    }
}
