/*
 * Hosts the home screen: a search bar, a sliding tab row and a pager of category pages under one
 * shared SmartRefreshLayout. The presenter supplies navigation tabs, which setNavgations turns
 * into a fresh fragment per tab, and hot search words, which fill the search hint. Once pages
 * exist, pull-to-refresh, load-more and footer movement on the shared layout are relayed to the
 * page the pager currently shows. Each navigation request carries a priority value, read from
 * RMSharedPreference or taken from an incoming event, and an event with a different priority
 * rebuilds the tabs.
 */
package com.quanevel.rm.v2.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.search.SearchWordsActivity;
import com.quanevel.rm.architecture.base.BaseFragment;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.TabBean;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.HomePageAdapter;
import com.quanevel.rm.v2.home.home_first.HomeFirstFragment;
import com.quanevel.rm.v2.home.home_first.HomeSubCateFragment;
import com.quanevel.rm.v2.home.homecate.HomeCateFragment;
import com.quanevel.rm.v2.home.homecate.HomeCateFragmentNoSubNav;
import com.quanevel.rm.views.PageStatusView;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@BindEventBus
public class HomeFramentV2 extends BaseMvpFragment<HomeV2Presenter> implements HomeV2Contract.HomeView, SimpleImmersionOwner
{

    /**
     * Set once tabs are first built; after that onError only logs, so a failed reload keeps the
     * existing pages instead of showing the status view.
     */
    private boolean isInited;
    /**
     * Receives this fragment's visibility, hidden-state and lifecycle callbacks below so the
     * immersion library can apply initImmersionBar.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    @BindView(R.id.tv_searchview)
    TextView mTvSearchText;
    @BindView(R.id.rmslidingtablyt)
    RMSlidingTabLayout mTopTablayout;
    @BindView(R.id.viewpager)
    ConsecutiveViewPager mViewPager;
    @BindView(R.id.lt_topsearch)
    RelativeLayout mrlSearch;
    @BindView(R.id.smart_refreslayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.pagestatusview)
    ViewStub mVsPageStatusView;
    @BindView(R.id.home_consecscroller)
    ConsecutiveScrollerLayout mScrollerLayout;
    private HomePageAdapter mHomePageAdapter;
    private Random mrandom;
    private List<BaseFragment> fragmentlist;
    private List<String> mtitles;
    /**
     * Index of the last tab the user selected; it stays 0 until a tab is selected and is not reset
     * when the tabs are rebuilt.
     */
    private int mCurrentPageIndex;
    private ArrayList<SearchWord> mSearchWords;
    /**
     * Priority of the last navigation request, updated by getPriority and by priority events, and
     * compared against incoming events to skip redundant reloads.
     */
    private int mlatestPriority;
    PageStatusView mStatusView;
    /**
     * Error message that onError shows as the empty state instead of the error state.
     */
    private String emptyTag = "empty";
    /**
     * One map reused for every navigation request, so later requests clear it before putting the
     * new priority in.
     */
    private Map<String, Object> mParams = new HashMap<>();
    private final String PRIORITY = "priority";

    @Override
    protected HomeV2Presenter createPresenter() {
        return new HomeV2Presenter(this, new HomeV2ModelIml());
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.cart_menu;
    }

