/*
 * Shows a header image above a sliding tab strip and a ViewPager, with one content page for each
 * CollocCate fetched through DisplayPresenter. A fetch starts in initData with the stored priority
 * flag. It runs again on pull-to-refresh while no categories are held, and again when an event of
 * type 505 carries a different priority. Each non-empty result replaces the pages and rebuilds the
 * adapter. Later pull-to-refresh and load-more gestures go to the current page, and status-bar
 * lifecycle callbacks are passed on to SimpleImmersionProxy.
 */
package com.quanevel.rm.v2.displays;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.architecture.base.BaseFragment;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.v2.adapters.display.DisplayPageAdapter;
import com.quanevel.rm.v2.displays.content.DisplayConFragment;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搭配画廊
 */
@BindEventBus
public class DisplayFragment extends BaseMvpFragment<DisplayPresenter> implements DisplayContract.DisplayView, SimpleImmersionOwner {


    @BindView(R.id.sdv_top)
    SimpleDraweeView sdvTop;
    @BindView(R.id.rmslidingtablyt)
    RMSlidingTabLayout mRmSlidTablyt;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusbar)
    View statusview;

    /**
     * Receives the lifecycle callbacks that the overrides further down pass on to it, with this
     * fragment as its owner.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Pages for the current category list, in the same order as the adapter titles; the adapter
     * looks pages up here by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private DisplayPageAdapter mDisplayPageAdapter;
    /**
     * Categories last shown. An empty list means the header never loaded, so pull-to-refresh
     * fetches categories instead of refreshing a page.
     */
    private List<CollocCate> mtopBanners;
    private final String PRIORITY = "priority";
    /**
     * Priority of the last request; an incoming event starts a new request only when its value
     * differs from this.
     */
    private int mlatestPriority;

    /**
     * Reused request parameters, cleared before each refetch in the refresh and event paths so
     * that only the priority key is sent.
     */
    private Map<String, Object> mParams = new HashMap<>();


    @Override
    protected DisplayPresenter createPresenter() {
        return new DisplayPresenter(this, new DisplayModelIml());
    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Example: after a failed first fetch, mtopBanners is still the empty list set in
                // initData, so a pull requests the categories again with the stored priority.
                if (mtopBanners == null || mtopBanners.size() == 0) {//刷新顶部
                    mParams.clear();
                    mParams.put(PRIORITY, getPriority());
                    mPresenter.fetchCollocCates(mParams);
                } else if (mDisplayPageAdapter != null) {//刷新子页面的
                    if (mViewPager != null) {
                        // The cast requires each page from the adapter to be a BaseFragment;
                        // getItem resolves through the listener set in onFetchedDatas to
                        // mFragments.
                        BaseFragment child = (BaseFragment) mDisplayPageAdapter.getItem(mViewPager.getCurrentItem());
                        if (child != null) {
                            // The child gets the shared refresh layout; this fragment does nothing
                            // more with the gesture here.
                            child.onPullDwonRefresh(mRefreshLayout);
                        }
                    }
                }

            }


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more only reaches the current page; before the first non-empty result there
                // is no adapter and the gesture does nothing.
                if (mDisplayPageAdapter != null) {
                    if (mViewPager != null) {
                        BaseFragment child = (BaseFragment) mDisplayPageAdapter.getItem(mViewPager.getCurrentItem());
                        if (child != null) {
                            child.onPullUploadMore(mRefreshLayout);
                        }
                    }
                }
            }
        });

        mRmSlidTablyt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The bounds check stops a tab index from running past a shorter list; an empty
                // cover leaves the current header image in place.
                if (mtopBanners != null && position < mtopBanners.size()) {
                    String cover = mtopBanners.get(position).cover;
                    if (!TextUtils.isEmpty(cover)) {
                        ImageManager.instance().disPlayImage(getContext(), sdvTop, cover, R.drawable.shape_black_bg);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }




    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        switch (event.getMsgType()) {

            case 505:
                // The payload is cast and unboxed directly, so a type-505 event must carry a
                // non-null Integer.
                int priority = (int) event.getData();
                // Example: with stored priority 2, an event carrying 3 fetches with priority=3,
                // and a second event carrying 3 is then ignored.
                if (priority != mlatestPriority) {
                    mlatestPriority = priority;
                    mParams.clear();
                    mParams.put(PRIORITY, mlatestPriority);
                    mPresenter.fetchCollocCates(mParams);
                }
                break;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mtopBanners = new ArrayList<>();
        // getPriority also writes mlatestPriority, so later event comparisons start from the
        // stored flag.
        mlatestPriority = getPriority();
        mlatestPriority = getPriority();
        mParams.put(PRIORITY, mlatestPriority);
        // mtopBanners was just set empty, so a pull before this response arrives also fetches
        // categories.
        mPresenter.fetchCollocCates(mParams);

    }


    /**
     * Reads the persisted priority flag and records it as the latest priority, so a fetch started
     * by refresh also resets the value that events are compared with.
     */
    private int getPriority() {
        mlatestPriority = RMSharedPreference.getInstance().getPriorityflag();
        return mlatestPriority;
    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onFetchedDatas(List<CollocCate> list) {

        // An empty result leaves the existing pages, adapter and header untouched.
        if (list.size() > 0) {
            if (mFragments.size() > 0) {
                for (Fragment fragment : mFragments) {
                    // Only pages already attached are removed from the old adapter before the list
                    // is cleared and a new adapter is built below.
                    if (fragment.isAdded()) {
                        if (mDisplayPageAdapter != null)
                            mDisplayPageAdapter.removeFragment(fragment);
                    }
                }
                mFragments.clear();
            }

            mtopBanners = list;
            // The header starts with the first category's cover, matching the first tab.
            String cover = list.get(0).cover;
            if (!TextUtils.isEmpty(cover)) {
                ImageManager.instance().disPlayImage(getContext(), sdvTop, cover, R.drawable.shape_black_bg);
            }

            List<String> titles = new ArrayList<>();
            for (CollocCate collocCate : list) {
                titles.add(collocCate.name);
                DisplayConFragment displayConFragment = DisplayConFragment.instance(collocCate);
                mFragments.add(displayConFragment);
            }

            // The page listener is set before the adapter is attached, so the pager's first page
            // lookups already resolve; the tab strip is bound last so it reads titles from the new
            // adapter.
            mDisplayPageAdapter = new DisplayPageAdapter(getChildFragmentManager(), titles);
            // Position indexes straight into mFragments, which holds one page per title in the
            // same order.
            mDisplayPageAdapter.setFgListener(position -> mFragments.get(position));
            mViewPager.setAdapter(mDisplayPageAdapter);
            mRmSlidTablyt.setViewPager(mViewPager);

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_display;
    }


    public SmartRefreshLayout getRefreshlayout() {
        return mRefreshLayout;
    }


    /**
     * --------------------------状态栏代理set--------------------------------
     */
    @Override
    public void onHiddenChanged(boolean hidden) { // 使用show & hide时会回调该方法
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // 使用ViewPager + Fragment时会回调该方法
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean immersionBarEnabled() { // Fragment是否设置沉浸式
        return true;
    }

    /**
     * ---------------------状态栏代理方法--------------------------------------
     */


    @Override
    public void onDestroy() {
        super.onDestroy();
        // !!! 必须调用mSimpleImmersionProxy的对应方法，否则无效
        mSimpleImmersionProxy.onDestroy();
        if (null != mFragments) {
            mFragments.clear();
        }

    }

    @Override
    public void initImmersionBar() {
        // Uses the statusbar placeholder view as the status-bar area, at alpha 0.01 so it is
        // almost fully transparent.
        ImmersionBar.with(this)
                .statusBarView(statusview).statusBarAlpha(0.01f).init();
    }

    /**
     * ------------------------------------状态栏设置end--------------------------------
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { // 当手机切换横竖屏时会回调这个方法
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

}
