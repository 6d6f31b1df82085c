/*
 * Drives a pull-to-refresh, paged list screen. onCreateView inflates the layout, finds the
 * recycler, FAB, toolbar and title, and sets up the adapter and listeners. It then loads page 1
 * either at once or, in lazy mode, once the fragment is both visible and laid out. onRefresh and
 * onLoadMore share mParams and the page counter and request data through the subclass's
 * getObservable. They pass results to completeReflush or completeLoadMore, which fill mAdapter and
 * advance page. Subclasses supply the adapter and observable, and may override protected getters
 * and the After hooks that run at fixed points in this sequence.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quanevel.rm.R;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.listeners.OnFloatButtonClickListener;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.views.material.decoration.DividerGridItemDecoration;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RecycleView+RecycleAdapter的封装
 * 扩展：
 * 1实现RecyclerArrayAdapter.OnLoadMoreListener接口
 * 2实现SwipeRefreshLayout.OnRefreshListener接口
 * 3设置RecyclerArrayAdapter的OnItemClickListener-->itemClickEnable在getItemClickEnable()方法设置
 */
public abstract class CommonFragment<T> extends BaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnFloatButtonClickListener {
    /**
     * Set by the layout getters, which onCreateView calls before initListener; when true,
     * initListener skips the scroll listener that hides and shows the FAB.
     */
    protected boolean isCoordinatorLayout;
    protected RecyclerArrayAdapter<T> mAdapter;
    protected EasyRecyclerView mRecyclerView;
    /**
     * Makes sure header and footer are added to the current adapter only once; initRecycleView
     * resets it because each new adapter starts without them.
     */
    boolean hasHeaderAndFooterView = false;
    /**
     * Cleared and rebuilt on every refresh; load-more reuses the same map and only overwrites the
     * "page" key, so the refresh's filters carry over to later pages.
     */
    protected HashMap<String, Object> mParams;
    private TextView mTitleTextView;
    private Toolbar mToolbar;
    /**
     * Next page to request: onRefresh sets it to 1, and each successful refresh or load-more adds
     * 1. Example: a refresh sends page 1 and leaves page=2, then a load-more sends 2 and leaves 3.
     * A failed request leaves it unchanged, so a retry asks for the same page.
     */
    private int page;
    protected FloatingActionButton mFloatActionBtn;
    /**
     * mScrollThreshold is in pixels and is computed from 2dp in initData.
     */
    private int mPage, mScrollThreshold;
    private boolean itemClickEnable = false;
    //mScrollThreshold 滑动距离超过该值(px)之后，显示/隐藏FAB
    private boolean isFabVisibility;//是否fab可见
    /**
     * 显示界面
     */
    private boolean isVisible = false;
    /**
     * 数据是否加载完成
     */
    private boolean isHasLoadData = false;
    /**
     * 布局是否加载完成
     */
    private boolean isInitView = false;

