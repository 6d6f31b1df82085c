// Stand-in for Umeng push's UTrack (the push service can't be had here): only its alias callback.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
