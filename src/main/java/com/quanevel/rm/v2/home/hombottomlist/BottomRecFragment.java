/*
 * Shows one page of goods for an aid in a two-column staggered list, inside a parent fragment
 * whose SmartRefreshLayout drives refresh and load-more. initData reads the arguments and loads
 * page 1. A pull-down reloads page 1 and replaces the items, and a pull-up requests the next page
 * and appends it. Each response stores whether more pages exist. That flag reaches the shared
 * refresh layout only while this page and its parent are visible, and setUserVisibleHint reapplies
 * it when the page comes into view.
 */
package com.quanevel.rm.v2.home.hombottomlist;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanevel.rm.R;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.architecture.base.BaseFragment;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.v2.adapters.home.HomeBottomAdapter;
import com.quanevel.rm.v2.home.home_first.HomeFirstFragment;
import com.quanevel.rm.v2.home.home_first.HomeSubCateFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页底部列表界面
 * */
public class BottomRecFragment extends BaseFragment {
    private RecyclerView mRecview;
    private HomeBottomAdapter mAdapter;
    private String mAid = "";
    private String mName;
    /***是否还有更多的状态*/
    private boolean mHasMoreData;
    /**
     * This is the layout handed to the last pull callback. It is used only when the parent
     * fragment cannot supply one.
     */
    private SmartRefreshLayout mrefreshLayout;
    /**
     * The page number sent with each request counts from 1. A load-more advances it before the
     * request and steps it back if the request fails.
     */
    private int mPage  = 1;

    /**
     * The keys "value1" and "value2" must match the ones read in initData.
     */
    public static BottomRecFragment getInstance(String aid, String tabName){
        BottomRecFragment fragment = new BottomRecFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value1",aid);
        bundle.putString("value2",tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bottom_rec;
    }

    @Override
    protected void initToolBar(View view) {

    }

    @Override
    protected void initCommon() {

    }

    @Override
    public void initView(View rootView) {
        // The layout's root view must itself be the RecyclerView, or this cast throws.
        mRecview = (RecyclerView) rootView;
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecview.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new HomeBottomAdapter(getActivity());
        mRecview.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(getArguments() != null){
            mAid = getArguments().getString("value1");
            mName = getArguments().getString("value2");
        }
        // The first page loads as soon as the fragment starts, without waiting for a pull.
        loadItemDatas(false);
    }

    /**
     * 加载列表数据
     * @param isLoadMore
     */
    private void loadItemDatas(boolean isLoadMore){

       HashMap<String,Object> map = new HashMap<>();
        if(isLoadMore){
            // For example, after page 2 has loaded, a load-more requests page 3. If that request
            // fails, mPage returns to 2, so the next attempt asks for page 3 again.
            mPage += 1;
        } else {
            mPage = 1;
        }
        map.put("aid",mAid);
        map.put("page",mPage);
        RetrofitService.getInstance().getApiService(BoxGoodsApi.class)
                .getBoxItemList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(basePageInfoBaseGenericBean -> {
                    // The response data is cast to ListPageInfo and its data to ArrayList, so any
                    // other shape throws and goes to the error callback.
                    ListPageInfo pageInfo = (ListPageInfo) basePageInfoBaseGenericBean.data;
                    // When pageInfo is null, the more-data flag keeps its old value, but the
                    // indicator below is still finished.
                    if(pageInfo != null) {
                        ArrayList goodsList = (ArrayList) pageInfo.data;
                        if(goodsList != null){
                            int num = goodsList.size();
                            if(num > 0){
                                if(isLoadMore){
                                    mAdapter.addDatas(goodsList);
                                } else {
                                    mAdapter.setDatas(goodsList);
                                }
                                //返回条目数小于15认为无更多数据
                                if(num >= 15){
                                    // A page of exactly 15 items still counts as having more. The
                                    // next load-more may then return an empty page, which sets
                                    // no-more.
                                    setHasMoreData(true);
                                } else {
                                    setHasMoreData(false);
                                }
                            } else {
                                // An empty refresh result does not clear the adapter, so the items
                                // loaded earlier stay on screen.
                                setHasMoreData(false);
                            }
                        } else {
                            setHasMoreData(false);
                        }
                    }

                    // Whichever indicator was started is finished, whether or not items were
                    // added.
                    if(isLoadMore){
                        finishLoadMore();
                    } else {
                        finishRefresh();
                    }

                },error -> {
                    // An error ends the indicator and steps a load-more page back. The list keeps
                    // its current items and shows no message.
                    if(isLoadMore){
                        mPage -= 1;
                        finishLoadMore();
                    } else {
                        finishRefresh();
                    }
                });
    }

    /**
     * 结束下拉刷新
     */
    private void finishRefresh(){
        // The parent's layout is preferred. The layout remembered from the last pull serves only
        // as a fallback.
        SmartRefreshLayout refreshlayout = getRefreshLayout();
        if(refreshlayout != null){
            refreshlayout.finishRefresh();
        } else if(mrefreshLayout != null){
            mrefreshLayout.finishRefresh();
        }
    }

    /**
     * 结束加载更多
     */
    private void finishLoadMore(){
        SmartRefreshLayout refreshlayout = getRefreshLayout();
        if(refreshlayout != null){
            refreshlayout.finishLoadMore();
        } else if(mrefreshLayout != null){
            mrefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
        super.onPullDwonRefresh(refreshLayout);
        // The layout is remembered so that the finish calls and no-more-data updates can still
        // reach it when the parent is not one of the two known home fragments.
        mrefreshLayout = refreshLayout;
        loadItemDatas(false);
    }

    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
        super.onPullUploadMore(refreshLayout);
        mrefreshLayout = refreshLayout;
        loadItemDatas(true);
    }

    /**
     * 设置列表是否有更多数据
     * @param hasMore
     */
    private void setHasMoreData(boolean hasMore){
        // The flag is always stored; the shared layout takes it only from the page in view whose
        // parent is in view too, and setUserVisibleHint (this page's or the parent's) applies it
        // later otherwise.
        mHasMoreData = hasMore;
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if(refreshLayout != null && getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The parent's refresh layout may also serve other pages. This page's own no-more-data
        // state is reapplied whenever it becomes visible in a parent in view.
        if(isVisibleToUser){
            SmartRefreshLayout refreshLayout = getRefreshLayout();
            if(refreshLayout != null && getParentFragment().getUserVisibleHint()) {
                refreshLayout.setNoMoreData(!getHasMoreData());
            }
        }
    }

    /**
     * 获取SmartRefreshLayout
     * @return
     */
    private SmartRefreshLayout getRefreshLayout(){
        // Only HomeFirstFragment and HomeSubCateFragment are asked for their layout. Any other
        // parent, or no parent, falls back to mrefreshLayout, which stays null until a pull
        // callback has run.
        Fragment fragment = getParentFragment();
        if(fragment != null && fragment instanceof HomeFirstFragment){
            return ((HomeFirstFragment)fragment).getRefreshLayout();
        } else if(fragment != null && fragment instanceof HomeSubCateFragment){
            return ((HomeSubCateFragment)fragment).getRefreshLayout();
        }

        return this.mrefreshLayout;
    }

    /**
     *
     * 是否有更多数据
     * */
    public boolean getHasMoreData(){
        // This is the value setUserVisibleHint pushes to the shared layout when the page becomes
        // visible.
        return mHasMoreData;
    }
}
