// Stand-in for the Umeng one-key login SDK (carrier sign-in can't be had here): every call answers
// onTokenFailed with {"code":"600007","msg":...} (no SIM), unless a test set a token with setTestToken;
// then checkEnvAvailable answers onTokenSuccess with code "600024" and getLoginToken with code "600000"
// and the "token".
package com.umeng.umverify;

import android.content.Context;

import org.json.JSONObject;

public class UMVerifyHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    private static String testToken;
    private final UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    /** Test hook: the token one-key login gets; null makes it unavailable again. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    /**
     * Ignored here; the SDK needs this secret before it checks the environment or gives a token.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        answer("{\"code\":\"600024\",\"msg\":\"终端支持认证\"}");
    }

    /**
     * The timeout is ignored here.
     */
    public void getLoginToken(Context context, int timeout) {
        answer("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":" + JSONObject.quote(testToken) + "}");
    }

    private void answer(String success) {
        if (testToken == null) {
            listener.onTokenFailed("{\"code\":\"600007\",\"msg\":\"未检测到sim卡\"}");
        } else {
            listener.onTokenSuccess(success);
        }
    }
}
