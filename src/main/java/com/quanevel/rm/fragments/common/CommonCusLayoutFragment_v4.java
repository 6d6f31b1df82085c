/*
 * Abstract fragment for a subclass-chosen layout that loads paged data of type T from an
 * Observable of ApiResponse, with optional toolbar, title, floating button and loading view.
 * onCreateView finds views, runs initData, registers on EventBus when the class carries
 * BindEventBus, sets listeners and then loads at once or lazily when first visible. startLoadData
 * resets page to 1 and rebuilds mParams from addParams before asking getObservable for a request;
 * loadMoreData raises page and reuses those params. Responses arrive through onCompleteLoadData or
 * onLoadMoreData and errors through ThrowConsumer and requestError; both requests are bound to the
 * fragment lifecycle, and isRefreshing stops load-more while a refresh is pending.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class CommonCusLayoutFragment_v4<T> extends BaseFragment_v4 {

    protected Toolbar mToolBar;//要顯示的toolbar
    /**
     * Becomes true once the loading view has been shown and is reset on refresh errors, so the
     * loading view appears only on the first refresh or after a failed one.
     */
    protected boolean isFirst;//是否是第一次初始化
    protected TextView mTitleTextView;//标题
    private FloatingActionButton mFloatingBtn;//左上角按钮
    protected LoadingView mLoadingView;//加载框
    /**
     * One-based page index sent as the page parameter.
     */
    protected int page;
    /**
     * Created in initData and shared by refresh and load-more; holds the subclass's filters plus
     * page.
     */
    protected HashMap<String, Object> mParams;
    private boolean isInitView;
    private boolean isVisible;
    private boolean isHasLoadData;//是否加载完成
    /**
     * Set by startLoadData and cleared in the callbacks of both request kinds.
     */
    private boolean isRefreshing;
    private boolean isFabVisibility;//fab是否可见

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout comes from the subclass, so toolbar, title and floating button may be absent;
        // that is why later uses check them for null.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        if (isUseEventBus())
            EventBusUtil.register(this);
        // Unlike the tab fragment, EventBus registration here happens before listeners and initEnd
        // run.
        initListener();
        isInitView = true;
        if (lazyLoadEnabled())
            isCanLoadData();
        else {
            startLoadData();
            // Marking the data as loaded keeps a later visibility change from loading again.
            isHasLoadData = true;
        }
        return view;
    }

    protected boolean titleAtLeft(){
        return false;
    }


    /**
     * 在这里绑定view以及对他们做一些初始化操作
     */
    private void initView(View view) {
        mFloatingBtn = view.findViewById(R.id.fab);
        mToolBar = view.findViewById(R.id.toolbar);
        mTitleTextView = view.findViewById(R.id.tv_title);
        // The ViewStub is inflated only when the subclass opts in, and the layout must then
        // contain vs_loadingView.
        if (isLoadingViibility()) {
            ViewStub vsLoadingView = view.findViewById(R.id.vs_loadingView);
            mLoadingView = vsLoadingView.inflate().findViewById(R.id.loadingView);
        }
        initViews(view);
    }

    /**
     * 初始化view
     */
    protected abstract void initViews(View view);

    /**
     * 是否使用动画
     */
    protected boolean getIsUpAnim() {
        return true;
    }

    /**
     * 填充布局后初始化的
     */
    protected void onRealBindHeadView(View headView) {
    }

    /**
     * 初始化数据
     */
    protected void onRefreshAfter() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must exist before any load, since startLoadData clears and fills it.
        mParams = new HashMap<>();
        // The default is visible; a subclass returning false hides the button.
        if (isFloatingActionButtonVisibility()) {
            isFabVisibility = true;
            if (mFloatingBtn != null)
                mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            isFabVisibility = false;
            if (mFloatingBtn != null)
                mFloatingBtn.setVisibility(View.GONE);
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText(getTitle());
            if (titleAtLeft()) {
                // The cast requires the title view to sit directly inside the Toolbar; it is moved
                // left with a 12 dp margin.
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTitleTextView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = ScreenUtils.dip2px(getContext(), 12);
                    mTitleTextView.setLayoutParams(layoutParams);
                }
            }
        }
        @MenuRes int inflateMenuResId = getToolbarMenuResId();
        // -1 means no menu, and nothing is inflated when the layout has no toolbar.
        if (inflateMenuResId != -1 && mToolBar != null)
            mToolBar.inflateMenu(inflateMenuResId);
        // Subclass data setup runs after the title and menu are applied.
        initDatas();
    }

    /**
     * 加载数据
     */
    protected abstract void initDatas();

    /**
     * 设置toolbar的监听事件（返回键）
     */
    protected void setToolBar(Toolbar toolBar) {
        // Adds a back icon that finishes the host activity; override to change navigation.
        toolBar.setNavigationIcon(AppHelper.geBackDrawable(getActivity()));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化监听事件
     */
    protected abstract void initEnd();

    /**
     * 初始化监听事件
     */
    private void initListener() {
        if (mToolBar != null) {
            mToolBar.setOnMenuItemClickListener(item -> {
                menuClick(item);
                return true;
            });
            // The navigation setup runs only when the layout includes a toolbar.
            setToolBar(mToolBar);
        }
        // initEnd runs after the base listeners and before the first load.
        initEnd();
    }

    /**
     * 如果list和布局头要监听菜单事件则重寫該方法
     */
    protected void menuClick(MenuItem item) {
    }

    /**
     * 是否使用eventbus
     */
    private boolean isUseEventBus() {
        // Reflection on the runtime class, so the annotation is read from the concrete subclass.
        return this.getClass().isAnnotationPresent(BindEventBus.class);
    }

    /**
     * 接收普通的evenbus
     */
    protected void receiveMessageEvent(MessageEvent event) {
    }

    /**
     * 接收黏性的evenbus
     */
    protected void receiveStickMessageEvent(MessageStickEvent event) {
    }

    /**
     * 接收普通的evenbus，默认接收所有的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent event) {
        if (event != null)
            receiveMessageEvent(event);
    }

    /**
     * 接收黏性的evenbus，默认接收所有的
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subcribeStickMessageEvent(MessageStickEvent event) {
        // As a sticky subscriber this also gets the last posted sticky event when registration
        // happens.
        if (event != null)
            receiveStickMessageEvent(event);
    }

    /**
     * 获取布局资源
     */
    @LayoutRes
    abstract protected int getLayoutResId();

    /**
     * toolbar的title
     */
    protected CharSequence getTitle() {
        return "";
    }

    /**
     * 获取菜单
     */
    @MenuRes
    protected int getToolbarMenuResId() {
        // -1 is the sentinel that skips menu inflation in initData.
        return -1;
    }

    /**
     * 当是刷新屏幕的时候，让他的运行
     */
    protected void requestError() {
        //当只是刷新布局，出现网络问题时，是否让做点什么
    }

    /**
     * 是否启动懒加载
     */
    protected boolean lazyLoadEnabled() {
        // Default false, so onCreateView loads immediately.
        return false;
    }

    /**
     * 是否显示加载动画
     */
    protected boolean isLoadingViibility() {
        // Returning true requires the layout to contain the vs_loadingView stub.
        return false;
    }

    /**
     * 刷新是否开启提示菜单
     */
    protected boolean isFloatingActionButtonVisibility() {
        return true;
    }

    /**
     * 刷新之前的动作
     */
    private void refreshBefore() {
    }

    /**
     * 子类可在此处对刷新的集合进行条件帅选
     */
    protected void addParams(HashMap<String, Object> params) {

    }

    /**
     * 是否刷新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Only lazy mode reacts to visibility; otherwise the flag is just recorded.
        if (lazyLoadEnabled())
            isCanLoadData();
    }

    private void isCanLoadData() {
        // isHasLoadData is set even if the request later fails, so visibility changes never retry
        // the lazy load.
        if (isVisible && isInitView && (!isHasLoadData)) {
            onLazyLoadData();
            isHasLoadData = true;
        }
    }

    /**
     * 懒加載模式下的刷新
     */
    protected void onLazyLoadData() {
        startLoadData();
    }


    /**
     * 开始刷新
     */
    protected void startLoadData() {
        LogUtil.e("正常 刷新");
        // Set first so that loadMoreData calls during a refresh are ignored.
        isRefreshing = true;
        refreshBefore();
        page = 1;
        // Params are cleared, filled by addParams, then given page, so page overrides any subclass
        // value; with type=2 added the request gets type=2 and page=1.
        mParams.clear();
        addParams(mParams);
        mParams.put("page",page);
        // Later refreshes skip the loading view unless an error has reset isFirst.
        if (!isFirst && mLoadingView != null) {
            mLoadingView.show();
            isFirst = true;
        }
        Observable<ApiResponse<T>> observable = getObservable(mParams);
        // A null observable means the subclass declined the request; only the loading view is
        // hidden.
        if(observable==null){
            //增強 點擊或其他手段發出請求在判斷是否發出請求 否則加載條取消加載
            if (mLoadingView != null) {
                mLoadingView.hide();
            }
            return;
        }
        // bindToLifecycle from RxFragment disposes the subscription at the matching lifecycle end
        // event, so callbacks do not reach a destroyed fragment.
        observable.compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    // A null response or null data is passed on as null, so onCompleteLoadData
                    // must accept null.
                    isRefreshing = false;
                    //加载框取消
                    if (mLoadingView != null)
                        mLoadingView.hide();
                    //刷新数据
                    if (response != null && response.data != null)
                        onCompleteLoadData(response.data);
                    else
                        onCompleteLoadData(null);
                }, new ThrowConsumer(getActivity(), new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        // Resetting isFirst lets the next refresh show the loading view again.
                        isFirst = false;
                        isRefreshing = false;
                        if (mLoadingView != null)
                            mLoadingView.hide();
                        requestError();
                    }
                }));
        // Called right after subscribing, in the same call rather than from the response
        // callbacks.
        onRefreshAfter();
    }

    /**
     * 开始加载更多
     */
    protected void loadMoreData() {
        // Load-more is dropped while a refresh is pending, so pages from two requests don't mix.
        if (isRefreshing) return;
        // Example: after a refresh page goes from 1 to 2 and mParams gets page=2, keeping the
        // filters from the last refresh.
        page++;
        mParams.put("page",page);
        Observable<ApiResponse<T>> observable = getObservable(mParams);
        if(observable==null){
            // Undoes the increment when no request is made, so the next attempt asks for the same
            // page.
            page--;
            //增強 點擊或其他手段發出請求在判斷是否發出請求 否則加載條取消加載
            if (mLoadingView != null) {
                mLoadingView.hide();
            }
            return;
        }
        observable.compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    isRefreshing = false;
                    if (mLoadingView != null)
                        mLoadingView.hide();
                    // Null responses or data are passed on as null to onLoadMoreData.
                    if (response != null && response.data != null)
                        onLoadMoreData(response.data);
                    else
                        onLoadMoreData(null);
                }, new ThrowConsumer(getActivity(), new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        isRefreshing = false;
                        if (mLoadingView != null)
                            mLoadingView.hide();
                        requestError();
                    }
                }));
    }


    /**
     * 返回集合的实体类（这里会重新刷新数据也就是一页的数据）
     */
    protected abstract void onCompleteLoadData(T data);

    /**
     * 多页加载会使用這个方法記載最新数据
     */
    protected void onLoadMoreData(T data) {

    }

    /**
     * 返回集合的实体类
     */
    protected abstract Observable<ApiResponse<T>> getObservable(HashMap<String, Object> paramsdata);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView for annotated classes.
        if (isUseEventBus())
            EventBusUtil.unRegister(this);
    }
}
