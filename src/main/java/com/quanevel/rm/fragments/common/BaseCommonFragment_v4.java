/*
 * Builds a pull-to-refresh, paged list screen: it inflates a layout chosen by the subclass, sets
 * up an EasyRecyclerView with a RecyclerArrayAdapter, and loads data from an Observable the
 * subclass supplies. onCreateView runs a fixed order: find views, set up data and toolbar, set up
 * the list, register with EventBus if needed, attach listeners, then refresh at once or wait for a
 * lazy load. onRefresh resets page to 1 and rebuilds mParams. onLoadMore reuses those params with
 * only the page changed. A successful refresh replaces the adapter items and a successful
 * load-more appends them, and both advance page. Subclasses change behaviour through the many hook
 * methods that return views, resource ids and flags.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.tools.ScreenUtils;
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
import com.quanevel.rm.utils.ListenerUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.LoadingView;
import com.quanevel.rm.views.material.decoration.DividerGridItemDecoration;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 带刷新控件的基类
 */
public abstract class BaseCommonFragment_v4<T, K> extends BaseFragment_v4 implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnFloatButtonClickListener {
    /**
     * Found by the id recyclerView. initRecycleView and initListener use it without a null check,
     * so every layout returned by getLayoutResId must contain it.
     */
    protected EasyRecyclerView mRecyclerView;

    /**
     * Stays null unless isLoadingViibility returns true, so every use checks for null first.
     */
    protected LoadingView mLoadingView;

    /**
     * Found by the id fab and may be null when the layout has no button. It is also the anchor
     * view for the snackbar helpers below.
     */
    protected FloatingActionButton mFloatingBtn;

    /**
     * Null when the layout has no tv_title; initData only sets the title when this exists.
     */
    protected TextView mTitleTextView;

    protected Toolbar mToolBar;

    /**
     * 当前页面
     */
    protected int page;
    /**
     * 是否是刷新操作
     */
    protected boolean isRefreshing;
    /**
     * 是否有header view footer view
     */
    protected boolean hasHeaderAndFooterView = false;
    /**
     * 参数
     */
    protected HashMap<String, Object> mParams;
    /**
     * adapter
     */
    protected RecyclerArrayAdapter<T> mAdapter;

    /**
     * The smallest vertical scroll step, in pixels, that may show or hide the FAB. initData sets
     * it from 2 dp, so small jitters in dy are ignored.
     */
    private int mScrollThreshold;

    /**
     * True only when isFloatingActionButtonVisibility returns true and the FAB exists. It decides
     * whether the scroll listener is installed at all.
     */
    private boolean isFabVisibility;

    /**
     * Set the first time the loading view is actually shown, so the full-screen loading view
     * appears on at most one refresh.
     */
    private boolean isFirst;

    /**
     * Copied once from getItemClickEnable in initData. initListener reads the copy, so overriding
     * the hook later has no effect.
     */
    private boolean isItemClickEnable = false;

    /**
     * isVisible holds the last setUserVisibleHint value, isInitView turns true once onCreateView
     * has finished setup, and isHasLoadData records that the first load ran. isNeedLazyLoadData
     * requires all three to be in the right state.
     */
    private boolean isVisible, isInitView, isHasLoadData;


    /**
     * Set as a side effect of the layout helper methods below, which getLayoutResId is expected to
     * return. When true, initListener skips the scroll-based FAB hiding.
     */
    protected boolean isCoordinatorLayout;