    /**
     * Order matters: views are found before initData touches the FAB and toolbar, and mAdapter is
     * created before initListener attaches listeners to it. isInitView is set before the load
     * decision so that isCanLoadData can pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getlayoutResId(), container, false);
        //绑定View
        ButterKnife.bind(this, view);
        //初始化View和数据
        initView(view);
        initData();
        initRecycleView();
        //如果需要子类使用EventBus
        if (isUseEventBus()) {
            EventBusUtil.register(this);
        }
        //初始化监听器
        initListener();
        //设置View加载完成
        isInitView = true;
        // In lazy mode the first load waits until setUserVisibleHint reports the page visible;
        // otherwise the flag is marked loaded and page 1 is requested immediately.
        if (lazyloadEnabled()) {
            // A recreated view has a new, empty adapter, so it must load again.
            isHasLoadData = false;
            isCanLoadData();
        } else {
            //加载数据
            isHasLoadData = true;
            onRefresh();
        }
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        // The recycler view and FAB are used without null checks later, so the layout must contain
        // both ids; the toolbar and title may be absent.
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        mFloatActionBtn = (FloatingActionButton) view.findViewById(R.id.fab);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        initViewAfter(view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Converts 2dp to pixels; for example, at a density of 3 the threshold is 6px.
        mScrollThreshold = DensityUtil.dip2px(getActivity(), 2.0F);
        mParams = new HashMap<>();
        itemClickEnable = getItemClickEnable();
        //是否显示Fab
        if (isFloatingActionButtonVisibility()) {
            isFabVisibility = true;
            mFloatActionBtn.setVisibility(View.VISIBLE);
        } else {
            isFabVisibility = false;
            mFloatActionBtn.setVisibility(View.GONE);
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText(getTitle());
        }
        //初始化ToolBar
        int resId = getToolBarMenuResId();
        // -1 means no menu; any other id is inflated into the toolbar, so a layout without a
        // toolbar must keep the default.
        if (resId != -1) {
            mToolbar.inflateMenu(resId);
        }
        initDataAfter();
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        mAdapter = getAdapter();
        // A new adapter has no header or footer yet.
        hasHeaderAndFooterView = false;
        RecyclerView.LayoutManager manager = getLayoutManager();
        // The default getLayoutManager never returns null, but an override may, and then a
        // vertical LinearLayoutManager is used.
        if (manager == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(manager);
        }
        //设置emptyView
        View emptyView = getEmptyView();
        int emptyViewResId = getEmptyViewResId();
        // Empty-state priority: a supplied View first, then a layout id other than -1, then the
        // shared default layout.
        if (emptyView != null) {
            mRecyclerView.setEmptyView(emptyView);
        } else if (emptyViewResId != -1) {
            mRecyclerView.setEmptyView(emptyViewResId);
        } else {
            mRecyclerView.setEmptyView(R.layout.layout_recycle_easy_recyvleview_empty);
        }
        mRecyclerView.setItemAnimator(getItemAnimator());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        //是否显示加载更多
        if (hasLoadMore()) {
            // Registers this fragment as the adapter's load-more listener, so reaching the
            // more-view calls onLoadMore.
            mAdapter.setMore(getMoreLayoutResId(), this);
            View noMoreView = getNoMoreView();
            if (noMoreView == null) {
                mAdapter.setNoMore(getNoMoreLayoutResId());
            } else {
                mAdapter.setNoMore(noMoreView);
            }
        }

        // A non-null wrapper from getAdapterAnimator is installed instead of mAdapter. It animates
        // items only on first display, for 500 ms, with an overshoot tension of 0.5.
        AnimationAdapter animationAdapter = getAdapterAnimator(mAdapter);
        //设置Adapter动画及设置
        if (animationAdapter == null) {
            mRecyclerView.setAdapterWithProgress(mAdapter);
        } else {
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            mRecyclerView.setAdapterWithProgress(animationAdapter);
        }
        initRecyclerViewAfter();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        if (mToolbar != null) {
            //ToolBar的菜单监听
            mToolbar.setOnMenuItemClickListener(item -> {
                menuClick(item);
                return true;
            });
            setToolBar(mToolbar);
        }
        //RecycleView的点击事件监听
        if (itemClickEnable) {
            // itemClickEnable was read once in initData, so changing getItemClickEnable later has
            // no effect on this view.
            mAdapter.setOnItemClickListener((position, v) ->
                    onItemClick(mAdapter.getItem(position), position));
        }
        //下拉刷新监听
        mRecyclerView.setRefreshListener(this);
        //悬浮按钮的点击事件
        mFloatActionBtn.setOnClickListener(v -> returnTop());
        //错误事件
        mAdapter.setError(getErrorLayoutResId(),
                new RecyclerArrayAdapter.OnErrorListener() {
                    @Override
                    public void onErrorShow() {

                    }

                    @Override
                    public void onErrorClick() {
                        // Tapping the error view resumes load-more after a failed request has
                        // paused it through the ThrowConsumer callback.
                        mAdapter.resumeMore();
                    }
                });
        //非协调布局时根据滚动方向显示/隐藏FAB
        if (!isCoordinatorLayout && isFabVisibility) {
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //向上还是向下滚动距离已经超过了mScrollThreshold
                    boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                    if (isSignificantDelta) {
                        // Positive dy means the list moved toward later items, so the button is
                        // hidden; negative dy brings it back.
                        if (dy > 0) {
                            onScrollUp();
                        } else {
                            onScrollDown();
                        }
                    }
                }
            });
        }
        initListenerAfter();
    }

    /**
     * Can run before the view exists; isInitView is then false, so the load waits until
     * onCreateView calls isCanLoadData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        if (lazyloadEnabled()) {
            isCanLoadData();
        }
    }

    /**
     * Loads once per view, only when the view is built, the page is visible and nothing has loaded
     * yet; the flag is set after starting so later visibility changes do not reload.
     */
    private void isCanLoadData() {
        //视图加载完成、显示给用户、数据没有加载过
        if (isVisible && isInitView && !isHasLoadData) {
            lazyLoadData();
            isHasLoadData = true;
        }
    }

