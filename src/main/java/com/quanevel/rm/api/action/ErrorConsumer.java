/*
 * Maps an RxJava error to a user-facing message string and passes it to an optional
 * ConsumErrorListener, for use as the onError callback of a subscription.
 */
package com.quanevel.rm.api.action;

import com.google.gson.JsonSyntaxException;
import com.quanevel.rm.R;
import com.quanevel.rm.utils.StringUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorConsumer implements Consumer<Throwable> {
    private ConsumErrorListener mListener;
    public ErrorConsumer(ConsumErrorListener listener) {
        this.mListener=listener;
    }
    public ErrorConsumer(){

    }
    @Override
    public void accept(Throwable throwable) {
        String message;
        if (throwable instanceof SocketTimeoutException) {
            message = StringUtil.getString(R.string.label_net_socket_time_out_repreat);
        }
        else if (throwable instanceof UnknownHostException) {
            message = StringUtil.getString(R.string.label_net_unkonwn_host_repreat);
        }
        else if (throwable instanceof ConnectException) {
            message = StringUtil.getString(R.string.label_net_unkonwn_host_repreat);
        }
        else if (throwable instanceof JsonSyntaxException) {
            message = StringUtil.getString(R.string.label_net_data_style_faile);
        }else {
            // Any other throwable gets a fixed Chinese prefix plus its own message, which reads
            // "null" when the throwable has none.
            message = "未知错误: "+throwable.getMessage();
        }
        // With the no-argument constructor the listener is null, so the message is built, then
        // dropped, and the error is silently consumed.
        if(mListener!=null){
            mListener.onError(message);
        }
    }
    public interface ConsumErrorListener{
        void onError(String message);
    }
}
