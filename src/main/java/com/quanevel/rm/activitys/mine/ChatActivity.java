/*
 * Runs one chat conversation for the logged-in member in one business channel (biz) taken from the
 * launching intent. It first shows a page of recent messages from the local database, then asks
 * the server for anything newer than the newest known server msgId, and merges, sorts and stores
 * the result. Outgoing text is saved locally, shown, then posted. Images are shown from their file
 * path, uploaded through a bound service, then posted as a one-element JSON array. A socket login,
 * made after fetching a token, registers a callback that runs getNewMessage whenever the server
 * signals new messages. All of these paths share mMessageLists and the id cursors, and create must
 * call init before initData because initData uses the adapter and database manager that init
 * builds.
 */
package com.quanevel.rm.activitys.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jakewharton.rxbinding4.view.RxView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.SelectPicActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.message.ChatAdapter;
import com.quanevel.rm.api.MessageApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.beans.beanv2.MsgToken;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.db.MessageManager;
import com.quanevel.rm.im.SocketManager;
import com.quanevel.rm.im.UpLoadImageService;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.ExecutorsUtils;
import com.quanevel.rm.utils.RMNotify;
import com.quanevel.rm.views.dialog.ImagesPreviewDialog;
import com.quanevel.rm.views.recycleview.PullRecyclerView;
import com.quanevel.rm.views.recycleview.decoration.DividerDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a single chat thread whose biz value selects the title, the stored rows and the
 * server channel.
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.btn_choose_image)
    ImageView btnChooseImage;
    @BindView(R.id.btn_send)
    TextView  btnSend;
    @BindView(R.id.et_input)
    AppCompatEditText mEtInput;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView   mNavTitle;
    @BindView(R.id.pullrecycler)
    PullRecyclerView mRecyclerView;

    /**
     * Obtained in initData and used by both touch handlers to hide the soft keyboard.
     */
    private InputMethodManager imm;

    /**
     * Set to null in onDestroy, which is why several asynchronous callbacks check it before
     * calling notifyDataSetChanged.
     */
    private ChatAdapter mAdapter;
    /**
     * Handed to the adapter once in init; every later change to it is followed by a notify call on
     * the adapter.
     */
    private List<MessageEntity> mMessageLists;
    private MessageManager      messageManager;
    //当前消息id(用于获取最新的消息)
    private long  mCurrentMaxOrderId;
    //当前最小id
    private long  mCurrentMiniId;
    //当前最小的orderid
    private long  mCurrentMiniOrderId;
    /**
     * Guards getNewMessage so that socket events arriving during a fetch do not start a second
     * request; both the result and the error consumer clear it.
     */
    private boolean isLoadingMsg;
    /**
     * Set while loadPrevMsgs is querying the database, so repeated pull-down gestures are ignored
     * until that query answers.
     */
    private boolean isLoadingPrevMsg;
    //是否还有更多的历史消息
    private boolean haveMorePrevMsg;

    /**
     * Created in initSocket, registered with SocketManager only after a token arrives in getToken,
     * and removed in onDestroy.
     */
    private SocketManager.SocketEventCallBack mSocketEventCallBack;

    /**
     * Connection to UpLoadImageService; once the service connects, mUpLoadImageService is filled
     * and uploadImg can use it.
     */
    private ServiceConnection mImgServiceConnection;
    private UpLoadImageService mUpLoadImageService;

    private List<String> imageLists;
    /**
     * Read from the application's current user in initData, and used as the owner key for database
     * queries and for new messages.
     */
    private int member_id;

    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private final int REQUEST_CHOOSE_IMAGE_CODE = 201;
    /**
     * Defaults to 3 and is replaced by the intent extra "value__". Every database query, fetch and
     * post sends it as biz, and the title is chosen from it: 1 and 3 use string resources, 2 uses
     * a fixed label.
     */
    private int mBiz = 3;
    /**
     * Page size for both the initial local load and each pull-down page; a page shorter than this
     * means no older rows remain.
     */
    private final int queryPreMsgsLimits = 15;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * The order of these calls matters: init builds the adapter and manager, initData loads
     * messages into them, and initSocket installs the socket callback before getToken registers
     * it.
     */
    @Override
    protected void create(Bundle bundle) {
        imageLists = new ArrayList<>();
        isNeedReboot = false;
        init();
        initData();
        initClickEvent();
        initImageService();
        initSocket();

        //清空未读消息
        DbManager.getInstance()
                .notifyMsgManager()
                .clearChatNotifyCount(member_id, mBiz)
                .subscribe(msg -> {
                }, throwable -> {
                });
    }

    private void init() {
        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolbar.setNavigationOnClickListener(v -> finish());
        mNavTitle.setText(getString(R.string.label_chat));

        mMessageLists = new ArrayList<>();
        messageManager = DbManager.getInstance().messageManager();

        // The send button starts disabled; the TextWatcher in initClickEvent enables it only while
        // the trimmed input is non-empty.
        btnSend.setEnabled(false);

        mAdapter = new ChatAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter.setNewDatas(mMessageLists);
        // The retry handler branches on message type. A failed text message is removed from the
        // database and the list, then sent again as a new message with a new tempId. A failed
        // image message is posted again if it already has an uploaded URL; otherwise it is first
        // uploaded again from its local path.
        mAdapter.setRetryListener(new ChatAdapter.RetryClickListener() {
            @Override
            public void onRetryClick(int position, MessageEntity message) {
                //重新加载
                if (message.getType() == 1) {
                    //文本消息
                    if (messageManager != null) {
                        messageManager.delete(message);
                    }
                    mMessageLists.remove(message);
                    mAdapter.notifyDataSetChanged();

                    sendMessage(message.getContent(), 1);
                } else if (message.getType() == 2) {
                    //图片消息
                    if (!TextUtils.isEmpty(message.getImageUrl())) {
                        sendImg(message.getImageUrl(), message);
                    } else if (!TextUtils.isEmpty(message.getImagePath())) {
                        mAdapter.notifyDataSetChanged();
                        // Rebuilds a file-scheme Uri from the stored local path so that the same
                        // upload call used for newly picked images can be reused.
                        Uri uri = new Uri.Builder().scheme("file").path(message.getImagePath()).build();
                        uploadImg(uri, new UpLoadImageService.CallBackListener() {
                            @Override
                            public void onComplete(String imgurl, int index) {
                                sendImg(imgurl, message);
                            }

                            @Override
                            public void onError(int code) {
                                // On upload failure the message is marked with firstFlag, the same
                                // flag every send outcome sets, and the change is written to the
                                // database on the executor.
                                message.setFirstFlag(true);
                                ExecutorsUtils.getInstance().execute(() -> messageManager.update(message));
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
        mAdapter.setImgClickListener(new ChatAdapter.ImgClickListener() {
            @Override
            public void onPreviewImg(List<String> lists, String img) {
                new ImagesPreviewDialog(ChatActivity.this).setData(lists, img);
            }
        });

        // Adds 20dp of vertical spacing between rows, converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new DividerDecoration(0, ScreenUtils.dip2px(this, 20)));
        // Must be set before setAdapter, because RecyclerView rejects changes to stable-id mode
        // once observers are registered.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // Pulling down at the top pages older local messages into the head of the list; pulling up
        // does nothing.
        mRecyclerView.addPullListener(new PullRecyclerView.PullScrollListener() {
            @Override
            public void onPullDown() {
                if (!isLoadingPrevMsg) {
                    loadPrevMsgs();
                }
            }

            @Override
            public void onPullUp() {

            }
        });
        mRecyclerView.scrollToPosition(mMessageLists.size() - 1);
        // Pulling stays off until initData sees a full first page, which suggests older rows
        // exist.
        mRecyclerView.setPullRefresEnable(false);

        //键盘弹起监听
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //利用RecyclerView这个特性，改变高度，监测键盘弹起和隐藏.
                if (bottom < oldBottom) {
                    // A shrinking bottom edge, for example when the keyboard opens, triggers a
                    // scroll to the last item. It is posted so that it runs after the layout pass
                    // that shrank the view.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0) {
                                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initData() {
        // Requires a logged-in user; member_id keys both the unread-count clear and the local
        // message queries.
        member_id = RMApplication.getInstance().getUser_2().member_id;
        Intent intent = getIntent();
        if (intent != null) {
            mBiz = intent.getIntExtra("value__", 3);
        }
        if (mBiz == 1) {
            //订单
            mNavTitle.setText(getString(R.string.label_chat));
        } else if (mBiz == 2) {
            mNavTitle.setText("穿衣顾问");
        } else if (mBiz == 3) {
            //客服
            mNavTitle.setText(getString(R.string.service_chat));
        }
        // Stores the current biz in shared preferences so that other components reading the
        // preference know which channel is open.
        RMSharedPreference.getInstance().setCurrentBizValue(mBiz);
        if (mAdapter != null) {
            mAdapter.setChatBiz(mBiz);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Two stages are chained here. The local page of up to 15 recent rows is shown first, and
        // only then is the server queried with lastId, so the server call depends on the cursor
        // derived from the local rows.
        messageManager.loadRecentlyHisMsg(member_id, mBiz, queryPreMsgsLimits)
                .flatMap((Function<List<MessageEntity>, Observable<ApiResponseV2<List<MessageEntity>>>>) entities -> {
                    HashMap<String, Object> params = new HashMap<>();
                    // Marks rows that lack firstFlag as processed and writes them back. It also
                    // collects image previews for the gallery, preferring the uploaded URL over
                    // the local path.
                    for (MessageEntity entity : entities) {
                        if (!entity.getFirstFlag()) {
                            entity.setFirstFlag(true);
                            messageManager.update(entity);
                        }
                        if (entity.getType() == 2) {
                            //图片
                            if (!TextUtils.isEmpty(entity.getImageUrl())) {
                                mAdapter.addPreImg(entity.getImageUrl());
                            } else if (!TextUtils.isEmpty(entity.getImagePath())) {
                                mAdapter.addPreImg(entity.getImagePath());
                            }
                        }
                    }
                    // A page shorter than queryPreMsgsLimits means the local table has no older
                    // rows, so pull-to-load is switched off.
                    if (entities.size() < queryPreMsgsLimits) {
                        mRecyclerView.setPullRefresEnable(false);
                        haveMorePrevMsg = false;
                    } else {
                        mRecyclerView.setPullRefresEnable(true);
                        haveMorePrevMsg = true;
                    }
                    if (entities.size() > 0) {
                        // The first, oldest row's id and orderId become the paging cursors that
                        // loadPrevMsgs passes to loadHistoryMsg.
                        mCurrentMiniId = entities.get(0).getId();
                        mCurrentMiniOrderId = entities.get(0).getOrderId();
                        // The list is taken as oldest first, so the last row carrying a server
                        // msgId holds the newest id known locally and becomes lastId for the
                        // server fetch below. Only messages newer than it are requested.
                        for (int i = entities.size() - 1; i >= 0; i--) {
                            if (entities.get(i).getMsgId() > 0) {
                                mCurrentMaxOrderId = entities.get(i).getMsgId();
                                break;
                            }
                        }
                        mMessageLists.addAll(entities);
                        mAdapter.notifyDataSetChanged();
                        // The list was empty before addAll, so entities.size() - 1 is the index of
                        // the newest row.
                        mRecyclerView.scrollToPosition(entities.size() - 1);
                    }

                    // If no local row has a positive msgId, mCurrentMaxOrderId keeps its field
                    // default of 0 and the server is asked from id 0.
                    params.put("lastId", mCurrentMaxOrderId);
                    params.put("biz", mBiz);
                    return RetrofitService.getInstance()
                            .getApiService(MessageApi.class)
                            .fetchMessage(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .subscribe(new Consumer<ApiResponseV2<List<MessageEntity>>>() {
                    @Override
                    public void accept(ApiResponseV2<List<MessageEntity>> o) {
                        // Each server message gets orderId = msgId and the current biz. Image
                        // (type 2) and type 5 messages carry a JSON array in content and are split
                        // into one clone per element. Other types are kept as they are. Messages
                        // with empty content are dropped.
                        List<MessageEntity> messages = o.data;
                        List<MessageEntity> cloneMessage = new ArrayList<>();
                        if (null != messages && messages.size() > 0) {
                            for (MessageEntity message : messages) {
                                message.setOrderId(message.getMsgId());
                                message.setBiz(mBiz);
                                if (message.getType() == 2) {
                                    //图片
                                    String content = message.getContent();
                                    if (TextUtils.isEmpty(content)) {
                                        continue;
                                    }
                                    // Content wrapped in quotes has its first and last characters
                                    // stripped. For example, a content string of "[x]" including
                                    // the quotes becomes [x] before parsing.
                                    if (content.startsWith("\"")) {
                                        content = content.substring(1, content.length() - 1);
                                    }
                                    try {
                                        // Each URL in the array becomes its own cloned message
                                        // holding that single URL. For example, an array with
                                        // three URLs yields three rows that share msgId and
                                        // orderId. If parsing fails part-way, clones made before
                                        // the failure are kept.
                                        JSONArray array = new JSONArray(content);
                                        for (int i = 0; i < array.length(); i++) {
                                            String url = array.getString(i);
                                            MessageEntity entity = cloneMsg(message);
                                            mAdapter.addPreImg(url);
                                            entity.setImageUrl(url);
                                            cloneMessage.add(entity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (message.getType() == 5) {
                                    String content = message.getContent();
                                    if (TextUtils.isEmpty(content)) {
                                        continue;
                                    }
                                    if (content.startsWith("\"")) {
                                        content = content.substring(1, content.length() - 1);
                                    }
                                    try {
                                        // Each array element must be a JSON object; each clone
                                        // gets that object's JSON text as its content.
                                        JSONArray array = new JSONArray(content);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            String json = object.toString();
                                            MessageEntity entity = cloneMsg(message);
                                            entity.setContent(json);
                                            cloneMessage.add(entity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    cloneMessage.add(message);
                                }
                            }
                            // The last entry in server order, not in sorted order, supplies the
                            // msgId used as lastId on the next fetch.
                            mCurrentMaxOrderId = cloneMessage.get(cloneMessage.size() - 1).getMsgId();

                            mMessageLists.addAll(cloneMessage);
                            // Sorting uses MessageEntity's natural ordering, so local rows and
                            // server rows are interleaved by it rather than by arrival.
                            Collections.sort(mMessageLists);

                            // Runs after the sort, so a tip message added here stays at the end of
                            // the list.
                            addTipMessage();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mRecyclerView.scrollToPosition(mMessageLists.size() - 1);

                            try {
                                // Cloned image and type 5 rows are saved through addRx, while
                                // plain messages are saved through add. Exceptions are caught so
                                // that a save failure does not undo what is already on screen.
                                for (MessageEntity entity : cloneMessage) {
                                    if (entity.getIsClone()) {
                                        //图文混合克隆消息
                                        messageManager.addRx(entity);
                                    } else {
                                        messageManager.add(entity);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a failed server fetch the locally loaded page stays in place and the
                        // adapter is only refreshed.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Copies the server message with its clone method and marks it as a clone, so the save loops
     * route it to addRx instead of add.
     */
    private MessageEntity cloneMsg(MessageEntity old) {
        MessageEntity clone = (MessageEntity) old.clone();
        clone.setIsClone(true);
        return clone;
    }


    /**
     * 增加提示消息
     */
    private void addTipMessage() {
        try {
            //上次提示的时间
            long lastTime = RMSharedPreference.getInstance().getMessageTipTime();
            //获取当前时间
            long curTime = System.currentTimeMillis();
            boolean result = ((curTime - lastTime) / 1000 > (2 * 60 * 60));
            if (lastTime > 0 && result) {
                MessageEntity message = createMessage();
                message.setType(1);
                message.setOwner(2);
                message.setContent(DateUtil.fetchTipMessage());
                mMessageLists.add(message);
                RMSharedPreference.getInstance().setMessageTime(curTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取socket token
     */
    private void getToken() {
        RetrofitService.getInstance()
                .getApiService(MessageApi.class)
                .getMessageToken()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponseV2<MsgToken>>() {
                    @Override
                    public void accept(ApiResponseV2<MsgToken> apiResponseV2) {
                        MsgToken data = apiResponseV2.data;
                        if (data != null) {
                            String token = data.token;
                            //登录socket
                            SocketManager.instance().loginSocket(ChatActivity.this, token);
                            //添加socket事件回调
                            SocketManager.instance().addSocketActListener(mSocketEventCallBack);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void initClickEvent() {
        // throttleFirst passes the first click and drops further clicks for 800 ms, so a double
        // tap opens the picker only once.
        RxView.clicks(btnChooseImage)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        SkipActivityService.toSelectPicActivity(ChatActivity.this, true, true, false
                                , REQUEST_CHOOSE_IMAGE_CODE);
                    }
                });
        // Send clicks are throttled to 300 ms. The text is read before the field is cleared, and
        // clearing the field fires the TextWatcher, which disables the button again.
        RxView.clicks(btnSend)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) {
                        String inputmsg = mEtInput.getText().toString();
                        mEtInput.setText("");
                        sendMessage(inputmsg, 1);
                    }
                });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the enabled state uses the trimmed text; the message that is sent keeps the
                // untrimmed input, including surrounding spaces.
                String input = s.toString().trim();
                if (input.length() > 0) {
                    if (!btnSend.isEnabled()) {
                        btnSend.setEnabled(true);
                    }
                } else {
                    if (btnSend.isEnabled()) {
                        btnSend.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //消息列表点击，隐藏软键盘
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Covers touches outside the list that no child view consumes, hiding the keyboard the same
     * way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * send msg
     *
     * @param input text content
     */
    private void sendMessage(String input, int type) {
        //type 消息类型（1.聊天，2图片）
        final MessageEntity message = createMessage();
        message.setContent(input);
        message.setOrderId(mCurrentMaxOrderId);

        final HashMap<String, Object> localparams = new HashMap<>();
        localparams.put("type", type);
        localparams.put("biz", mBiz);
        // The tempId is a 32-character hex string (a UUID without dashes) from createTemId, sent
        // so the server request carries the client-side identity of this message.
        localparams.put("tempId", message.getTempId());

        // Type 1 sends raw text, while type 2 wraps the single URL in a JSON array, the same
        // format that incoming image messages are split from.
        if (type == 1) {
            localparams.put("content", input);
        } else if (type == 2) {
            //图片消息
            JSONArray array = new JSONArray();
            array.put(input);
            localparams.put("content", array.toString());
        }
        message.setType(type);
        message.setBiz(mBiz);

        messageManager.addRx(message)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<MessageEntity, Observable<ApiResponseV2<MessageEntity>>>() {
                    @Override
                    public Observable<ApiResponseV2<MessageEntity>> apply(MessageEntity messageEntity) {
                        mMessageLists.add(messageEntity);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                        return RetrofitService.getInstance()
                                .getApiService(MessageApi.class)
                                .postMessage(localparams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponseV2<MessageEntity>>() {
                    @Override
                    public void accept(ApiResponseV2<MessageEntity> response) {
                        // On success the server msgId becomes both msgId and orderId, advances the
                        // fetch cursor, and is saved on the executor before the socket is
                        // notified. A response whose state is false is saved with firstFlag set
                        // but keeps its local orderId.
                        if (response.state) {
                            MessageEntity data = response.data;
                            message.setMsgId(data.getMsgId());
                            message.setOrderId(data.getMsgId());
                            message.setTime(data.getTime());
                            message.setFirstFlag(true);
                            mCurrentMaxOrderId = data.getMsgId();
                            ExecutorsUtils.getInstance().execute(() -> messageManager.update(message));
                            SocketManager.instance().notifyServer(ChatActivity.this, mBiz);
                        } else {
                            message.setFirstFlag(true);
                            //重新处理，更新为已发送
                            ExecutorsUtils.getInstance().execute(() -> messageManager.update(message));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ThrowConsumer(this, e -> {
                    message.setFirstFlag(true);
                    messageManager.update(message);
                    mAdapter.notifyDataSetChanged();
                }));
    }

    /**
     * 获取新的消息
     */
    private void getNewMessage() {
        if (isLoadingMsg) {
            return;
        }
        isLoadingMsg = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("lastId", mCurrentMaxOrderId);
        params.put("biz", mBiz);
        RetrofitService.getInstance()
                .getApiService(MessageApi.class)
                .fetchMessage(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponseV2<List<MessageEntity>>>() {
                    @Override
                    public void accept(ApiResponseV2<List<MessageEntity>> response) {
                        isLoadingMsg = false;
                        List<MessageEntity> messages = response.data;
                        List<MessageEntity> cloneMessage = new ArrayList<>();
                        if (null != messages && messages.size() > 0) {
                            for (MessageEntity message : messages) {
                                message.setOrderId(message.getMsgId());
                                message.setBiz(mBiz);

                                //分离图片
                                if (message.getType() == 2) {
                                    //图片
                                    String content = message.getContent();
                                    if (TextUtils.isEmpty(content)) {
                                        continue;
                                    }
                                    if (content.startsWith("\"")) {
                                        content = content.substring(1, content.length() - 1);
                                    }
                                    try {
                                        JSONArray array = new JSONArray(content);
                                        for (int i = 0; i < array.length(); i++) {
                                            String url = array.getString(i);
                                            MessageEntity entity = cloneMsg(message);
                                            mAdapter.addPreImg(url);
                                            entity.setImageUrl(url);
                                            cloneMessage.add(entity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (message.getType() == 5) {
                                    String content = message.getContent();
                                    if (TextUtils.isEmpty(content)) {
                                        continue;
                                    }
                                    if (content.startsWith("\"")) {
                                        content = content.substring(1, content.length() - 1);
                                    }
                                    try {
                                        JSONArray array = new JSONArray(content);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = (JSONObject) array.get(i);
                                            MessageEntity entity = cloneMsg(message);
                                            if (object != null) {
                                                entity.setContent(object.toString());
                                            }
                                            cloneMessage.add(entity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    cloneMessage.add(message);
                                }
                            }
                            // Advances lastId to the last split entry, so the next socket event
                            // asks only for later messages.
                            mCurrentMaxOrderId = cloneMessage.get(cloneMessage.size() - 1).getMsgId();
                            mMessageLists.addAll(cloneMessage);
                            Collections.sort(mMessageLists);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(mMessageLists.size() - 1);

                            //保存数据库
                            try {
                                for (MessageEntity entity : cloneMessage) {
                                    if (entity.getIsClone()) {
                                        //图文混合克隆消息
                                        messageManager.addRx(entity);
                                    } else {
                                        messageManager.add(entity);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isLoadingMsg = false;
                    }
                });
    }


    /**
     * 下拉加载数据库中的历史消息
     */
    private void loadPrevMsgs() {
        if (!haveMorePrevMsg) {
            isLoadingPrevMsg = false;
            return;
        }
        if (isLoadingPrevMsg) {
            return;
        }
        isLoadingPrevMsg = true;
        messageManager.loadHistoryMsg(member_id, mBiz, mCurrentMiniOrderId, queryPreMsgsLimits, mCurrentMiniId)
                .subscribe(new Consumer<List<MessageEntity>>() {
                    @Override
                    public void accept(List<MessageEntity> messageEntities) {
                        if (null != messageEntities && messageEntities.size() > 0) {
                            List<String> mImgLists = new ArrayList<>();
                            for (MessageEntity entity : messageEntities) {
                                if (!entity.getFirstFlag()) {
                                    //没有处理过的消息
                                    entity.setFirstFlag(true);
                                    ExecutorsUtils.getInstance().execute(() -> messageManager.update(entity));
                                }
                                // Image previews for this page are gathered in page order and
                                // inserted at the front of the adapter's gallery, so preview order
                                // matches list order.
                                if (entity.getType() == 2) {
                                    if (!TextUtils.isEmpty(entity.getImageUrl())) {
                                        mImgLists.add(entity.getImageUrl());
                                    } else if (!TextUtils.isEmpty(entity.getImagePath())) {

                                        mImgLists.add(entity.getImagePath());
                                    }
                                }
                            }
                            if (mImgLists.size() > 0) {
                                mAdapter.addPreImgsAtFirst(mImgLists);
                            }
                            // A full page keeps pulling enabled and a short one ends it. For
                            // example, 15 rows allow another pull, while 9 rows turn pulling off.
                            if (messageEntities.size() >= queryPreMsgsLimits) {
                                haveMorePrevMsg = true;
                                mRecyclerView.setPullRefresEnable(true);
                            } else {
                                haveMorePrevMsg = false;
                                mRecyclerView.setPullRefresEnable(false);
                            }

                            // The first row of the page becomes the new lower cursor, which
                            // assumes loadHistoryMsg returns rows oldest first, as initData does.
                            mCurrentMiniId = messageEntities.get(0).getId();
                            mCurrentMiniOrderId = messageEntities.get(0).getOrderId();
                            mMessageLists.addAll(0, messageEntities);
                            // notifyItemRangeInserted at 0 tells the RecyclerView exactly which
                            // rows are new, so existing rows are shifted instead of all being
                            // rebound.
                            mAdapter.notifyItemRangeInserted(0, messageEntities.size());
                        } else {
                            mRecyclerView.setPullRefresEnable(false);
                            haveMorePrevMsg = false;
                        }
                        isLoadingPrevMsg = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        isLoadingPrevMsg = false;
                    }
                });
    }

    /**
     * create one message
     *
     * @return message
     */
    private MessageEntity createMessage() {
        MessageEntity message = new MessageEntity();
        message.setTempId(createTemId());
        message.setTime(String.valueOf(getNowTime()));
        message.setMemberId(member_id);
        message.setBiz(mBiz);
        message.setOrderId(mCurrentMaxOrderId);
        message.setOwner(1);
        return message;
    }

    /**
     * show images
     *
     * @param uri images uri
     */
    private void showImage(Uri uri) {
        final MessageEntity message = createMessage();
        message.setImagePath(uri.getPath());
        message.setType(2);
        messageManager.addRx(message)
                .subscribe(new Consumer<MessageEntity>() {
                    @Override
                    public void accept(MessageEntity messageEntity) {
                        // Adds the locally built message object, the same instance the upload
                        // callbacks later update.
                        mMessageLists.add(message);

                        mAdapter.addPreImg(message.getImagePath());
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mMessageLists.size() - 1);
                        uploadImg(uri, new UpLoadImageService.CallBackListener() {
                            @Override
                            public void onComplete(String imgurl, int index) {
                                sendImg(imgurl, message);
                            }

                            @Override
                            public void onError(int code) {
                                message.setFirstFlag(true);
                                ExecutorsUtils.getInstance().execute(() -> messageManager.update(message));
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * 上传图片
     */
    private void uploadImg(Uri uri, UpLoadImageService.CallBackListener listener) {
        if (mUpLoadImageService == null) {
            initImageService();
        }
        // The service receives the activity only through a weak reference, so holding it does not
        // by itself keep the activity reachable.
        WeakReference<BaseActivity> context = new WeakReference<>(this);
        if (mUpLoadImageService != null) {
            mUpLoadImageService.upLoadImage(context, uri, "chat", listener);
        }
    }

    /**
     * 发送一张图片
     */
    private void sendImg(String imageUrl, MessageEntity entity) {
        entity.setImageUrl(imageUrl);
        HashMap<String, Object> localparams = new HashMap<>();
        localparams.put("type", 2);
        localparams.put("tempId", entity.getTempId());
        JSONArray array = new JSONArray();
        array.put(imageUrl);
        localparams.put("content", array.toString());
        localparams.put("biz", mBiz);

        RetrofitService.getInstance().getApiService(MessageApi.class)
                .postMessage(localparams)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponseV2<MessageEntity>>() {
                    @Override
                    public void accept(ApiResponseV2<MessageEntity> response) {
                        // On success the entity takes the server msgId as msgId and orderId,
                        // advances the fetch cursor and is saved; the socket is then told that a
                        // message was posted.
                        MessageEntity data = response.data;
                        entity.setMsgId(data.getMsgId());
                        entity.setOrderId(data.getMsgId());
                        entity.setTime(data.getTime());
                        entity.setFirstFlag(true);
                        mCurrentMaxOrderId = data.getMsgId();
                        mAdapter.notifyDataSetChanged();
                        ExecutorsUtils.getInstance().execute(() -> messageManager.update(entity));
                        //需要通知后台
                        SocketManager.instance().notifyServer(ChatActivity.this, mBiz);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only firstFlag is set and saved. The entity keeps its
                        // imageUrl, which the retry handler uses.
                        entity.setFirstFlag(true);
                        mAdapter.notifyDataSetChanged();
                        ExecutorsUtils.getInstance().execute(() -> messageManager.update(entity));
                    }
                });
    }


    /**
     * create tempid
     *
     * @return tempId
     */
    private String createTemId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * get now timestamp
     *
     * @return timestamp
     */
    private long getNowTime() {
        return new Date().getTime();
    }

    /**
     * 初始化upimage service
     */
    private void initImageService() {
        mImgServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    UpLoadImageService.UpBinder binder = (UpLoadImageService.UpBinder) service;
                    mUpLoadImageService = binder.getService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(this, UpLoadImageService.class);
        bindService(intent, mImgServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initSocket() {

        // The callback ignores the biz it receives and always fetches for this screen's mBiz,
        // relying on the isLoadingMsg guard to absorb bursts of events.
        mSocketEventCallBack = new SocketManager.SocketEventCallBack() {
            @Override
            public void event(int biz) {
                //获取最新消息
                getNewMessage();
            }
        };
        getToken();
        // Clears the notification with id 0 when the chat opens.
        RMNotify.clearNotification(this, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the chat as in the foreground for SocketManager; the flag is cleared only in
        // onDestroy, not when the screen is paused.
        SocketManager.instance().setChatIsForeground(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQUEST_CHOOSE_IMAGE_CODE:
                List<Uri> uris = data.getParcelableArrayListExtra(SelectPicActivity.KEY_BACK_URIS);
                if (uris != null && !uris.isEmpty()) {
                    // Only the first chosen Uri is used, even when the picker returns several.
                    Uri uri = uris.get(0);
                    showImage(uri);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImgServiceConnection != null) {
            unbindService(mImgServiceConnection);
            mImgServiceConnection = null;
        }
        mAdapter = null;
        SocketManager.instance().setChatIsForeground(false);
        SocketManager.instance().removeSocketActionListener(mSocketEventCallBack);
        SocketManager.instance().unbindService(this);
        NewMsgNotifyReceiver.instance().sendBroadReceiver(this, "updatemsg");
    }

}
