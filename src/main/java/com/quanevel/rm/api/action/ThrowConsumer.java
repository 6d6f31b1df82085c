/*
 * Handles RxJava errors for screens. It logs the stack trace, hides an optional LoadingView, shows
 * a message for four network or parse exception types, then forwards the throwable to an optional
 * listener. Each constructor fills only the fields it takes and leaves the rest null, and every
 * use checks for null, so any combination works.
 */
package com.quanevel.rm.api.action;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.quanevel.rm.R;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Throw 公共错误处理
 */

public class ThrowConsumer implements Consumer<Throwable> {
    private View mSnackView;
    private LoadingView mLoadingView;
    private Context mContext;
    private OnThrowActionErrorListener listener;

    public ThrowConsumer(Context context,View snackView,LoadingView loadingView){
        this.mSnackView = snackView;
        this.mContext = context;
        this.mLoadingView = loadingView;
    }
    public ThrowConsumer(Context context,View snackView,LoadingView loadingView,OnThrowActionErrorListener listener){
        this.mSnackView = snackView;
        this.mContext = context;
        this.mLoadingView = loadingView;
        this.listener = listener;
    }
    public ThrowConsumer(Context context){
        this.mContext = context;
    }
    public ThrowConsumer(Context context,OnThrowActionErrorListener listener){
        this.mContext = context;
        this.listener = listener;
    }


    public ThrowConsumer(Context context,View snackView){
        this.mSnackView = snackView;
        this.mContext = context;
    }
    /**
     * Prefers a short Snackbar on mSnackView with a confirm action that dismisses it. It falls
     * back to a toast on mContext only when there is no snack view, and with neither, nothing is
     * shown.
     */
    private void showMessage(int msgId) {
        if (mSnackView != null) {
            Snackbar snackbar = Snackbar.make(mSnackView, msgId, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
            return;
        }
        if (mContext != null) {
            ToastUtils.show(mContext, msgId);
        }
    }
    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtil.e(Log.getStackTraceString(throwable));
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
        // These are separate ifs, but none of the four exception types subclasses another, so at
        // most one message appears. Any other throwable shows nothing and reaches only the
        // listener.
        if (throwable instanceof SocketTimeoutException) {
            showMessage(R.string.label_net_socket_time_out_repreat);
        }
        if (throwable instanceof UnknownHostException) {
            showMessage(R.string.label_net_unkonwn_host_repreat);
        }
        if (throwable instanceof ConnectException) {
            showMessage(R.string.label_net_unkonwn_host_repreat);
        }
        if (throwable instanceof JsonSyntaxException) {
            showMessage(R.string.label_net_data_style_faile);
        }
        // The listener runs after the message for every throwable, including those that showed
        // none.
        if(listener!=null){
            listener.onThrowActionError(throwable);
        }
    }
    public interface OnThrowActionErrorListener{
        void onThrowActionError(Throwable throwable);
    }
}
