package com.quanevel.rm.views.jsbridge;

/**
 * Native handler the page calls by name; it answers through function's success or error callback.
 */
public interface BridgeHandler {
    void handler(String data, ResponseCallBackFunction function);
}
