/*
 * Keeps a single Socket.IO connection to the chat endpoint in a lazily created singleton. init
 * builds the socket with the token as a query parameter, or rebuilds it when the token changes.
 * Each socket gets listeners for incoming adviser messages, connect and disconnect, and connects
 * straight away. A disconnect tears the socket down and schedules a rebuild through init after a
 * delay. notifyRemoteServer sends a biz code to the server on the adviser event.
 */
package com.quanevel.rm.im;

import android.content.Context;
import android.text.TextUtils;

import com.quanevel.rm.api.URL;
import com.quanevel.rm.im.listener.ChatMessageListener;
import com.quanevel.rm.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** socket管理工具类
 */

public class SocketClient {
    private Socket mSocket;
    /**
     * Number of rebuild attempts in a row; the connect listener resets it to zero.
     */
    private int mReconnectCount;
    /**
     * Token the current socket was built with; init compares against it to decide whether to
     * rebuild.
     */
    private String mToken = "";
    private final String EVENT_NEW_MSG = "adviserMsg";

    private final String SEND_NEW_MSG = "adviser";
    /**
     * Set true by the connect listener and false by the disconnect listener.
     */
    private boolean isLinked;
    /**
     * Pending rebuild timer; releaseAll disposes it.
     */
    private Disposable mdisposable;

    private SocketClient() {

    }

    private static class Holder {
        private static SocketClient
                instance = new SocketClient();

    }

    public static SocketClient instance() {
        return Holder.instance;
    }

    /**
     * With an existing socket and the same token nothing happens, even if that socket is not
     * connected.
     */
    public void init(Context context, String toke) {
        LogUtil.e("socket--init---->  ");
        if (mSocket != null) {
            if (!TextUtils.equals(toke, mToken)) {//不一样就更新
                // Releasing first removes the old listeners and disposes any pending timer before
                // the new socket is built.
                releaseAll();
                createSocket(context, toke);
            }
        } else {
            createSocket(context, toke);
        }
    }

    private void createSocket(Context context, String token) {
        // The token is stored before the socket is built, so if IO.socket throws, mSocket stays
        // null and the next init call builds again.
        this.mToken = token;
        IO.Options opt = new IO.Options();
        opt.forceNew = false;//连接的时候可以复用已有连接
        opt.reconnection = true;//断网的情况下，自动重连
        opt.reconnectionDelay = 3000;//重连时间间隔，刚开始是3秒
        opt.reconnectionDelayMax = 5000;//以指数形式增长的最大时间，如果后台一直连接不上，指数增长的时间上限。
        opt.query = "token=" + token;
        try {
            // Failures are only printed; mSocket then stays null, and connect, disconnect and
            // notifyRemoteServer do nothing.
            mSocket = IO.socket(URI.create(URL.chatApi), opt);
            // Listeners are registered before connect so that the connect event is not missed.
            intitSocketListener(context);
            connect();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private Emitter.Listener mChatMessageListener;
    private Emitter.Listener mConnectedListener;
    private Emitter.Listener mDisconnectedListener;

    private void intitSocketListener(Context context) {

        mChatMessageListener = new ChatMessageListener(context);

        mConnectedListener = objects -> {
            isLinked = true;
            mReconnectCount = 0;
            LogUtil.e("onnection:------  " + objects.length);
        };

        // A disconnect drops the socket entirely, then after 5 s calls init, which builds a new
        // one because mSocket is null. mReconnectCount is checked before it is incremented and
        // reset only on a successful connect, so counts 0 to 5 give at most six attempts in a row.
        mDisconnectedListener = objects -> {
            LogUtil.e("discontection-----:  " + objects[0].toString());
            isLinked = false;
            releaseAll();
            // Observable.timer emits on RxJava's computation scheduler, so the rebuild through
            // init runs off the main thread.
            mdisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                    .filter((aLong -> mReconnectCount <= 5))
                    .subscribe(aLong -> {
                        mReconnectCount++;
                        init(context, mToken);
                    });
        };
        Emitter.Listener connectErrorListener = objects -> {

        };

        mSocket.on(EVENT_NEW_MSG, mChatMessageListener).on(Socket.EVENT_CONNECT, mConnectedListener)
                .on(Socket.EVENT_DISCONNECT, mDisconnectedListener)
                .on(Socket.EVENT_CONNECT_ERROR, connectErrorListener); //连接出错不处理

    }

    /**
     * 咨询服务时的状态   通知后端socket
     */
    public void notifyRemoteServer(int biz) {
        LogUtil.e("bize remote--->  " + biz);
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("biz", biz);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Without a socket the event is dropped; sending does not check isLinked.
        if (mSocket != null) {
            mSocket.emit(SEND_NEW_MSG, sendData, new Ack() {
                @Override
                public void call(Object... objects) {
                    // An ack that arrives with no arguments throws on objects[0]; the exception is
                    // caught and printed.
                    try {
                        LogUtil.e("emit biz, call back " + objects[0].toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }


    public void connect() {
        if (mSocket != null) {
            mSocket.connect();
        }
    }

    public void disconnect() {
        if (mSocket != null)
            mSocket.disconnect();
    }

    /**
     * Listeners are removed before disconnect, so the disconnect event this causes does not reach
     * mDisconnectedListener and schedule another rebuild.
     */
    public void releaseAll() {
        if (mSocket != null)
            mSocket.off();
        disconnect();
        mSocket = null;
        // Disposing the timer cancels a scheduled rebuild when the socket is released by hand or
        // on a token change.
        if (mdisposable != null) mdisposable.dispose();
    }
}
