/*
 * Generic paged list screen in which a SmartRefreshLayout wraps a RecyclerView whose
 * BaseQuickAdapter comes from the subclass, and both pull-to-refresh and load-more go through
 * fetchDatas. fetchDatas builds a page-numbered parameter map, asks the subclass for an Observable
 * of ApiResponseV2 pages, runs it on the io scheduler and handles the result on the main thread,
 * bound to the activity lifecycle. A refresh replaces the adapter data starting from page 1, and a
 * load-more appends the next page. A page shorter than getFullitemCounts turns load-more off until
 * the next refresh. BaseV2Activity calls initView before initData, so the views and the adapter
 * exist before the first fetch.
 */
package com.quanevel.rm.activitys.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * base list activity  RxJava  adapter BaseQuickAdapter
 */

public abstract class BaseListV2Activity<T, V extends BaseViewHolder> extends BaseV2Activity {
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<T, V> mAdapter;
    /**
     * Set just before subscribing and cleared in both callbacks, so a fetch started while a
     * request is pending is dropped, not queued.
     */
    protected boolean isDatasLoading;  //加载数据中标志  防抖动
    /**
     * Null until initData runs. Every refresh clears and rebuilds it, while a load-more only
     * changes the page key.
     */
    private HashMap<String, Object> mParams;
    /**
     * Number of the last page requested, starting at 1.
     */
    private int mPage = 1;
    /**
     * Cleared only by a successful response, so after an error the first-load view is shown again
     * on the next fetch.
     */
    private boolean isFirsin = true;//是否是数据的第一次加载