    /**
     * 懒加载数据，加载数据而不是视图
     */
    protected void lazyLoadData() {
        onRefresh();
    }

    /**
     * 接受EventBus发送的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent messagEvent) {
        if (messagEvent != null) {
            receiveMessageEvent(messagEvent);
        }
    }

    /**
     * 接受EventBus发送的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subcribeStickMessageEvent(MessageStickEvent messagEvent) {
        if (messagEvent != null) {
            receiveStickMessageEvent(messagEvent);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        //预处理页面数据
        refreshBefore();
        //初始化页数
        page = 1;
        // "page" is put after addParams, so it is always 1 here even if a subclass writes its own
        // "page" entry.
        mParams.clear();
        //添加获取列表的参数
        addParams(mParams);
        mParams.put("page", page);
        getObservable(mParams)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<List<T>>>() {
                    @Override
                    public void accept(ApiResponse<List<T>> response) {
                        // A null response or null data is passed on as a null list, so
                        // completeReflush still clears the adapter and advances page.
                        if (response != null && response.data != null) {
                            completeReflush(response.data);
                        } else {
                            completeReflush(null);
                        }
                    }
                }, new ThrowConsumer(getActivity(), throwable -> mAdapter.pauseMore()));
        //刷新后的动作
        onRefreshAfter();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Sends the current page value without clearing mParams, keeping the parameters added by
        // the last refresh.
        mParams.put("page", page);
        getObservable(mParams)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<List<T>>>() {
                    @Override
                    public void accept(ApiResponse<List<T>> response) {
                        if (response != null && response.data != null) {
                            completeLoadMore(response.data);
                        } else {
                            completeLoadMore(null);
                        }
                    }
                }, new ThrowConsumer(getActivity(), throwable -> mAdapter.pauseMore()));
        onLoadMoreAfter();
    }

    /**
     * 返回到顶部及其条目
     */
    public void returnTop() {
        // Stops any refresh indicator before jumping to the first item.
        mRecyclerView.setRefreshing(false);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 向上滚动
     */
    private void onScrollUp() {
        mFloatActionBtn.hide();
    }

    /**
     * 向下滚动
     */
    private void onScrollDown() {
        mFloatActionBtn.show();
    }

    /**
     * 获取布局绑定设置R.layout.xxx
     */
    protected int getlayoutResId() {
        return getLayoutResIdByToolBarAndNotCoordinatorLayout();
    }

    /**
     * 获取布局绑定设置R.layout.xxx 带上ToolBar的协调布局
     */
    protected int getLayoutResIdByToolBarAndNotCoordinatorLayout() {
        // The default layout sets isCoordinatorLayout to true, so with it the manual FAB scroll
        // listener is never installed.
        isCoordinatorLayout = true;
        return R.layout.layout_common_fragment_toolbar_coordinator;
    }

    /**
     * 获取ItemView动画的Adapter
     */
    protected AnimationAdapter getAdapterAnimator(RecyclerView.Adapter baseAdapter) {
        // Returning null keeps mAdapter unwrapped and without item animation.
        return null;
    }

    /**
     * 获取Adapter
     */
    protected abstract RecyclerArrayAdapter<T> getAdapter();

    /**
     * 获取RecyclerView的LayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 获取RecyclerView的ItemAnimator
     */
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * 获取RecyclerView的ItemDecoration
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return getDefaultItemDecoration();
    }

    /**
     * 设置ItemClick是否可用
     */
    protected boolean getItemClickEnable() {
        return true;
    }

    /**
     * 获取加载更多布局layoutId R.layout.xxx
     */
    protected int getMoreLayoutResId() {
        return R.layout.layout_recycle_easy_recyvleview_more;
    }

    /**
     * 获取没有更多布局layoutId R.layout.xxx
     */
    protected int getNoMoreLayoutResId() {
        return R.layout.layout_recycle_easy_recyvleview_nomore;
    }

    /**
     * 获取没有更多布局View
     */
    protected View getNoMoreView() {
        return null;
    }

