/*
 * Home screen fragment that shows a two-column grid of home items with pull-to-refresh and
 * load-more paging. It asks its presenter for data and gets results back through the MainContract
 * view callbacks. initView builds the adapter over an empty list. initData and onRefresh request
 * home data, load-more requests further item pages, and setItemData either replaces or appends the
 * list depending on isRefresh. The flags isRefresh, isFirstReq and isInited are shared across
 * these callbacks; they also control whether the full loading view or the error page appears. The
 * status bar is handled through a proxy that receives forwarded lifecycle calls.
 */
package com.quanevel.rm.v2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.main.HomeMultipleItemAdapter;
import com.quanevel.rm.v2.main.MainContract;
import com.quanevel.rm.v2.main.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseMvpFragment<MainPresenter> implements MainContract.MainView, SwipeRefreshLayout.OnRefreshListener, SimpleImmersionOwner {

    @BindView(R.id.swiprefreshlayout)
    SwipeRefreshLayout mSwipRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;

    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;

    private HomeMultipleItemAdapter mAdapter;
    private List<HomeMultipleItem> mDatas;
    /**
     * Set true by onRefresh and false by load-more; setItemData, onError and hideLoading branch on
     * it.
     */
    private boolean isRefresh = true;//是否下拉刷新
    /**
     * Cleared in hideLoading after the first request, so the full-screen loading view appears only
     * once.
     */
    private boolean isFirstReq = true;//是否第一次请求数据
    /**
     * Set only by onSuccess(101); while it stays false, onError replaces the list with a tappable
     * error page.
     */
    private boolean isInited = false;//精选商品是否加载成功
    /**
     * Must receive the visibility, activity-created, destroy and configuration callbacks that are
     * forwarded at the end of this class.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    protected MainPresenter createPresenter() {
            return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_v2;
    }

    @Override
    public void initView(View v) {
        mSwipRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.nav_bg), getResources().getColor(R.color.green), getResources().getColor(R.color.yellow), getResources().getColor(R.color.red));
        mSwipRefreshLayout.setOnRefreshListener(this);
        // The floating button jumps the list back to its first item.
        mFloatingBtn.setOnClickListener(v1 -> {
            if (mRecyclerview != null) {
                mRecyclerview.scrollToPosition(0);
            }
        });

        // Two spans: product rows take one column each, and every other type takes the full width
        // (see the span lookup in initAdapter).
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter starts over this empty list; later results go through setNewData or addData.
        mDatas = new ArrayList<>();
        mAdapter = new HomeMultipleItemAdapter(mDatas);
        initAdapter();
        mRecyclerview.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // Stops a load-more request from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerview);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Example: type 0 gives span 1, so two products sit side by side; type 1 or any
                // other value gives span 2, a full-width row.
                int type = mAdapter.getData().get(i).type;
                int res = 1;
                if (type == 0) res = 1;
                else res = 2;
                return res;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            LogUtil.e("item  click---->  " + i);
            // The index is checked against the data size before the item is read; only type 0
            // clicks navigate, and other types are ignored.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > i){
                int type = mAdapter.getData().get(i).type;
                if (type == 0){
                    //商品跳转详情页
                    SkipActivityService.toBoxItemDetail(getActivity(),mAdapter.getData().get(i).id, "pick_p1");
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the next setItemData as an append and disables pull-to-refresh so a
                // refresh cannot start while a page loads; setItemData turns it back on.
                isRefresh = false;
                mSwipRefreshLayout.setRefreshing(false);//点加载更多的时候，刷新的动画不显示了
                mSwipRefreshLayout.setEnabled(false);
                mPresenter.fetchItemDatas();
            }
        },mRecyclerview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
            // First load; onRefresh makes the same call.
            mPresenter.fetchHomeData();
    }

    @Override
    public void onError(String error) {
        // A failed page load is reported to the adapter so the load-more footer shows the failed
        // state.
        if (!isRefresh) mAdapter.loadMoreFail();
        if (!isInited) { //加载商品时加载错误,设置显示错误页面
            View  errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recycle_easy_recyvleview_error, (ViewGroup) mRecyclerview.getParent(), false);
            // Tapping the error page swaps in a loading view and reruns onRefresh.
            errorView.setOnClickListener(v -> {
                View  loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, (ViewGroup) mRecyclerview.getParent(), false);
                mAdapter.setEmptyView(loadingView);
                onRefresh();
            });
            mAdapter.setEmptyView(errorView);
        }
    }

    @Override
    public void onSuccess(int code) {
        // Code 101 is the only code handled; it marks the first successful load, after which
        // errors no longer replace the list.
        switch (code){
            case 101:
                isInited = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getResources().getString(R.string.page_home);
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.cart_menu;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        // Base toolbar setup runs first, then the navigation icon is removed so no back button
        // shows.
        super.setToolBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    protected void onMenuClick(MenuItem item) {
        // The cart opens in a web page only when member_type equals "member"; any other value,
        // including null, leads to the login screen.
        if (item.getItemId() == R.id.bar_cart) {
            if ("member".equals(application.getUser_2().member_type)) {
                SkipActivityService.toWebActivity(getContext(),"https://shop.example/mall/item/cart");
            }else {
                SkipActivityService.toLogin(getContext());
            }
        }
    }


    @Override
    public void setItemData(List<HomeMultipleItem> mDatas) {
        // A refresh replaces the whole list; load-more appends and re-enables pull-to-refresh.
        if (isRefresh) {
            mAdapter.setNewData(mDatas);
        } else {
            mAdapter.addData(mDatas);
            mSwipRefreshLayout.setEnabled(true);
        }

        // Fewer than 10 items marks the last page: loadMoreEnd(isRefresh) stops paging and hides
        // the end footer after a refresh. With 10 or more items, or a null list, this load
        // completes and another page may be requested.
        if (mDatas != null && mDatas.size() < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setLeftBottomData(HomeMultipleItem mLeftBottomData) {
        //设置首页左下角图片数据
        if (mLeftBottomData != null && mLeftBottomData.data != null && !mLeftBottomData.data.isEmpty()){
            // Only the first entry of data is passed on, keyed 0, to the host activity; the cast
            // requires the host to be MainActivity.
            SparseArray<HomeHeadItemBean> mRightBottomAdDatas = new SparseArray<>();
            mRightBottomAdDatas.put(0,mLeftBottomData.data.get(0));
            if (mRightBottomAdDatas.size() > 0) ((MainActivity)getActivity()).setmRightBottomAdDatas(mRightBottomAdDatas);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls that arrive before initView has created the
        // adapter.
        if (mAdapter != null) mAdapter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) mAdapter.onStop();
    }

    @Override
    public void onRefresh() {
        // Marks the result as a replacement and disables load-more until hideLoading re-enables
        // it, so a page request cannot overlap the refresh.
        isRefresh = true;
        mPresenter.fetchHomeData();
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void showLoading() {
        // Only the first request shows the blocking loading view; later requests rely on the swipe
        // spinner or the load-more footer.
        if (isFirstReq) showLoadingView(getFragmentManager());
    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner, re-enables load-more after a refresh, and retires the
        // first-request loading view once.
        if (mSwipRefreshLayout.isRefreshing()) mSwipRefreshLayout.setRefreshing(false);
        if (isRefresh) mAdapter.setEnableLoadMore(true);
        if (isFirstReq){
            hideLoadingView();
            isFirstReq = false;
        }
    }

    //** 沉浸式状态栏相关 **
    @Override
    public void initImmersionBar() {
        // Dark status bar icons on a white bar, with the content fitted below the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }


    //当前Fragment被其它Fragment覆盖时回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each of these overrides calls super first and then forwards the same call to the proxy.
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    /**
     * 当屏幕方向切换时
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
}
