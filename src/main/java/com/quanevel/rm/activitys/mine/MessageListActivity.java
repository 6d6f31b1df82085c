/*
 * Shows the messages of one conversation group, passed in as a Message extra, in a vertical list
 * and loads them a page at a time through the message service. create runs intData, then the
 * refresh and list setup, then loadData; intData must come first because loadData reads mMessage.
 * Each pull-to-refresh calls loadData again, which asks for the next page using the same
 * first-load timestamp, marks time-line groups on the batch and inserts it at the top of the list.
 * On open it also calls updateIsLookByGroupStr for the message's group.
 */
package com.quanevel.rm.activitys.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.message.MessageListAdapter;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.LoadingView;
import com.quanevel.rm.views.SuperSwipeRefreshLayout;
import com.quanevel.rm.views.material.decoration.CommonItemDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.List;

/**
 * 消息详情界面
 */
public class MessageListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //标题
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.superSwipeRefreshLayout)
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    //Intent中传递消息的key
    public static final String KEY_MESSAGE = "message";

    //间隔3分钟，记一次时间
    public static final int TIME_THRESHOLD = 3 * 60 * 1000;

    /**
     * Zero-based page index for the next query; it advances only when a query returns at least one
     * message, so an empty or failed page is asked for again on the next pull.
     */
    private int page;
    public static final int PAGE_SIZE = 20;
    /**
     * Zero until the first loadData call, then fixed at that moment and passed unchanged to every
     * later page query.
     */
    private long mReflushTime;
    /**
     * True until the first non-empty batch arrives; that batch scrolls to the bottom, while later
     * batches keep the reading position.
     */
    private boolean isFirst = true;

    private MessageListAdapter mAdapter;

    private Message mMessage;
    private int dp_16;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        intData();

        initSwipeRefreshLayout();

        initRecycleView();

        loadData();
    }

    /**
     * 初始化数据
     */
    private void intData() {
        mMessage = getIntent().getParcelableExtra(KEY_MESSAGE);
        if (mMessage != null) {
            // If the logged-in member sent this message, the title shows the recipient name, or an
            // empty string when it is blank; in every other case, including when logged out, it
            // shows the sender name.
            if (AppHelper.isLogin()
                    && mMessage.getFrom_id() == application.getUser_2().member_id) {
                mTitleTextView.setText(TextUtils.isEmpty(mMessage.getTo_name())
                        ? "" : mMessage.getTo_name());
            } else {
                mTitleTextView.setText(mMessage.getFrom_name());
            }
        }

        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dp_16 = (int) getResources().getDimension(R.dimen.dp_16);

        if (mMessage != null) {
            // Runs once per creation, before any page is loaded.
            DbManager.getInstance().getMessageService()
                    .updateIsLookByGroupStr(mMessage.getGroupStr());
        }
    }

    private void initSwipeRefreshLayout() {
        mSuperSwipeRefreshLayout.setHeaderView(LayoutInflater
                .from(this).inflate(R.layout.view_progress_bar, null));
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.TRANSPARENT);
        // Each pull fetches the next page; the two distance callbacks are left empty.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new CommonItemDecoration((int)
                getResources().getDimension(R.dimen.dp_16), 0));
        mAdapter = new MessageListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        if (mReflushTime == 0) {
            mReflushTime = System.currentTimeMillis();
        }

        // Without a message there is no group string to query, so nothing loads.
        if (mMessage == null) {
            return;
        }

        DbManager.getInstance().getMessageService()
                .getGroupMessageList(mMessage.getGroupStr(), mReflushTime, page, PAGE_SIZE)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<Message>>() {
                    @Override
                    public boolean test(List<Message> messages) {
                        // The spinner is stopped for every result, empty or not, before the
                        // emptiness check decides whether anything reaches the list.
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                        if (messages != null && !messages.isEmpty()) {
                            //加载到数据，页码加一
                            page++;
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) {
                        // Groups are worked out per batch, so the first message of each batch
                        // starts a new time line even if it is close to messages already listed.
                        sortGroupByTime(messages);
                        // The batch goes in at position 0, above whatever is already listed.
                        mAdapter.addDatas(0, messages);

                        LinearLayoutManager layoutManager = (LinearLayoutManager)
                                mRecyclerView.getLayoutManager();
                        if (isFirst) {
                            isFirst = false;
                            // First load: jump to the last item so the list opens at its end.
                            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                        } else {
                            // Later loads: the row that was first before the insert is now at
                            // position messages.size(); e.g. after 20 items are added it is at 20
                            // and is pinned to the top edge, so the visible content does not jump.
                            layoutManager.scrollToPositionWithOffset(messages.size(), 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the spinner stops and page is unchanged, so the next pull
                        // retries the same page.
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 给消息分组【就是聊天记录列表中的时间线】
     */
    public void sortGroupByTime(List<Message> messages) {
        // Starting at 0 means the first message starts a group for any timestamp more than three
        // minutes after the epoch.
        long time = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message item = messages.get(i);
            long currentTime = item.getAdd_time().getTime();
            // Compares against the group's first time, not the previous message: at 10:00, 10:02
            // and 10:04, the first two share 10:00, while 10:04 is four minutes past 10:00 and
            // starts a new group although it is only two minutes after 10:02. The absolute value
            // makes this work for descending times too.
            if (Math.abs(currentTime - time) > TIME_THRESHOLD) {
                time = currentTime;

                item.setGroupFirst(true);
                item.setGroup_time(time);
            } else {
                item.setGroupFirst(false);
                // Every message, first or not, carries its group's start time so it can be matched
                // to its time line.
                item.setGroup_time(time);
            }
        }
    }
}
