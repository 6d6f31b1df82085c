/*
 * Whenever it receives a broadcast, creates an IWXAPI for the receiving context and registers the
 * app id with it; the intent's contents are ignored.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Desc 微信注册
 */
public class WeiXinPayRegisterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = "YOUR_WECHAT_APP_ID";

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }
}
