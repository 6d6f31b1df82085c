/*
 * Lets a bridge handler answer a page request with success or error data.
 */
package com.quanevel.rm.views.jsbridge;

public interface ResponseCallBackFunction {

    void onSuccessCallBack(String data);
    void onErrorCallBack(String data);
}
