// Stand-in for the Umeng one-key login SDK's result callback (carrier sign-in can't be had here).
package com.umeng.umverify;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
