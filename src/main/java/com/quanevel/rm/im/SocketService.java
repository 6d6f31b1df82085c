/*
 * Android service that routes integer commands, read from intent extras, to the SocketClient
 * singleton: initialise it with a DATA string, release it and stop, broadcast a new-message event,
 * or notify the remote server with a business code. Commands arrive either through onBind, which
 * runs one command and then returns a binder, or through handleCMD, called by clients holding that
 * binder. An absent CMD reads as -1 and matches no case, so nothing happens.
 */
package com.quanevel.rm.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quanevel.rm.utils.LogUtil;

/*
    socket sevice

    cmd_init_socket 初始化socket
    cmd_release_socket 关闭socket
    cmd_new_message 新消息广播
    cmd_notify_server 通知服务器
 */
public class SocketService extends Service {

    /**
     * CMD selects the command, DATA carries the init string and BIZ carries the business code sent
     * to the server.
     */
    public static final String CMD = "cmd";
    public static final String DATA = "data";
    public static final String BIZ = "biz_";
    public static final int CMD_INIT_SOCKET = 0;
    public static final int CMD_RELEASE_SOCKET = 1;
    public static final int CMD_NEW_MESSAGE = 2;
    public static final int CMD_NOTIFY_SERVER = 3;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Dispatches one command, e.g. cmd=3 with biz_=5 calls notifyRemoteServer(5); biz_ defaults to
     * 0 when absent. The new-message case rebroadcasts the received intent itself, so its action
     * and extras reach receivers unchanged.
     */
    public void handleCMD(Intent intent) {
        int cmd = intent.getIntExtra(CMD, -1);
        int biz_ = intent.getIntExtra(BIZ, 0);
        switch (cmd) {
            case CMD_INIT_SOCKET:
                initSocket(intent);
                break;
            case CMD_RELEASE_SOCKET:
                releaseSocket();
                break;
            case CMD_NEW_MESSAGE: //新消息广播
                sendBroadcast(intent);
                break;
            case CMD_NOTIFY_SERVER:
                notiyRmoteServer(biz_);
                break;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding runs at most one command and ignores CMD_NOTIFY_SERVER; the binder is returned
        // in every case.
        int cmd = intent.getIntExtra(CMD, -1);
        LogUtil.e("socketonBindService:---" + " cmd");
        switch (cmd) {
            case CMD_INIT_SOCKET:
                initSocket(intent);
                break;
            case CMD_RELEASE_SOCKET:
                releaseSocket();
                break;
            case CMD_NEW_MESSAGE:
                // Unlike handleCMD, this builds a fresh NEW_MSG_ACTION intent instead of reusing
                // the caller's.
                sendNewMwssage();
                break;
        }
        return new SocketBinder();
    }

    /**
     * Returns the outer instance so in-process clients can call handleCMD directly.
     */
    public class SocketBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    private void initSocket(Intent intent) {
        String data = intent.getStringExtra(DATA);
        SocketClient.instance().init(this, data);
    }

    //广播发送新消息事件
    private void sendNewMwssage() {
        Intent intent = new Intent(SocketManager.NEW_MSG_ACTION);
        intent.putExtra(SocketManager.EXTRA_EVENT, SocketManager.EVENT_NEW_MSG);
        sendBroadcast(intent);
    }

    /**
     * stopSelf leads to onDestroy, which calls releaseAll as well.
     */
    private void releaseSocket() {
        SocketClient.instance().releaseAll();
        stopSelf();
    }

    private void notiyRmoteServer(int biz_) {
        SocketClient.instance().notifyRemoteServer(biz_);
    }

    /**
     * Releasing here frees the client even when the system, not a release command, destroys the
     * service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketClient.instance().releaseAll();
    }

    /**
     * The start intent is not dispatched; START_STICKY asks the system to recreate the service
     * after it is killed, possibly with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 如果service被系统杀死后会尝试重启
        return START_STICKY;
    }
}
