package com.quanevel.rm.views.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