    /**
     * The order matters: initData and initListener need the views that initView found, and
     * initListener and getDefaultGridLayoutManager need the mAdapter that initRecycleView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binds any ButterKnife-annotated subclass fields before the hooks run, so initViewAfter
        // and initDataAfter can use them.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        initRecycleView();
        // Registers only subclasses annotated with @BindEventBus. onDestroy unregisters with the
        // same check.
        if (isUseEventBus()) {
            EventBusUtil.register(this);
        }
        initListener();
        // Must be set before isNeedLazyLoadData runs, or a fragment that is already visible would
        // never load.
        isInitView = true;
        if (lazyLoadEnabled()) {
            // setUserVisibleHint can arrive before the view exists. In that case the load is
            // postponed until this point. A recreated view has a new, empty adapter, so it must
            // load again.
            isHasLoadData = false;
            isNeedLazyLoadData();
        } else {
            // Marked as loaded so that isNeedLazyLoadData will not start a second load later.
            isHasLoadData = true;
            onRefresh();
        }
        return view;
    }


    private void initView(View view) {
        mRecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        mFloatingBtn = (FloatingActionButton) view.findViewById(R.id.fab);
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar);
        mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        // 按需加载loading视图
        if (isLoadingViibility()) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.vs_loadingView);
            View loadingLayout = viewStub.inflate();
            mLoadingView = (LoadingView) loadingLayout.findViewById(R.id.loadingView);
            mRecyclerView.removeProgressView();
        }

        // Hook that gets the root view after the base views have been looked up.
        initViewAfter(view);
    }


    private void initData() {
        mScrollThreshold = DensityUtil.dip2px(getActivity(), 2); // dp
        mParams = new HashMap<>();
        isItemClickEnable = getItemClickEnable();
        // The FAB is shown only when the hook allows it and the view exists; otherwise it is
        // hidden. The result is kept for the scroll listener.
        if (isFloatingActionButtonVisibility() && mFloatingBtn != null) {
            isFabVisibility = true;
            if (mFloatingBtn != null)
                mFloatingBtn.show();
        } else {
            isFabVisibility = false;
            if (mFloatingBtn != null)
                mFloatingBtn.hide();
        }

        if (mTitleTextView != null) {
            mTitleTextView.setText(getTitle());
            // The cast requires tv_title to be a direct child of the Toolbar, so that its layout
            // params are Toolbar.LayoutParams.
            if (titleAtLeft()) {
                Toolbar.LayoutParams params = (Toolbar.LayoutParams) mTitleTextView.getLayoutParams();
                if (params != null) {
                    params.gravity = Gravity.LEFT;
                    params.leftMargin = ScreenUtils.dip2px(getContext(), 12);
                    mTitleTextView.setLayoutParams(params);
                }
            }
        }

        // -1 means "no menu", which is also what getToolbarMenuResId returns by default.
        int menuResId = getToolbarMenuResId();
        if (menuResId != -1 && mToolBar != null) {
            mToolBar.inflateMenu(menuResId);
        }
        initDataAfter();
    }

    private void initRecycleView() {
        // Assigned before getLayoutManager is called, so a getLayoutManager that calls
        // getDefaultGridLayoutManager can read mAdapter.
        mAdapter = getAdapter();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // 设置布局Manager
        if (layoutManager == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mRecyclerView.setLayoutManager(layoutManager);
        }
        View emptyView = getEmptyView();
        int emptyResID = getEmptyViewResId();
        // Order of choice: an explicit view, then a resource id (-1 means none), then the built-in
        // empty layout when isEmptyViewVisibility is true.
        if (emptyView != null) {
            mRecyclerView.setEmptyView(emptyView);
        } else if (emptyResID != -1) {
            mRecyclerView.setEmptyView(emptyResID);
        } else if (isEmptyViewVisibility()) {
            mRecyclerView.setEmptyView(R.layout.layout_recycle_easy_recyvleview_empty);
        }
        mRecyclerView.setItemAnimator(getItemAnimator());
        //设置列表item分割线
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // The load-more footer and this fragment's onLoadMore are registered only when hasLoadMore
        // returns true.
        if (hasLoadMore()) {
            mAdapter.setMore(getMoreLayoutResId(), this);
            View noMoreView = getNoMoreView();
            // getNoMoreView wins over the resource id. A resource id of 0 leaves no "no more"
            // footer.
            if (noMoreView == null) {
                int noMoreResID = getNoMoreLayoutResId();
                if (noMoreResID != 0) {
                    mAdapter.setNoMore(noMoreResID);
                }
            } else {
                mAdapter.setNoMore(noMoreView);
            }
        }

        // When a wrapper is returned, the wrapper is what the recycler shows, while mAdapter stays
        // the inner adapter that all data calls use. Items animate only on first appearance, for
        // 500 ms, with an overshoot tension of 0.5.
        AnimationAdapter animationAdapter = getAdapterAnimator(mAdapter);
        if (animationAdapter == null) {
            mRecyclerView.setAdapterWithProgress(mAdapter);
        } else {
            animationAdapter.setFirstOnly(true);//动画仅仅展示一次
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            mRecyclerView.setAdapterWithProgress(animationAdapter);
        }
        initRecyclerViewAfter();
    }

    private void initListener() {
        if (mToolBar != null) {
            // Returning true marks every menu click as handled after menuClick runs.
            mToolBar.setOnMenuItemClickListener(item -> {
                menuClick(item);
                return true;
            });
            // By default this gives the toolbar a back icon that finishes the host activity.
            setToolBar(mToolBar);
        }
        if (isItemClickEnable) {
            // The item lookup is inside try, so a stale position is logged instead of crashing.
            // Null items are ignored.
            ListenerUtil.setViewUpAnimtorClickListener(mAdapter, (position, view1) -> {
                try {
                    T model = mAdapter.getItem(position);
                    if (model != null) {
                        onItemClick(model, position, view1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, getIsUpAnim());
        }
        if (mFloatingBtn != null) {
            mFloatingBtn.setOnClickListener(view -> {
                //滑动到顶部
                returnTop();
            });
        }
        // The error view appears after pauseMore in the failure handlers. Tapping it calls
        // resumeMore to try the load-more again.
        mAdapter.setError(getErrorLayoutResId(), new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                LogUtil.e("errorShow dev------");
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        // 设置下拉刷新
        mRecyclerView.setRefreshListener(this);
        // Scroll-based hiding is installed only for non-coordinator layouts that show a FAB.
        if (!isCoordinatorLayout && isFabVisibility) {
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A positive dy hides the FAB and a negative one shows it; steps no larger
                    // than mScrollThreshold change nothing.
                    boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                    if (isSignificantDelta) {
                        if (dy > 0) {
                            onScrollUp();
                        } else {
                            onScrollDown();
                        }
                    }
                }
            });
        }
        initListenerAfater();
    }

    /**
     * 正常的EventBus事件
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent msg) {
        // Called on the main thread, and only for instances registered in onCreateView, that is,
        // classes with @BindEventBus.
        if (msg != null) {
            receiveMessageEvent(msg);
        }
    }

    /**
     * 粘性的EventBus事件
     *
     * @param msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subcribeStickMessageEvent(MessageStickEvent msg) {
        // Because the subscription is sticky, EventBus also delivers the latest sticky
        // MessageStickEvent when the fragment registers, not only events posted afterwards.
        if (msg != null) {
            receiveStickMessageEvent(msg);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before onCreateView. Then isInitView is still false, and the load waits
        // until onCreateView calls isNeedLazyLoadData.
        isVisible = isVisibleToUser;
        if (lazyLoadEnabled()) {
            isNeedLazyLoadData();
        }
    }

    private void isNeedLazyLoadData() {
        // The flag is set after lazyLoadData, so a lazy load runs at most once for each created
        // view.
        if (isVisible && isInitView && !isHasLoadData) {
            lazyLoadData();
            isHasLoadData = true;
        }
    }

    /**
     * 懒加载数据 子类复写
     */
    protected void lazyLoadData() {
        // 强制拉取数据--初始化view
        onRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        LogUtil.e("dev正常 刷新");
        // Stays true until the response or error handler clears it.
        isRefreshing = true;
        refreshBefore();
        page = 1;
        // The params are rebuilt on every refresh: cleared, filled by addParams, then "page" is
        // put last, so a "page" key set by addParams is always overwritten with 1.
        mParams.clear();
        addParams(mParams);
        mParams.put("page", page);
        // isFirst only turns true when a loading view exists, so without one this check repeats
        // harmlessly.
        if (!isFirst) {
            if (mLoadingView != null) {
                mLoadingView.show();
                isFirst = true;
            }
        }
        Observable<ApiResponse<K>> observable = getObservable(mParams);
        // A null Observable means there is nothing to request; the loading view is hidden and
        // nothing is subscribed.
        if (observable == null) {
            if (mLoadingView != null) {
                mLoadingView.hide();
            }
            return;
        }
        observable.compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    isRefreshing = false;
                    if (mLoadingView != null) {
                        mLoadingView.hide();
                    }
                    // A null response, null data or an empty list all become
                    // completeReflush(null), which clears the list so the empty view can appear.
                    if (response != null && response.data != null) {
                        List<T> list = convertReflushData(response.data);
                        if (list != null && !list.isEmpty()) {
                            completeReflush(list);
                        } else {
                            completeReflush(null);
                        }
                    } else {
                        completeReflush(null);
                    }
                }, new ThrowConsumer(getActivity(), new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        isRefreshing = false;
                        LogUtil.e("dev---> " + getClass().getName() + " onBaseError ");
                        // On failure the current items stay, and pausing load-more shows the error
                        // footer.
                        mAdapter.pauseMore();
                        if (mLoadingView != null) {
                            mLoadingView.hide();
                        }
                    }
                }));
        // Runs right after subscribing, so it must not assume the response has already been
        // handled.
        onRefreshAfter();
    }

    /**
     * Replaces the items, then advances page. For example, a refresh sends page 1 and success sets
     * page to 2, so the next load-more asks for page 2. After a failure page is unchanged, so a
     * retry asks for the same page.
     */
    protected void completeReflush(List<T> list) {
        mAdapter.clear();
        mAdapter.addAll(list);
        page++;
        // 视情况加载headview footview
        if (!hasHeaderAndFooterView) {
            View headView = getHeadView();
            View[] thempViews = getHeadViews();
            View footView = getFooterView();
            if (thempViews != null && thempViews.length != 0) {
                for (View thempView : thempViews) {
                    // Each header returns the same view instance every time it is created. Binding
                    // is delegated to onRealBindHeadView.
                    mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            return thempView;
                        }

                        @Override
                        public void onBindView(View headerView) {
                            onRealBindHeadView(headerView);
                        }
                    });
                }
            } else if (headView != null) {
                // 添加头部
                mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return headView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        onRealBindHeadView(headerView);
                    }
                });
            }
            if (footView != null) {
                //添加尾部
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
        commpleteReflushAfter(list);
    }

    /**
     * FloatingActionButton点击事件
     */
    @Override
    public void onFloatingButtonClick() {
        returnTop();
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Reuses the params from the last refresh with only "page" replaced, so the filters from
        // addParams still apply.
        mParams.put("page", page);
        Observable<ApiResponse<K>> observable = getObservable(mParams);
        // Unlike onRefresh, there is no null check here, so getObservable must return an
        // Observable whenever load-more is enabled.
        observable.compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response != null && response.data != null) {
                        // Empty or missing data still goes to completeLoadMore, which still
                        // advances page.
                        List<T> list = convertLoadMoreData(response.data);
                        if (list != null && !list.isEmpty()) {
                            completeLoadMore(list);
                        } else {
                            completeLoadMore(null);
                        }
                    } else {
                        completeLoadMore(null);
                    }

                }, new ThrowConsumer(getActivity(), throwable -> {
                    // The error footer shows; tapping it resumes load-more through onErrorClick.
                    mAdapter.pauseMore();
                }));
        onLoadMoreAfter();
    }

    /**
     * Appends the items and moves page on to the next page number.
     */
    private void completeLoadMore(List<T> list) {
        mAdapter.addAll(list);
        page++;
        completeLoadMoreAfter(list);
    }


    /**
     * 滑动到顶部
     */
    public void returnTop() {
        // Stops the refresh indicator, then jumps to the first position without a smooth scroll.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 向下滑动  显示
     */
    private void onScrollDown() {
        if (mFloatingBtn != null)
            mFloatingBtn.show();
    }

    /**
     * 向上滑动   隐藏
     */
    private void onScrollUp() {
        if (mFloatingBtn != null)
            mFloatingBtn.hide();
    }

    private boolean isUseEventBus() {
        // Checks the runtime class, so the annotation counts when it is on the concrete subclass.
        return (getClass().isAnnotationPresent(BindEventBus.class));
    }


    /**
     * 获取数据
     *
     * @param map
     * @return
     */
    protected abstract Observable<com.quanevel.rm.beans.ApiResponse<K>> getObservable(HashMap<String, Object> map);

    /**
     * 加载更多后做额外的操作   主线程操作
     *
     * @param data 获取的数据
     */
    protected void completeLoadMoreAfter(List<T> data) {

    }

    /**
     * reflush做额外的操作   主线程操作
     *
     * @param data
     */
    protected void commpleteReflushAfter(List<T> data) {

    }


    /**
     * 数据源封装成List
     *
     * @param apiResponse
     * @return
     */
    protected abstract List<T> convertReflushData(K apiResponse);

    /**
     * 数据源封装成List
     *
     * @param apiResponse
     * @return
     */
    protected abstract List<T> convertLoadMoreData(K apiResponse);

    /**
     * 点击某个item的回调
     */
    protected void onItemClick(T data, int position, View view) {

    }

    /**
     * A subclass returning null also falls back to a LinearLayoutManager in initRecycleView.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.LayoutManager getDefaultStaggeredGridLayoutLayoutManager() {
        // Two vertical columns.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    protected RecyclerView.LayoutManager getDefaultGridLayoutManager() {
        // Two columns whose span sizes come from mAdapter, so this works only after
        // initRecycleView has assigned the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(2));
        return gridLayoutManager;
    }

    /**
     * 初始化Adpter
     *
     * @return 返回adapter
     */
    protected abstract RecyclerArrayAdapter<T> getAdapter();

    protected int getLayoutResIdByNoToolBarFrameLayout() {
        // These helpers set isCoordinatorLayout as a side effect, so getLayoutResId should return
        // one of them for the FAB scroll behaviour to be chosen correctly.
        isCoordinatorLayout = false;
        return R.layout.layout_common_fragment_no_toolbar_framelayout;
    }

    protected int getLayoutResIdByNoToolBarNoLeftAndRightPaddingFrameLayout() {
        isCoordinatorLayout = false;
        return R.layout.layout_common_fragment_no_toolbar_no_left_right_padding_framelayout;
    }

    protected int getLayoutResIdByDefault() {
        // Coordinator layouts set the flag to true, which turns off the manual scroll listener for
        // the FAB.
        isCoordinatorLayout = true;
        return R.layout.layout_common_fragment_toolbar_coordinator;
    }

    protected int getlayoutResDefaultBarNoscroll() {
        isCoordinatorLayout = true;
        return R.layout.layout_common_fragment_toolbar_noscroll_coordinator;
    }

    protected RecyclerView.ItemAnimator getItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected AnimationAdapter getDefaultAlphaInAnimatorAdapter(RecyclerView.Adapter adapter) {
        return new AlphaInAnimationAdapter(adapter);
    }

    protected AnimationAdapter getDefaultScaleInAnimatorAdapter(RecyclerView.Adapter adapter) {
        return new ScaleInAnimationAdapter(adapter);
    }

    protected AnimationAdapter getDefaultSlideInBottomAnimatorAdapter(RecyclerView.Adapter adapter) {
        return new SlideInBottomAnimationAdapter(adapter);
    }

    protected AnimationAdapter getDefaultSlideInLeftAnimatorAdapter(RecyclerView.Adapter adapter) {
        return new SlideInLeftAnimationAdapter(adapter);
    }

    protected AnimationAdapter getSlideInRightAnimatorAdapter(RecyclerView.Adapter adapter) {
        return new SlideInRightAnimationAdapter(adapter);
    }

    private RecyclerView.ItemDecoration getDefaultItemDecoration() {
        return new DividerGridItemDecoration(getActivity());
    }

    protected AnimationAdapter getAdapterAnimator(RecyclerView.Adapter adapter) {
        // Null keeps the plain adapter with no item animation wrapper.
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    protected int getEmptyViewResId() {
        // -1 means "no resource"; initRecycleView then uses the built-in empty layout if
        // isEmptyViewVisibility allows it.
        return -1;
    }

    protected View getHeadView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    protected View[] getHeadViews() {
        return null;
    }

    /**
     * 绑定头布局数据
     */
    protected void onRealBindHeadView(View headerView) {

    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected abstract int getLayoutResId();

    protected void setToolBar(Toolbar toolBar) {
        // Uses the back drawable from AppHelper; tapping navigation finishes the whole host
        // activity.
        toolBar.setNavigationIcon(AppHelper.geBackDrawable(getActivity()));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    protected void initViewAfter(View rootView) {

    }

    protected int getMoreLayoutResId() {
        return R.layout.layout_recycle_easy_recyvleview_more;
    }

    /**
     * 显示snackbar消息
     */
    protected void showMessageBySnackBar(int resId) {
        // The FAB is the anchor view for the snackbar.
        showMessageBySnackbar(resId, mFloatingBtn);
    }

    /**
     * 显示snackbar消息
     */
    protected void showMessageBySnackBar(String msg) {
        showMessageBySnackbar(msg, mFloatingBtn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view gets a new adapter, so headers and footers must be added again.
        hasHeaderAndFooterView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            // Uses the same annotation check as registration, so only classes that registered are
            // unregistered.
            EventBusUtil.unRegister(this);
        }
    }

    /**
     * Called on every refresh after the map has been cleared; a "page" entry added here is
     * overwritten.
     */
    protected void addParams(HashMap<String, Object> params) {

    }

    protected int getErrorLayoutResId() {
        return R.layout.layout_recycle_easy_recyvleview_error;
    }

    protected int getNoMoreLayoutResId() {
        // Used only when getNoMoreView returns null; returning 0 removes the "no more" footer.
        return R.layout.layout_recycle_easy_recyvleview_nomore;
    }

    protected View getNoMoreView() {
        return null;
    }

    /**
     * 刷新开始前回调
     */
    protected void refreshBefore() {
    }

    protected void onRefreshAfter() {
    }

    protected void onLoadMoreAfter() {
    }

    /**
     * EventBus事件
     *
     * @param msg
     */
    protected void receiveMessageEvent(MessageEvent msg) {

    }

    /**
     * 粘性EventBus事件
     *
     * @param msg
     */
    protected void receiveStickMessageEvent(MessageStickEvent msg) {

    }

    protected boolean hasLoadMore() {
        // Returning false skips both the load-more footer and the no-more footer.
        return true;
    }

    protected int getToolbarMenuResId() {
        return -1;
    }

    protected void menuClick(MenuItem item) {

    }

    protected void initRecyclerViewAfter() {
    }

    protected void initDataAfter() {
    }

    protected void initListenerAfater() {
    }

    protected CharSequence getTitle() {
        return "";
    }

    protected boolean titleAtLeft() {
        return false;
    }

    protected boolean getIsUpAnim() {
        return true;
    }

    protected boolean getItemClickEnable() {
        // Read once during initData.
        return true;
    }

    protected boolean isFloatingActionButtonVisibility() {
        return true;
    }

    protected boolean isLoadingViibility() {
        // Returning true inflates the vs_loadingView stub and replaces the list's own progress
        // view.
        return false;
    }

    protected boolean lazyLoadEnabled() {
        // When true, the first load waits until the fragment is both visible to the user and its
        // view is set up.
        return false;
    }

    protected boolean isEmptyViewVisibility() {
        return true;
    }
}
