/*
 * Shows a paged RecyclerView of DisconItem entries for one CollocCate passed in its arguments,
 * loading them through DisplayConPresenter. It has no refresh layout of its own: pull-to-refresh
 * and load-more arrive from a parent DisplayFragment, and completion and no-more-data state go
 * back into that parent's SmartRefreshLayout. The category id read in initData is kept in mId, so
 * later refreshes and load-mores request the same category.
 */
package com.quanevel.rm.v2.displays.content;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevel.rm.R;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.beans.beanv2.DisconItem;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.display.DisplayConAdapter;
import com.quanevel.rm.v2.displays.DisplayFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class DisplayConFragment extends BaseMvpFragment<DisplayConPresenter> implements DisplayConContract.DisplayConView {

    @BindView(R.id.recyclerview)
    RecyclerView mrecyclerview;
    private DisplayConAdapter mAdapter;
    private boolean mHasMoreData = true;
    private int mId;

    /**
     * Parcels the category under the same key that initData reads back, so the two keys must stay
     * in step.
     */
    public static DisplayConFragment instance(CollocCate displayCate) {
        DisplayConFragment fragment = new DisplayConFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_n", displayCate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DisplayConPresenter createPresenter() {
        return new DisplayConPresenter(this, new DisplayConModelIml());
    }

    @Override
    public void initView(View view) {
        mrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // onFetchedDatas uses mAdapter without a null check, so this assignment has to happen
        // before any fetched page arrives.
        mAdapter = new DisplayConAdapter(getContext());
        mrecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            CollocCate collocCate = arguments.getParcelable("extra_n");
            if (collocCate != null) {
                mId = collocCate.id;
                // The first load is a refresh, which resets the page to 1; with no arguments or no
                // category nothing is fetched and mId stays 0.
                if (mPresenter != null) mPresenter.fetchCollocats(false, collocCate.id);
            }
        }
    }

    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
        super.onPullDwonRefresh(refreshLayout);
        if (mPresenter != null) mPresenter.fetchCollocats(false, mId);
    }

    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
        super.onPullUploadMore(refreshLayout);
        // Passes true so the presenter advances its page counter instead of resetting it.
        if (mPresenter != null) mPresenter.fetchCollocats(true, mId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setHasMoreData(mHasMoreData);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_display_con;
    }

    @Override
    public void onFetchedDatas(List<DisconItem> datas, boolean isloadmore) {
        // Load-more pages are appended; a refresh replaces the whole list.
        if (isloadmore) {
            mAdapter.addDatas(datas);
        } else {
            mAdapter.setDatas(datas);
        }
    }

    @Override
    public void setHasMoreData(boolean ishasmore) {
        // Remembered so setUserVisibleHint can restore it on the shared layout, which takes it only
        // from the page in view.
        mHasMoreData = ishasmore;
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null && getUserVisibleHint()) refreshLayout.setNoMoreData(!ishasmore);
    }

    @Override
    public void finishLoadMore() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        // Called after every load-more result, success or failure; the null check covers a
        // fragment not hosted inside a DisplayFragment.
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    @Override
    public void onError(String errmsg) {
        LogUtil.e("error--->     " + errmsg);
    }

    /**
     * Returns null unless the direct parent fragment is a DisplayFragment, so every caller must
     * check for null.
     */
    public SmartRefreshLayout getRefreshLayout() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DisplayFragment) {
            return ((DisplayFragment) parentFragment).getRefreshlayout();
        }
        return null;
    }

}