    /**
     * 是否设置EmptyView R.layout.xxx
     */
    protected int getEmptyViewResId() {
        return -1;
    }

    /**
     * 是否设置EmptyView
     */
    protected View getEmptyView() {
        return null;
    }

    /**
     * 获取错误布局
     */
    protected int getErrorLayoutResId() {
        return R.layout.layout_recycle_easy_recyvleview_error;
    }

    /**
     * 获取头部View
     */
    protected View getHeadView() {
        return null;
    }

    /**
     * 获取FootView
     */
    protected View getFooterView() {
        return null;
    }

    /**
     * 获取刷新数据的Observable
     */
    protected abstract Observable<ApiResponse<List<T>>> getObservable(HashMap<String, Object> parmas);


    /**
     * 是否使用EventBus
     */
    private boolean isUseEventBus() {
        // Uses getClass(), so the annotation is checked on the concrete subclass; onDestroy
        // repeats the same check so unregistering matches registering.
        return getClass().isAnnotationPresent(BindEventBus.class);
    }


    /**
     * 获取默认的ItemDeration
     */
    private RecyclerView.ItemDecoration getDefaultItemDecoration() {
        return new DividerGridItemDecoration(getActivity());
    }

    /**
     * 是否允许加载下一页
     */
    protected boolean hasLoadMore() {
        return true;
    }

    /**
     * 获取ToolBar MenuResId
     */
    protected int getToolBarMenuResId() {
        // -1 is the sentinel that initData treats as no menu.
        return -1;
    }

    /**
     * 获取标题
     */
    protected CharSequence getTitle() {
        return "";
    }

    /**
     * 设置ToolBar
     */
    protected void setToolBar(Toolbar toolbar) {
        // The navigation icon finishes the host activity rather than popping this fragment.
        toolbar.setNavigationIcon(AppHelper.geBackDrawable(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }



    /**
     * 获取界面是否显示Fab
     */
    protected boolean isFloatingActionButtonVisibility() {
        return true;
    }

    /**
     * 完成刷新
     */
    private void completeReflush(List<T> datas) {
        // Replaces the adapter contents and advances page, so the next load-more asks for page 2.
        mAdapter.clear();
        mAdapter.addAll(datas);
        page++;
        //只需要设置一次，不然多次添加header
        if (!hasHeaderAndFooterView) {
            View headView = getHeadView();
            View footView = getFooterView();
            if (headView != null) {
                mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // Returns the same View instance each time instead of inflating a new one.
                        return headView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                    }
                });
            }
            if (footView != null) {
                mAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return footView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                    }
                });
            }
            hasHeaderAndFooterView = true;
        }
        commpleteReflushAfter(datas);
    }

    private void completeLoadMore(List<T> reflushDatas) {
        // Appends to the existing items, unlike completeReflush, which clears them first.
        mAdapter.addAll(reflushDatas);
        page++;
        //加载完成
        completeLoadMoreAfter(reflushDatas);
    }

    /**
     * ToolBar菜单的点击事件
     */
    protected void menuClick(MenuItem menuItem) {
    }

    /**
     * Item的Click监听事件
     */
    protected void onItemClick(T data, int position) {

    }

    /**
     * 接受Eventbus发送的event
     */
    protected void receiveMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * 接受EventBus发送的StickEvent
     */
    protected void receiveStickMessageEvent(MessageStickEvent message) {

    }

    /**
     * 动态添加参数
     */
    protected void addParams(HashMap<String, Object> params) {
    }

    /**
     * 预处理界面数据
     */
    protected void refreshBefore() {
    }

    /**
     * Defaults to eager loading in onCreateView; returning true defers the first load to the first
     * time the page becomes visible.
     */
    protected boolean lazyloadEnabled() {
        return false;
    }

    protected void onLoadMoreAfter() {
    }

    protected void onRefreshAfter() {
    }

    protected void commpleteReflushAfter(List<T> datas) {
    }

    protected void completeLoadMoreAfter(List<T> reflushDatas) {
    }

    protected void initRecyclerViewAfter() {
    }

    protected void initViewAfter(View view) {
    }

    protected void initDataAfter() {
    }

    protected void initListenerAfter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreateView registered, because both calls use the same
        // annotation check.
        if (isUseEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }

    /**
     * 底部的FabButton的点击事件
     */
    @Override
    public void onFloatingButtonClick() {
        returnTop();
    }
}