    @Override
    public void initView(View rootview) {
        mrlSearch.setOnClickListener(v -> {
            Intent skipIntent = new Intent(getActivity(), SearchWordsActivity.class);
            // Passes the stored hot words and the current hint to the search screen; before
            // setHotwords has run, the list passed is the empty one created in initData.
            skipIntent.putParcelableArrayListExtra("hotwords", mSearchWords);
            skipIntent.putExtra("firstword", mTvSearchText.getHint());
            getActivity().startActivity(skipIntent);
        });

        mRefreshlayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

                // Each callback looks up the page in the adapter at the pager's current item, so
                // the gesture reaches only the visible page.
                if (mHomePageAdapter != null && mViewPager != null) {
                    BaseFragment fragment = (BaseFragment) mHomePageAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment != null) fragment.onFooterMoving(offset);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mHomePageAdapter != null && mViewPager != null) {
                    BaseFragment fragment = (BaseFragment) mHomePageAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment != null) fragment.onPullDwonRefresh(mRefreshlayout);
                } else {
                    // While no pages are built yet, a pull refetches the navigation list, so a
                    // screen whose first load failed can recover.
                    mParams.clear();
                    mParams.put(PRIORITY, getPriority());
                    mPresenter.getNavgationList(mParams);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mHomePageAdapter != null && mViewPager != null) {
                    BaseFragment fragment = (BaseFragment) mHomePageAdapter.getItem(mViewPager.getCurrentItem());
                    if (fragment != null) fragment.onPullUploadMore(mRefreshlayout);
                }
            }
        });
    }

    public ConsecutiveScrollerLayout getScrollerLayout() {
        return mScrollerLayout;
    }

    public int getTabLayoutHeight() {
        return mTopTablayout.getHeight();
    }

    public RMSlidingTabLayout getTabLayout() {
        return mTopTablayout;
    }

    public SmartRefreshLayout getRefreshlayout() {
        return mRefreshlayout;
    }

    @Override
    public void initData(Bundle bundle) {

        mtitles = new ArrayList<>();
        fragmentlist = new ArrayList<>();
        mSearchWords = new ArrayList<>();

        // The lists are created before the requests so that later results have containers to fill;
        // the priority comes from preferences and is also stored in mlatestPriority.
        mlatestPriority = getPriority();
        mParams.put(PRIORITY, mlatestPriority);
        mPresenter.getNavgationList(mParams);
        mPresenter.obtainHotWords();
    }

    @Override
    public void setNavgations(List<TabBean> datas) {

        // A null or empty list leaves the current tabs and the status view untouched.
        if (datas != null && datas.size() > 0) {

            if (mStatusView != null) mStatusView.setVisibility(View.GONE);

            // Old pages that are still added are passed to the old adapter's removeFragment before
            // the list is cleared and rebuilt.
            if (fragmentlist != null && fragmentlist.size() > 0) {
                for (Fragment fragment : fragmentlist) {
                    if (mHomePageAdapter != null && fragment.isAdded()) {
                        mHomePageAdapter.removeFragment(fragment);
                    }
                }
                fragmentlist.clear();
            }
            mtitles.clear();
            for (int i = 0; i < datas.size(); i++) {
                TabBean bean = datas.get(i);
                mtitles.add(bean.name + " ");
                int cateid;
                try {
                    // The tab link is parsed as a category id, and an empty or non-numeric link
                    // gives 0. Example: link "12" gives 12 and a category page; link "abc" gives 0
                    // and a first or sub-category page.
                    cateid = TextUtils.isEmpty(bean.link) ? 0 : Integer.parseInt(bean.link);
                } catch (NumberFormatException e) {
                    cateid = 0;
                    e.printStackTrace();
                }
                // The first tab uses variants without an index argument; later tabs pass their
                // position i.
                if (i == 0) {
                    if (cateid > 0) {
                        fragmentlist.add(HomeCateFragmentNoSubNav.getInstance(bean.name, bean.link, bean.batch));
                    } else {
                        fragmentlist.add(HomeFirstFragment.getInstance(bean.batch));
                    }
                } else {
                    if (cateid > 0) {
                        fragmentlist.add(HomeCateFragment.getInstance(bean.name, bean.link, bean.batch, i));
                    } else {
                        fragmentlist.add(HomeSubCateFragment.getInstance(bean.batch, i));
                    }
                }
            }
            // A new adapter is built on every call; it takes titles from mtitles and pages from
            // fragmentlist by position, and the loop above fills both lists one to one.
            mHomePageAdapter = new HomePageAdapter(getChildFragmentManager(), mtitles);
            mHomePageAdapter.setFgListener(i -> fragmentlist.get(i));
            mViewPager.setAdapter(mHomePageAdapter);

            mTopTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mCurrentPageIndex = position;
                    // The bounds check keeps the analytics lookup from reading a position beyond
                    // the current titles.
                    if (position < mtitles.size()) {
                        AppHelper.addEvent(getContext(), "new_index", "navi", mtitles.get(position));
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            if (mtitles != null && mtitles.size() > 0) {
                // Records the first tab as viewed each time the tabs are built.
                AppHelper.addEvent(getContext(), "new_index", "navi", mtitles.get(0));
            }
            mTopTablayout.setViewPager(mViewPager);
            isInited = true;
        }
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        switch (event.getMsgType()) {
            // navigation priority changed
            case 505: {
                // The event data must be an Integer; a priority equal to the current one is
                // ignored, so repeated events do not rebuild the tabs.
                int priority = (int) event.getData();
                if (priority != mlatestPriority) {
                    mlatestPriority = priority;
                    mParams.clear();
                    mParams.put(PRIORITY, mlatestPriority);
                    mPresenter.getNavgationList(mParams);
                }
            }
            break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_v2;
    }

    public ConsecutiveViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void setHotwords(List<SearchWord> beans) {

        if (mrandom == null) mrandom = new Random();
        // nextInt needs a positive bound, so beans must be non-empty. The chosen word becomes the
        // hint when its name has more than one character, and the whole list is then kept for the
        // search screen.
        int indx = mrandom.nextInt(beans.size());

        for (int i = 0; i < 3; i++) {
            SearchWord bean = beans.get(indx);
            if (bean.name.length() > 1) {
                mTvSearchText.setHint(bean.name);
                break;
            } else {
                if (indx == 2 && bean.name.length() > 0) {
                    mTvSearchText.setHint(bean.name);
                }
            }
        }
        mSearchWords.clear();
        mSearchWords.addAll(beans);
    }

    @Override
    public void onError(String errmsg) {
        LogUtil.e("onerror:---  " + errmsg);

        if (isInited) return;

        if (mStatusView == null) {
            // The status view is inflated from the ViewStub on the first error only; a ViewStub
            // can be inflated just once, so later errors reuse mStatusView.
            mStatusView = (PageStatusView) mVsPageStatusView.inflate();
            mStatusView.setStatusListener(new PageStatusView.StatusChangeListener() {
                @Override
                public void onErrorRetry() {
                    // Both retries rebuild the request with the priority stored in preferences.
                    mParams.clear();
                    mParams.put(PRIORITY, getPriority());
                    mPresenter.getNavgationList(mParams);
                }

                @Override
                public void onEmptyRetry() {
                    mParams.clear();
                    mParams.put(PRIORITY, getPriority());
                    mPresenter.getNavgationList(mParams);
                }
            });
        }
        // The message "empty" selects the empty state; any other message, null included, selects
        // the error state.
        if (emptyTag.equals(errmsg)) {
            mStatusView.empty();
        } else {
            mStatusView.error();
        }
    }

    /**
     * Reads the priority flag from RMSharedPreference and also records it as mlatestPriority, so
     * later priority events are compared against it.
     */
    private int getPriority() {
        mlatestPriority = RMSharedPreference.getInstance().getPriorityflag();
        return mlatestPriority;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        super.setToolBar(toolbar);
        // Clears any navigation icon after the base toolbar setup.
        if (toolbar != null) toolbar.setNavigationIcon(null);
    }

    @Override
    protected void onMenuClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.bar_cart: {
                // Members open the cart in a web page; any other member type, null included, goes
                // to login.
                if ("member".equals(application.getUser_2().member_type)) {
                    SkipActivityService.toWebActivity(getContext(), "https://wx.shop.example/mall/item/cart");
                } else {
                    SkipActivityService.toLogin(getContext());
                }
            }
            break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.main_red).init();
    }

    @Override
    public void onSuccess(int actionid) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is forwarded to the page at mCurrentPageIndex; the bounds check skips
        // forwarding when a rebuild has left fewer pages than that index.
        if (fragmentlist != null && mCurrentPageIndex < fragmentlist.size()) {
            BaseFragment fragment = fragmentlist.get(mCurrentPageIndex);
            if (fragment != null) fragment.setUserVisibleHint(isVisibleToUser);
        }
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
}
