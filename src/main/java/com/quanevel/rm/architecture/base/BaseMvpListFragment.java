/*
 * Base for MVP fragments that show a paged list. initView wires pull-to-refresh, a RecyclerView
 * with an adapter the subclass creates, and a scroll-to-top button. A pull calls onPullDownRefresh
 * and an adapter load-more calls onLoadMore; the presenter then answers through setItemData or
 * onError. The private isRefresh flag is set by whichever gesture started the request, and it
 * decides whether a result replaces or appends the data and how load-more state is reported.
 * isfirstReq limits the empty view and the loading-view teardown to the first response, and
 * onSuccess(101) stops later errors from showing the error view.
 */
package com.quanevel.rm.architecture.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quanevel.rm.R;
import com.quanevel.rm.architecture.interfaces.BaseViewList;
import com.quanevel.rm.utils.LogUtil;

import java.util.List;

public abstract class BaseMvpListFragment<P extends BasePresenter, T, BQA extends BaseQuickAdapter<T, BaseViewHolder>>
        extends BaseMvpFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseViewList<T> {

    /**
     * Created by createQuickAdapter during initView and null until then, so setItemData, onError
     * and the load-more callbacks need initView to have run first.
     */
    protected BQA mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected FloatingActionButton mFloationBtn;
    /**
     * Rows per page: a response with fewer items than getPageSize() is treated as the last page.
     */
    protected int pageSize = 10;
    /**
     * True while the pending request is a pull refresh or the first load, and false while it is a
     * load-more. It is set before each request and read when its result or error arrives.
     */
    private boolean isRefresh = true;
    /**
     * True until the first hideLoading. Only while it is true can the empty view be installed and
     * hideLoadingView be called.
     */
    private boolean isfirstReq = true;
    /**
     * Set by onSuccess with code 101; once it is true, onError no longer replaces the list with
     * the error view.
     */
    private boolean isInited ;

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swiprefreshlayout);
        // The layout is looked up by id and may be absent, so every later use of it is
        // null-checked.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.nav_bg),
                    getResources().getColor(R.color.green),
                    getResources().getColor(R.color.yellow),
                    getResources().getColor(R.color.red)
            );
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mRecyclerView = view.findViewById(R.id.recyclerView);
        initializeRecyclerView();

        mFloationBtn = view.findViewById(R.id.fab);
        // The listener is attached only when the subclass allows it; otherwise the button, if
        // present, gets no click action here.
        if (mFloationBtn != null && isFloatingViewBtnVisible()) {
            mFloationBtn.setOnClickListener(v -> mRecyclerView.scrollToPosition(0));
        }

    }

    private void initializeRecyclerView() {
        // Without a RecyclerView in the layout, no adapter is created and mAdapter stays null.
        if (mRecyclerView == null) return;
        // Defaults to a two-column GridLayoutManager, which qualifies because it extends
        // LinearLayoutManager; a null return aborts setup with an exception.
        LinearLayoutManager layoutManager = getDefLayoutManager();
        if (layoutManager == null) {
            throw new NullPointerException("layoutmanager must not be null");
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = createQuickAdapter();
        if (mAdapter == null) {
            throw new NullPointerException("adapter must not be null");
        }
        // Adapter options are applied before setAdapter, so headers, footers and the load-more
        // listener are in place when the list first binds.
        initializeAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initializeAdapter() {
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        // A lookup lets grid items span several columns; null leaves the adapter's default spans.
        if (getSpanSizeLookup() != null) {
            mAdapter.setSpanSizeLookup(getSpanSizeLookup());
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<T> data = mAdapter.getData();
            // A position at or past data.size() is dropped instead of letting get() throw.
            if (data == null || position >= data.size()) return;
            onItemClick(mAdapter.getData().get(position), position);
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the request as a load-more so setItemData appends. Pull-to-refresh is
                // stopped and disabled so a refresh cannot start meanwhile; setItemData enables it
                // again once the page arrives.
                isRefresh = false;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(false);
                }
                BaseMvpListFragment.this.onLoadMore();
            }
        }, mRecyclerView);

        // The single header is added before the array headers, so it sits above them.
        if (getHeaderView() != null)
            mAdapter.addHeaderView(getHeaderView());
        if (getHeaderViews() != null && getHeaderViews().length > 0)
            for (View view : getHeaderViews()) {
                if (view != null)
                    mAdapter.addHeaderView(view);
            }
        if (getFooterView() != null)
            mAdapter.addFooterView(getFooterView());
        // Array footers are added after the single footer, in array order.
        if (getFooterviews() != null && getFooterviews().length > 0)
            for (View view : getFooterviews()) {
                mAdapter.addFooterView(view);
            }
    }

    @Override
    public void onRefresh() {
        // The next result will replace the whole list instead of being appended.
        isRefresh = true;
        onPullDownRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Same steps as the adapter's own load-more listener, except that onLoadMore is reached
        // only when a swipe layout exists.
        isRefresh = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            BaseMvpListFragment.this.onLoadMore();
        }
    }

    /**
     * 设置itemClick事件监听
     *
     * @param item     item数据
     * @param position item位置
     */
    protected abstract void onItemClick(T item, int position);

    /**
     * 下拉刷新监听
     */
    protected abstract void onPullDownRefresh();

    /**
     * 上拉加载更多监听
     */
    protected abstract void onLoadMore();

    /**
     * 子类创建adapter
     */
    protected abstract BQA createQuickAdapter();

    /**
     * Inflated as the empty view when the first result is empty; an override returning 0 turns it
     * off.
     */
    protected int getEmptyViewResId() {
        return R.layout.empty_search_result;
    }
    /**
     * Layout that onError shows as the empty view until onSuccess(101) has been received.
     */
    protected int getErrorViewResId() {
        return R.layout.layout_recycle_easy_recyvleview_error ;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View[] getHeaderViews() {
        return null;
    }

    protected View[] getFooterviews() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    protected LinearLayoutManager getDefLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mvp_list;
    }

    /**
     * 浮动按钮是否显示
     *
     * @return true/false
     */
    protected boolean isFloatingViewBtnVisible() {
        // When this returns false, the floating button gets no scroll-to-top listener.
        return true;
    }

    protected BaseQuickAdapter.SpanSizeLookup getSpanSizeLookup() {
        return null;
    }

    /**
     * 数据加载成功
     *
     * @param item items
     */
    @Override
    public void setItemData(List<T> item) {
        // The refresh path replaces all data; the load-more path appends to it.
        if (isRefresh) {
            LogUtil.e("setNewData->  " + (item == null));
            mAdapter.setNewData(item);
            // The empty view is set only on the first response, only when the list is null or
            // empty, and only when the adapter has no header.
            if (
                    (isfirstReq && item != null &&  item.size() == 0   &&mAdapter.getHeaderLayoutCount() ==0 ) || (isfirstReq && item == null &&   mAdapter.getHeaderLayoutCount()  ==0 )) {
                if (getEmptyViewResId() != 0) {
                    View parent = LayoutInflater.from(getContext()).inflate(getEmptyViewResId(), (ViewGroup) mRecyclerView.getParent(), false);
                    // Tapping the empty view repeats the load through onRefresh, which calls
                    // onPullDownRefresh.
                    parent.setOnClickListener((v) -> {
                        isRefresh = true;
                        onRefresh();
                    });
                    mAdapter.setEmptyView(parent);
                }
            }
        } else {
            mAdapter.addData(item);
            // Re-enables the pull-to-refresh that was disabled when the load-more began.
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setEnabled(true);
        }
        // Example with pageSize 10: 7 items call loadMoreEnd, while 10 items call loadMoreComplete
        // so another load-more can follow; a null list also takes the complete branch. isRefresh
        // is passed as the adapter's gone flag, so the end footer is hidden after a short first
        // page but shown after a short load-more.
        if (item != null && item.size() < getPageSize()) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Must run last, because it clears isfirstReq, which the empty-view check above reads.
        hideLoading();
    }

    @Override
    public void onError(String message) {
        // Puts the adapter into its load-more failure state; a failed refresh has no such state.
        if (!isRefresh) mAdapter.loadMoreFail();
        // Once onSuccess(101) has arrived, the current list stays on screen.
        if (isInited) return;
        View parent = LayoutInflater.from(getContext()).inflate( getErrorViewResId()  , (ViewGroup) mRecyclerView.getParent(), false);
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the error view shows the loading layout as the empty view, then reloads through
        // onRefresh.
        parent.setOnClickListener((v) -> {
            mAdapter.setEmptyView(loadingView);
            onRefresh();
        });
        mAdapter.setEmptyView(parent);
    }

    @Override
    public void onSuccess(int code) {
        // Only code 101 has an effect; every other code is ignored.
        if (code == 101) isInited = true ;
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefreshLayout == null) return;
        // Only a refresh re-enables load-more; after a load-more it stays as the adapter left it.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        if (isRefresh && mAdapter != null)
            mAdapter.setEnableLoadMore(true);
        // hideLoadingView comes from the superclass and runs once, on the first response.
        if (isfirstReq) {
            hideLoadingView();
            isfirstReq = false;
        }
    }

    /**
     * Subclasses may override this; it defaults to the pageSize field.
     */
    protected int getPageSize() {
        return pageSize;
    }
}
