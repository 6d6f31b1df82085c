package com.quanevel.rm.activitys.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.CommonAdapter;
import com.quanevel.rm.adapters.ViewHolder;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.List;

/**
 * 消息界面
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBar)
    AppBarLayout mAppbarLayout;
    //标题
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //消息列表区域
    @BindView(R.id.listview)
    SwipeMenuListView mListView;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    private CommonAdapter<Message> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    /**
     * Order matters: initListView creates mAdapter, which reflushData's subscriber fills, so the
     * list must be set up before the first load starts.
     */
    @Override
    protected void create(Bundle savedInstanceState) {
        initData();

        initListener();

        initListView();

        // The loading view is hidden again in reflushData, on both a result and an error.
        mLoadingView.show();

        reflushData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTitleTextView.setText(R.string.label_message_title);

        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppHelper.setViewElevation(mAppbarLayout, getResources().getDimension(R.dimen.dp_2));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.nav_bg,
                R.color.green, R.color.yellow, R.color.red);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reflushData();
            }
        });
    }

    /**
     * 初始化mListView
     */
    private void initListView() {
        final SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建“删除”item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                //设置背景颜色
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                //设置宽度
                deleteItem.setWidth((int) getResources().getDimension(R.dimen.dp_90));
                //设置图标
                deleteItem.setIcon(R.drawable.trash_can_white);
                //添加到item结构中
                menu.addMenuItem(deleteItem);
            }
        };

        //设置creator, 设置滑动方向
        mListView.setMenuCreator(creator);
        // Sets the swipe direction used to reveal the delete menu.
        mListView.setSwipeDirection(1);

        //动画
        mListView.setCloseInterpolator(new LinearInterpolator());
        mListView.setOpenInterpolator(new AccelerateDecelerateInterpolator());

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                //删除指定item
                switch (index) {
                    case 0: //删除
                        new MaterialDialog.Builder(MessageActivity.this)
                                .title(R.string.label_warning)
                                .content(R.string.label_confirm_delete)
                                .positiveText(R.string.label_confirm)
                                .positiveColorRes(R.color.material_red_400)
                                .negativeText("取消")
                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        switch (which) {
                                            case POSITIVE:
                                                // The row is looked up by the position captured when
                                                // the menu was tapped. If there is no item there,
                                                // the confirm does nothing.
                                                final Message item = mAdapter.getItem(position);
                                                if (item != null) {
                                                    // The whole conversation group is deleted, keyed by
                                                    // its group string. The row is removed from the
                                                    // adapter only after the deletion succeeds, on the
                                                    // main thread. On failure the row stays and an error
                                                    // message is shown.
                                                    DbManager.getInstance().getMessageService()
                                                            .deleteGroup(item.getGroupStr())
                                                            .compose(bindToLifecycle())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Consumer<Boolean>() {
                                                                @Override
                                                                public void accept(Boolean deleted) {
                                                                    mAdapter.deleteItem(position);
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Exception {
                                                                    showMessage(R.string.label_delete_faile, mAppbarLayout);
                                                                }
                                                            });
                                                }
                                                break;
                                            // Covers the negative button and any other action: it
                                            // only closes the dialog.
                                            default:
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
                // Returning false lets the list close the swipe menu after the tap.
                return false;
            }
        });

        //Item点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The unread count is cleared on the in-memory item and redrawn before leaving, so
                // the badge is gone on return. MessageListActivity marks the group as read in the
                // database.
                Message item = mAdapter.getItem(position);
                if (item != null) {
                    //清零未读数
                    item.setNot_look_count(0);
                    mAdapter.notifyDataSetChanged();

                    SkipActivityService.gotoMessageListActivity(MessageActivity.this, item);
                }
            }
        });

        // Starts with no data; reflushData supplies the groups.
        mAdapter = new CommonAdapter<Message>(this, null,
                R.layout.layout_message_main_item) {
            @Override
            public void convertView(ViewHolder holder, Message item, int position) {
                if (item != null) {
                    String head_pic = item.getHead_pic();
                    String from_name = item.getFrom_name();
                    // When the logged-in user sent the message, the row shows the other party (the
                    // recipient's avatar and name), so each row always shows the counterpart.
                    if (AppHelper.isLogin()
                            && item.getFrom_id() == RMApplication.getInstance().getUser_2().member_id) {
                        head_pic = item.getTo_head_pic();
                        from_name = item.getTo_name();
                    }

                    holder.setImageByUrl(MessageActivity.this, R.id.iv_head_pic, head_pic,
                            R.drawable.default_user_icron3);
                    holder.setText(R.id.tv_from_name, from_name);

                    if (item.getAdd_time() != null) {
                        holder.setText(R.id.tv_time, DateUtil.getTimeFromStr(item.getAdd_time().getTime()));
                    }

                    TextView textView = holder.getView(R.id.tv_message);
                    if (!TextUtils.isEmpty(item.getMessage())) {
                        // The message body is rendered as HTML, not plain text.
                        textView.setText(Html.fromHtml(item.getMessage()));
                    }

                    //未读消息数
                    if (item.getNot_look_count() == 0) {
                        holder.setVisibility(R.id.tv_count, false);
                    } else {
                        holder.setText(R.id.tv_count, "" + item.getNot_look_count());
                        holder.setVisibility(R.id.tv_count, true);
                    }
                }
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * The filter runs for every emission, so the loading view and refresh spinner stop even when
     * the list is empty. A null or empty list is dropped, so the adapter keeps whatever rows it
     * already had.
     */
    private void reflushData() {
        DbManager.getInstance().getMessageService().getGroupListMessage()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<Message>>() {
                    @Override
                    public boolean test(List<Message> messages) {
                        mLoadingView.hide();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (messages != null && !messages.isEmpty()) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<List<Message>>() {
                    @Override
                    public void accept(List<Message> messages) {
                        mAdapter.setDatas(messages);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mLoadingView.hide();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
