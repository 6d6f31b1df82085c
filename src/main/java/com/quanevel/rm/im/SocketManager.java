package com.quanevel.rm.im;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.quanevel.rm.activitys.mine.ChatActivity;
import com.quanevel.rm.activitys.mine.NotificationMsgList;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.db.NotifyMsgManager;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.quanevel.rm.utils.ExecutorsUtils;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.RMNotify;

import java.util.ArrayList;
import java.util.List;

/*
   desc:socket 的管理类
*/
public class SocketManager {
    public static int EVENT_NEW_MSG = 1;
    public static String NEW_MSG_ACTION = "com.quanevel.rmnew_msg_action";
    public static String EXTRA_EVENT = "event";
    public static String EXTRA_STR_VALUE = "value_str";
    private SocketService msocketService;
    private ServiceConnection mConnection;
    private List<SocketEventCallBack> mSocketListeners;
    private MessageReceiver messageReceiver;

    private boolean isRegistered = false;
    private boolean isBindConnected;

    private SocketManager() {
        if (mSocketListeners == null) {
            mSocketListeners = new ArrayList<>();
        }
    }

    /**
     * Holder idiom: the instance is created when instance() is first called, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class Holder {
        private static SocketManager instance = new SocketManager();
    }

    public static SocketManager instance() {
        return Holder.instance;
    }

    /**
     * Registers on the application context so the receiver outlives the calling activity.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Sets isRegistered so loginSocket
     * registers only once.
     */
    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NEW_MSG_ACTION);
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
        }
        //Android 8.0 进行了优化
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.getApplicationContext().registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(messageReceiver, filter);
        }
        isRegistered = true;
    }

    public void addSocketActListener(SocketEventCallBack socketActionListener) {
        if (socketActionListener != null)
            mSocketListeners.add(socketActionListener);
    }

    public void removeSocketActionListener(SocketEventCallBack socketActionListener) {
        if (socketActionListener != null)
            mSocketListeners.remove(socketActionListener);
    }

    /**
     * Does nothing until onServiceConnected has set msocketService. handleCMD is called directly
     * in this process, so the intent only carries the command and biz.
     */
    public void notifyServer(Context context, int biz_) {
        if (msocketService != null) {
            Intent intent = new Intent(context, SocketService.class);
            intent.putExtra(SocketService.CMD, SocketService.CMD_NOTIFY_SERVER);
            intent.putExtra(SocketService.BIZ, biz_);
            msocketService.handleCMD(intent);
        }
    }

    /*
    *   desc;初始化socket client
     *  data=loginbody
    *   */
    public void loginSocket(Context context, String data) {
        boolean bound = mConnection != null && isBindConnected;
        // One connection object is reused so that unbindService passes the same instance that was
        // bound.
        if (mConnection == null) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    SocketService.SocketBinder binder = (SocketService.SocketBinder) iBinder;
                    msocketService = binder.getService();
                    isBindConnected = true;
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    isBindConnected = false;
                }
            };
        }
        Intent intent = new Intent(context, SocketService.class);
        intent.putExtra(SocketService.CMD, SocketService.CMD_INIT_SOCKET);
        intent.putExtra(SocketService.DATA, data);
        // The system runs onBind, and with it CMD_INIT_SOCKET, for this intent. It caches the
        // binder by intent and ignores extras, so a service that is bound already takes the
        // command directly.
        context.bindService(intent, mConnection, context.BIND_AUTO_CREATE); //启动连接service
        if (bound) {
            msocketService.handleCMD(intent);
        }
        if (isRegistered == false)
            registerReceiver(context);
    }

    public void unbindService(Context context) {
        LogUtil.e("----unbidnerservice-----");
        try {
            // Unbinds only after onServiceConnected. The connection is cleared either way, so the
            // next loginSocket builds a fresh one.
            if (mConnection != null && isBindConnected) {
                LogUtil.e("-------unbinder --");
                context.unbindService(mConnection);
            }
            mConnection = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disConnect() {
        SocketClient.instance().disconnect();
    }

    /**
     * Order matters: release the socket through the still-held service reference, then unbind,
     * then drop the receiver.
     */
    public void logoutSocket(Context context) {
        if (msocketService != null) {
            Intent intent = new Intent(context, SocketService.class);
            intent.putExtra(SocketService.CMD, SocketService.CMD_RELEASE_SOCKET);
            msocketService.handleCMD(intent);
        }
        unbindService(context);
        if (messageReceiver != null) {
            context.getApplicationContext().unregisterReceiver(messageReceiver);
            isRegistered = false;
        }
    }

    private void removeAllCallbacks() {
        mSocketListeners.clear();
    }

    /**
     * The foreground flags live in shared preferences under "isforeground" and "msgnotify",
     * defaulting to false.
     */
    public boolean isChatForeground() {
        return RMSharedPreference.getInstance().getBooleanValue("isforeground", false);
    }

    public boolean isMsgNotifyForeground() {
        return RMSharedPreference.getInstance().getBooleanValue("msgnotify", false);
    }

    public void setChatIsForeground(boolean is) {
        RMSharedPreference.getInstance().setValue("isforeground", is);
    }

    public void setMsgNotiyForeground(boolean is) {
        RMSharedPreference.getInstance().setValue("msgnotify", is);
    }

    /**
     * Acts only on NEW_MSG_ACTION carrying EVENT_NEW_MSG. A missing event extra reads as 0 and is
     * ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {
        private long memerId; //memberId
        private NotifyMsgManager mnotifyMsgManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int event = intent.getIntExtra(EXTRA_EVENT, 0);
            if (TextUtils.equals(NEW_MSG_ACTION, action)) {
                if (event == EVENT_NEW_MSG) {
                    LogUtil.e("receive new message");
                    String value = intent.getStringExtra(EXTRA_STR_VALUE);
                    try {
                        NotifyMsg msg = JsonUtil.fromJSON(NotifyMsg.class, value);
                        // A null or unparseable payload ends here. Other exceptions are caught
                        // below, so no listener or notification fires.
                        if (msg == null)
                            return;
                        int type = msg.type;
                        int biz = msg.biz;
                        String brief = msg.brief;
                        if (TextUtils.isEmpty(brief))
                            brief = "新消息提示";

                        LogUtil.e("接收到的消息----》  " + value);
                        /*
                          desc:将接收到的消息存入数据库
                         */
                        ExecutorsUtils.getInstance().execute(() -> {
                            memerId = msg.member_id;
                            // A member_id of 0 means the message carries none, so the stored
                            // "memerId_l" is used.
                            if (memerId == 0L) {
                                memerId = RMSharedPreference.getInstance().getLongValue("memerId_l");
                            }

                            LogUtil.e("memerId LL  " + memerId);
                            if (mnotifyMsgManager == null) {
                                mnotifyMsgManager = DbManager.getInstance().notifyMsgManager();
                            }
                            //查询指定的memerId 并且为指定的type
                            NotifyMsg mmsg = mnotifyMsgManager.querySpecifiedTypeMsg(memerId, type);
                            if (mmsg != null) {
                                int currentBiz;
                                if (isChatForeground()) {
                                    currentBiz = RMSharedPreference.getInstance().getCurrentBizValue();
                                    // If the chat screen is open on this biz, the user is reading
                                    // it, so the unread count resets. Type 4 also matches biz 3.
                                    // Example: stored 2, incoming 3, open biz 5 gives 5 for type 1
                                    // and 0 for type 4 while biz 3 is open.
                                    if ((type == 4 && currentBiz == 3) || type == currentBiz) {
                                        mmsg.count = 0;
                                    } else {
                                        mmsg.count += msg.count;
                                    }
                                } else
                                    mmsg.count += msg.count;

                                mmsg.brief = msg.brief;
                                mmsg.time = msg.time;
                                // The link is only replaced by a non-empty one, while brief and
                                // time are always replaced.
                                if (!TextUtils.isEmpty(msg.link))
                                    mmsg.link = msg.link;
                                mnotifyMsgManager.update(mmsg);
                            } else {
                                if (isChatForeground()) {
                                    int currentBiz = RMSharedPreference.getInstance().getCurrentBizValue();
                                    if ((type == 4 && currentBiz == 3) || type == currentBiz) {
                                        // A new row keeps the incoming count unless the same
                                        // open-chat rule zeroes it.
                                        msg.count = 0;
                                    }
                                }
                                mnotifyMsgManager.add(msg);
                            }
                            if (!isChatForeground()) {//如果不是在前台直接发送广播，刷新数据。
                                NewMsgNotifyReceiver.instance().sendBroadReceiver(context, "newmsg");
                            }
                        });
                        // Callbacks must not add or remove listeners inside event(), since this
                        // loop iterates the live list.
                        for (SocketEventCallBack callBack : mSocketListeners) {
                            callBack.event(event);
                        }

                        // A system notification appears only when neither the chat nor the
                        // notification list is in front. Types 1, 2 and 4 open the chat for that
                        // biz, and every other type opens the order list.
                        if (!isChatForeground() && !isMsgNotifyForeground()) {
                            RMNotify.setNotificationChannel(context);
                            if (type == 1 || type == 2 || type == 4) { //会话消息
                                RMNotify.show(context, "消息通知", brief, ChatActivity.class, biz);
                            } else { //订单通知
                                RMNotify.show(context, "订单消息", brief, NotificationMsgList.class);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public interface SocketEventCallBack {
        void event(int event_);
    }
}