    @Override
    protected int getLayoutResId() {
        // Both layouts must contain the smartresh and recyclerview ids, because initView uses
        // those views without a null check.
        if (toolbarCannScroll()) {
            return R.layout.baselist_v2_scroll;
        } else {
            return R.layout.baselist_v2_no_scroll;
        }
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.smartresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Pulling down reloads from page 1, and pulling up requests the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fetchDatas(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                fetchDatas(true);
            }
        });
        mRecyclerView.setLayoutManager(getLayoutManager());  //设置布局
        mAdapter = getAdapter(); //得到 Adapter  为空则抛出异常
        if (mAdapter == null) {
            throw new NullPointerException("zyh  baseListV2Act-->  adapter must not be null");
        }
        //得到emptyview  设置给Adapter
        View emptyView = getEmptyView();
        if (emptyView != null) {
            mAdapter.setEmptyView(emptyView);
        }
        //得到是否需要加载更多
        boolean enableLoadMore = enableLoadMore();
        mAdapter.setEnableLoadMore(enableLoadMore);
        //判断是否设置加载更多
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
        //得到是否需要刷新
        boolean enableRefresh = enableRefresh();
        mRefreshLayout.setEnableRefresh(enableRefresh);
        // Lets a header stay visible together with the empty view.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClickListener(adapter, view, position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        mParams = new HashMap<>();
        fetchDatas(false);

    }

    /**
     * 得到数据
     *
     * @param loadMore 是否加载更多
     */
    protected void fetchDatas(boolean loadMore) {
        // Ignores this call while an earlier request is still running.
        if (isDatasLoading) return;
        // getObservable is called here only as a check and again below to build the request, so a
        // null return makes fetchDatas do nothing, leaving mParams and mPage unchanged.
        if (getObservable(mParams) == null) {
            return;
        }
        if (loadMore) {
            // Pre-increments, so the first load-more after page 1 sends page 2. Both failure paths
            // decrement it back.
            mParams.put("page", ++mPage);
        } else {
            // A refresh restarts at page 1, and addParams runs after the page key is set, so a
            // subclass could also overwrite page.
            mParams.clear();
            mPage = 1;
            mParams.put("page", 1);
            addParams(mParams);
        }
        if (isFirsin) {
            showFirstinLoadingView();
        }

        isDatasLoading = true;
        getObservable(mParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    isDatasLoading = false;
                    if (isFirsin) {
                        isFirsin = false;
                        hideFirstLoadingView();
                    }
                    // A successful refresh turns load-more back on if enableLoadMore allows it, even
                    // if an earlier end-of-data turned it off. The size check below may turn it off again.
                    if (loadMore == false) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setEnableLoadMore(enableLoadMore());
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (response.state) {
                        List<T> list = response.data;
                        if (loadMore) {
                            // A null or empty next page counts as the end: the footer shows
                            // no-more-data and load-more stays off until a refresh turns it back
                            // on.
                            if (list == null || list.size() <= 0) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                                mRefreshLayout.setEnableLoadMore(false);
                            } else {
                                mAdapter.addData(list);
                                // With the default of 20, a page of 13 items is appended and then
                                // marks the end, while a full page of 20 leaves load-more on.
                                if (list.size() < getFullitemCounts()) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            // setNewData is only called for a non-empty list; otherwise the
                            // adapter keeps the items it already holds.
                            if (list != null && list.size() > 0) {
                                mAdapter.setNewData(list);
                            } else {
                                if (isFirsin && getEmptyView() != null) {
                                    mAdapter.setEmptyView(getEmptyView());
                                }
                            }
                            // A null list leaves load-more as enableLoadMore just set it, while
                            // any non-null list shorter than getFullitemCounts, including an empty
                            // one, turns it off.
                            if (list != null && list.size() < getFullitemCounts()) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        // The refresh or load-more indicator has already been finished above, so
                        // only the message is shown and a failed load-more page is rolled back.
                        if (loadMore) mPage--;
                        showToastMessage(response.message);
                    }
                }, throwable -> {
                    // On any error in the stream the first-load flag stays set, and a failed
                    // load-more rolls mPage back so that the same page is requested next time.
                    // Load-more stays enabled.
                    isDatasLoading = false;
                    if (isFirsin) {
                        hideFirstLoadingView();
                    }
                    if (loadMore == false) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                        mPage--;
                    }

                });
    }


    /**
     * 默认线性布局   如果需要特殊布局 重写该方法
     */
    protected LinearLayoutManager getLayoutManager() {
        // A subclass may return a GridLayoutManager, since it extends LinearLayoutManager.
        return new LinearLayoutManager(this);
    }

    /**
     * 更改 列表的加载 参数
     */
    protected void addParams(HashMap<String, Object> params) {

    }

    /**
     * 是否需要允许加载更多 默认是true
     */
    protected boolean enableLoadMore() {
        // Read in initView and again after each successful refresh, so a value that changes at
        // runtime takes effect on the next refresh.
        return true;
    }

    /**
     * 是否需要允许刷新 默认是true
     */
    protected boolean enableRefresh() {
        return true;
    }

    /**
     * 得到 dataAdapter
     */
    protected abstract BaseQuickAdapter<T, V> getAdapter();

    /**
     * item  点击回调
     */
    protected void onItemClickListener(BaseQuickAdapter<T, V> adapter, View view, int position) {

    }

    /**
     * May be called more than once, in initView and in the refresh handler, so an override that
     * builds a new View returns a fresh instance each time.
     */
    protected View getEmptyView() {
        return null;
    }

    /**
     * obsevable  得到数据的请求
     */
    protected abstract Observable<ApiResponseV2<List<T>>> getObservable(Map<String, Object> params);

    /**
     * 得到 一页是否是完全显示的  单页数据项  默认是20
     */
    protected int getFullitemCounts() {
        // A returned list shorter than this is taken as the last page, while a page of exactly
        // this size still allows another load-more request.
        return 20;
    }

    /**
     * toolbar  是否能够置顶
     */
    protected boolean toolbarCannScroll() {
        return true;
    }


    //========================加载 动画=================================
    protected void showFirstinLoadingView() {
        //加载动画
    }

    /**
     * Called from both result callbacks while the first load is pending. After an error it can run
     * again, paired with another showFirstinLoadingView on the next fetch.
     */
    protected void hideFirstLoadingView() {
        //取消加载动画
    }
}
