/*
 * Shows the current member's notification messages, read from the local database and not from the
 * network. The base list activity calls getObservable to load, and it reloads through
 * fetchDatas(false) whenever NewMsgNotifyReceiver reports a new message. Tapping a row clears its
 * unread count and opens a screen chosen by its type; the delete view removes the row, and the
 * toolbar menu clears every unread count. onResume and onDestroy switch the socket manager's
 * foreground flag on and off, and onDestroy also broadcasts "updatemsgcount".
 */
package com.quanevel.rm.activitys.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseListV2Activity;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.im.SocketManager;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.ExecutorsUtils;
import com.quanevel.rm.utils.RMNotify;
import com.quanevel.rm.views.event.NMEventHandle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;
import java.util.Map;

public class NotificationMsgList extends BaseListV2Activity<NotifyMsg, BaseViewHolder> {
    private NewMsgNotifyReceiver.OnNewMsgReciverListener mNotifyMsgListener;
    /**
     * The member whose messages are listed; zero means it has not been read from the user yet.
     */
    private int memerId;

    @Override
    protected BaseQuickAdapter<NotifyMsg, BaseViewHolder> getAdapter() {
        return new NotificationMsgAdapter();
    }

    @Override
    protected Observable<ApiResponseV2<List<NotifyMsg>>> getObservable(Map<String, Object> params) {
        // Wraps the database rows in a successful ApiResponseV2 so the base list handles local
        // data like a server reply. params are ignored, and only onNext is called.
        return Observable.create(new ObservableOnSubscribe<ApiResponseV2<List<NotifyMsg>>>() {
            @Override
            public void subscribe(ObservableEmitter<ApiResponseV2<List<NotifyMsg>>> emitter) {
                // If the member id is still zero when the query runs, it is read from the user
                // here.
                if (memerId == 0) {
                    memerId = application.getUser_2().member_id;
                }
                List<NotifyMsg> list = DbManager.getInstance().notifyMsgManager().queryNotifyMsgList(memerId);
                ApiResponseV2<List<NotifyMsg>> v2 = new ApiResponseV2<>();
                v2.state = true;
                v2.data = list;
                emitter.onNext(v2);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The header is added only while notifications are turned off for the app; its close
        // button removes every header view.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.open_notification_tip, (ViewGroup) mRecyclerView.getParent(),
                    false);
            View iv_close = headerView.findViewById(R.id.iv_close);
            View tv_to_notify_set = headerView.findViewById(R.id.tv_to_notify_set);
            iv_close.setOnClickListener(v -> mAdapter.removeAllHeaderView());
            tv_to_notify_set.setOnClickListener(v -> RMNotify.toNotifySetting(NotificationMsgList.this, "tmp"));
            mAdapter.addHeaderView(headerView);
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.tv_delete) {
                    NotifyMsg msg = mAdapter.getItem(position);
                    if (msg != null) {
                        // The database delete runs on the executor, while the adapter row is
                        // removed at once; the row is removed even when getItem returns null.
                        ExecutorsUtils.getInstance().execute(() -> DbManager.getInstance().notifyMsgManager().delete(msg));
                    }
                    mAdapter.remove(position);
                }
            }
        });


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotifyMsg msg = mAdapter.getItem(position);
                if (msg == null) {
                    return;
                }
                // The count is zeroed in memory first, so the badge clears on the next redraw.
                // After the database update succeeds the whole list is redrawn, and errors are
                // ignored.
                msg.count = 0;
                DbManager.getInstance().notifyMsgManager().clearItemCount(msg).compose(NotificationMsgList.this.bindToLifecycle()).
                        subscribe(m -> mAdapter.notifyDataSetChanged(), throwable -> {
                        });

                // Types 1, 2 and 4 open the chat screen with 1, 2 and 3; type 3 opens the order
                // message list. Type 5 and all other types follow msg.link, but only when it is
                // not empty.
                switch (msg.type) {
                    case 1:
                        SkipActivityService.toChativity(NotificationMsgList.this, 1);
                        break;
                    case 2:
                        SkipActivityService.toChativity(NotificationMsgList.this, 2);
                        break;
                    case 3:
                        SkipActivityService.toOrderMsgListAct(NotificationMsgList.this);
                        break;
                    case 4:
                        SkipActivityService.toChativity(NotificationMsgList.this, 3);
                        break;
                    case 5:
                        if (!TextUtils.isEmpty(msg.link)) {
                            NMEventHandle.instance().hanleStr(NotificationMsgList.this, msg.link);
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(msg.link)) {
                            NMEventHandle.instance().hanleStr(NotificationMsgList.this, msg.link);
                        }
                        break;
                }
            }
        });
        // Set after the listeners are attached; getObservable also fills it when it is still zero.
        memerId = application.getUser_2().member_id;
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is kept in a field so that onDestroy can remove this same instance.
        mNotifyMsgListener = s -> fetchDatas(false);
        NewMsgNotifyReceiver.instance().addNewmsgReceiveListener(mNotifyMsgListener);
    }

    private void clearAllunreadMsg() {
        // The database clear for memerId runs in the background, while the rows in memory are
        // zeroed and redrawn at once.
        ExecutorsUtils.getInstance().execute(() -> DbManager.getInstance().notifyMsgManager().clearAllCount(memerId));
        for (NotifyMsg msg : mAdapter.getData()) {
            msg.count = 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showFirstinLoadingView() {
        super.showFirstinLoadingView();
    }

    @Override
    protected void hideFirstLoadingView() {
        super.hideFirstLoadingView();
    }

    @Override
    protected boolean enableLoadMore() {
        // One database query returns every row, so paging is off.
        return false;
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.menu_clear;
    }

    @Override
    protected void onMenuClick(MenuItem item) {
        clearAllunreadMsg();
    }

    @Override
    protected boolean toolbarCannScroll() {
        return false;
    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.notification_empty, ((ViewGroup) mRecyclerView.getParent()),
                false);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.label_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocketManager.instance().setMsgNotiyForeground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The foreground flag is turned off and the listener removed before the broadcast is sent,
        // so this screen does not reload in answer to its own update.
        SocketManager.instance().setMsgNotiyForeground(false);
        NewMsgNotifyReceiver.instance().removeListener(mNotifyMsgListener);
        NewMsgNotifyReceiver.instance().sendBroadReceiver(NotificationMsgList.this, "updatemsgcount");
    }
}
