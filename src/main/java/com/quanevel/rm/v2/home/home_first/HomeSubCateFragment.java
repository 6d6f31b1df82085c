/*
 * Shows one home channel page: a vertical list of head blocks that the presenter fetches for the
 * batch in this fragment's arguments. When the data holds a sub-channel block, a tab strip and a
 * pager of bottom list fragments appear below the list. setHomeHeadDatas sorts the fetched blocks,
 * feeding the list adapter, the pager setup and a one-time coupon popup. The scroll listener keeps
 * the parent scroller's sticky offset in step with this page's tab strip as it sticks and
 * unsticks. Refresh and load-more callbacks reload the head data and pass on to the bottom page
 * currently shown, and a parent HomeFramentV2 supplies the refresh layout, tab height and
 * scroller.
 */
package com.quanevel.rm.v2.home.home_first;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.quanevel.commonview.zyhtablayout.OnTabSelectListener;
import com.quanevel.commonview.zyhtablayout.ZyhTablayoutWithSubtitle;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.architecture.base.BaseFragment;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.HomePageAdapter;
import com.quanevel.rm.v2.adapters.home.HomeFirstHeadAdapter;
import com.quanevel.rm.v2.home.HomeFramentV2;
import com.quanevel.rm.v2.home.hombottomlist.BottomRecFragment;
import com.quanevel.rm.views.popuwindow.PopuCouponDone;
import com.quanevel.rm.views.popuwindow.PopupCouponClickListener;
import com.quanevel.rm.views.popuwindow.PopupCouponTip;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@BindEventBus
public class HomeSubCateFragment extends BaseMvpFragment<HomeFirstPresenter> implements HomeFirstContract.HomeFirstView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.home_first_consecscroller)
    ConsecutiveScrollerLayout mScrollerLayout;
    @BindView(R.id.rec_head)
    RecyclerView mRecycler;
    @BindView(R.id.viewpage_bottom)
    ConsecutiveViewPager mViewPager;
    @BindView(R.id.rmslidingtablyt)
    ZyhTablayoutWithSubtitle mTabLayoutWithSubTitle;
    /**
     * Updated only in setUserVisibleHint; receiveMessageEvent acts on events only while it is
     * true.
     */
    private boolean mIsVisibleToUser;
    private boolean mIsStickTop;

    private HomePageAdapter mBottomPageAdapter;
    private HomeFirstHeadAdapter mAdapter;
    private List<Fragment> mFragments;
    /**
     * Height of the parent's tab layout, read lazily on the first scroll event; it stays 0, and is
     * read again on each event, while the parent isn't a HomeFramentV2.
     */
    private int mParentTabHeight;
    private ConsecutiveScrollerLayout mParentScrollerLayout;

    /**
     * Whether the tab strip is treated as fully stuck; it changes only once mTotaloffset reaches
     * one end of its range, so events in between keep adjusting the offset.
     */
    private boolean mIstickTop;
    /**
     * How far the parent's sticky content has been pushed up, kept between 0 and mParentTabHeight
     * and applied as a negative sticky offset on the parent scroller.
     */
    private int mTotaloffset;

    private boolean mHadSubTab;//有二级频道项
    /**
     * Head block types kept in the list by setHomeHeadDatas; filled in initView, so a type not
     * listed here is dropped from the adapter data.
     */
    private ArrayList<Integer> mHeadtypLists = new ArrayList<>();
    /**
     * Batch key from the arguments, sent with every head data request.
     */
    private String mBatch = "";

    /**
     * Set when this instance shows the coupon popup, so repeated data loads in the same instance
     * don't show it again.
     */
    private boolean mHadPopup;

    /**
     * Same as getInstance(batch, 0); a tab index of 0 keeps the event id plain "new_index" in
     * initBottomVp.
     */
    public static HomeSubCateFragment getInstance(String batch) {
        return getInstance(batch, 0);
    }

    /**
     * Puts the batch and tab index into the arguments, which initView reads back with "" and 0 as
     * defaults.
     */
    public static HomeSubCateFragment getInstance(String param1, int index) {
        HomeSubCateFragment fragment = new HomeSubCateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomeFirstPresenter createPresenter() {
        return new HomeFirstPresenter(this, new HomeFirstModelIml());
    }

    @Override
    public void initView(View v) {
        // mtabIndex must be read before the head adapter is built below, since the adapter takes
        // it.
        Bundle args = getArguments();
        if (args != null) {
            mBatch = args.getString(ARG_PARAM1, "");
            mtabIndex = args.getInt(ARG_PARAM2, 0);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeFirstHeadAdapter(getActivity(), mtabIndex);
        mAdapter.setFragmentManager(getChildFragmentManager());
        mRecycler.setAdapter(mAdapter);
        mScrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2) {
                // Without a sub tab strip there is nothing to stick, so the parent's sticky offset
                // is left alone.
                if (!mHadSubTab) return;
                boolean theChildIsStick = mScrollerLayout.theChildIsStick(mTabLayoutWithSubTitle);
                //顶部tab的高度
                if (mParentTabHeight == 0) mParentTabHeight = getParentTabHeight();
                if (mParentScrollerLayout == null) mParentScrollerLayout = getParentScrollerLayout();
                mParentScrollerLayout.getLocationInWindow(location);
                mTabLayoutWithSubTitle.getLocationInWindow(location2);
                int YLocaltion1 = location[1];
                int Ylocation2 = location2[1];
                // The strip counts as stuck when its top sits within the parent tab height below
                // the parent scroller's top and i exceeds i1, even if the scroller layout doesn't
                // report it as stuck yet.
                if ((Ylocation2 - YLocaltion1) <= mParentTabHeight) {
                    if (!theChildIsStick && i > i1) {
                        theChildIsStick = true;
                    }
                }
                // Acts only when the stuck state differs from the remembered one; the subtitle is
                // hidden on a white background while stuck and shown on a transparent background
                // otherwise.
                if (theChildIsStick != mIstickTop) {
                    if (theChildIsStick) {
                        mTabLayoutWithSubTitle.setShowSubTitle(false);
                        mTabLayoutWithSubTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        mTabLayoutWithSubTitle.setShowSubTitle(true);
                        mTabLayoutWithSubTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    //吸顶
                    if (theChildIsStick) {
                        // Example: with mParentTabHeight 100 and mTotaloffset 80, a difference i -
                        // i1 of 30 gives 110, which is clamped to 100, so mIstickTop becomes true
                        // and the parent's sticky offset is set to -100; a negative difference
                        // counts as 0.
                        int addOff = i - i1;
                        if (addOff < 0) addOff = 0;
                        mTotaloffset += addOff;
                        if (mTotaloffset >= mParentTabHeight) {
                            mTotaloffset = mParentTabHeight;
                            mIstickTop = theChildIsStick;
                        }
                        getParentScrollerLayout().setStickyOffset(-mTotaloffset);
                        if (mTotaloffset >= mParentTabHeight) {
                            mTotaloffset = mParentTabHeight;
                        }
                    } else {
                        //不吸顶
                        int addOff = i1 - i;
                        if (addOff < 0) addOff = 0;
                        mTotaloffset -= addOff;
                        if (mTotaloffset <= 0) {
                            mIstickTop = theChildIsStick;
                            mTotaloffset = 0;
                        }
                        getParentScrollerLayout().setStickyOffset(-mTotaloffset);
                        if (-mTotaloffset >= mParentTabHeight) {
                            mTotaloffset = 0;
                        }
                    }
                }
            }
        });
        mHeadtypLists.add(1);
        mHeadtypLists.add(13);
        mHeadtypLists.add(10);
        mHeadtypLists.add(8);
        mHeadtypLists.add(3);
        mHeadtypLists.add(5);
        mHeadtypLists.add(6);
        mHeadtypLists.add(4);

    }

    /**
     * Reused buffers for getLocationInWindow, so each scroll event compares window Y positions
     * without allocating.
     */
    private int[] location = new int[2];
    private int[] location2 = new int[2];

    /**
     * The popup can't be dismissed by back press or outside touches; tapping its image sends
     * non-members to login and members straight to getCoupon.
     */
    private void showPopuCoupon() {
        PopupCouponTip tip = new PopupCouponTip(getContext());
        tip.setPopupClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                if (!"member".equals(application.getUser_2().member_type))
                    startLoginForReturn();
                else {
                    getCoupon();
                }
            }

            @Override
            public void closeClicked() {

            }
        });
        new XPopup.Builder(getContext()).autoDismiss(false).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(tip)
                .show();
        // Sets both the in-memory flag and the stored "hasPopup" value, which setHomeHeadDatas
        // checks before showing the popup again.
        mHadPopup = true;
        RMSharedPreference.getInstance().setValue("hasPopup", true);
    }

    /**
     * Shown after a coupon is claimed; tapping its image opens the coupon page in the web
     * activity.
     */
    private void showPopupDone() {
        PopuCouponDone done = new PopuCouponDone(getContext());
        done.setPopupCouponClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                SkipActivityService.toWebActivity(getContext(), "https://wx.shopapp.example/mall/mine/quan");
            }

            @Override
            public void closeClicked() {

            }
        });
        new XPopup.Builder(getContext()).autoDismiss(false).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(done)
                .show();
    }


    /**
     * Shows a loading popup, requests the new-user coupon with an empty parameter map, and
     * dismisses the popup on success or error. A true state opens showPopupDone, otherwise the
     * server message is shown as a toast, while an error closes the popup without any message.
     */
    private void getCoupon() {
        LoadingPopupView loadingPopupView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading("领取中...");
        loadingPopupView.show();
        HashMap<String, Object> map = new HashMap<>();
        RetrofitService.getInstance().getApiService(UserApi.class).getNewUserCoupon(map).compose(RxSchedulers.io_main())
                .compose(bindToLifecycle()).subscribe(responseV2 -> {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    }
                    if (responseV2.state) {
                        showPopupDone();
                    } else {
                        showMessageByToast(responseV2.message);
                    }
                }, throwable -> {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    }
                });

    }

    private int mtabIndex;

    /**
     * Events are ignored unless this page is marked visible, so only the channel on screen reacts;
     * type 88 claims the coupon and type 89 shows the coupon popup.
     */
    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        if (mIsVisibleToUser && event.getMsgType() == 88) {
            getCoupon();
        } else if (mIsVisibleToUser && event.getMsgType() == 89) {
            showPopuCoupon();
        }
    }

    /**
     * Opens the login screen with extra "value1" set to 56 instead of claiming the coupon for a
     * non-member.
     */
    private void startLoginForReturn() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("value1", 56);
        startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Head data is requested here and on pull-down refresh; the presenter ignores a call while
        // one is still in flight.
        mPresenter.getHeadDatas(mBatch);
    }


    @Override
    public void hideLoading() {
        // Refresh finishing goes to the parent's layout; when the parent isn't a HomeFramentV2
        // there is none and nothing happens.
        SmartRefreshLayout refreshlayoutl = getRefreshLayout();
        if (refreshlayoutl != null)
            refreshlayoutl.finishRefresh();
    }

    @Override
    public void setHomeHeadDatas(List<HomeHeadData> list) {
        // Filters the presenter's list in place. Types 2, 9 and 7 are dropped, type 11 goes to the
        // adapter as double images, type 12 reveals and builds the bottom pager, and any other
        // type is kept only if listed in mHeadtypLists; what remains becomes the adapter data.
        for (Iterator<HomeHeadData> iter = list.iterator(); iter.hasNext(); ) {
            HomeHeadData homeHeadData = iter.next();
            if (homeHeadData.type == 2 || homeHeadData.type == 9 || homeHeadData.type == 7) {
                iter.remove();
            } else if (homeHeadData.type == 11) {
                initDoubleImg(homeHeadData);
                iter.remove();
                continue;
            } else if (homeHeadData.type == 12) {
                mViewPager.setVisibility(View.VISIBLE);
                mTabLayoutWithSubTitle.setVisibility(View.VISIBLE);
                mHadSubTab = true;
                initBottomVp(homeHeadData);
                iter.remove();
            } else {
                // Scans a block's items for the first link containing "activity/new_user_quan";
                // the popup shows only if neither the stored flag nor mHadPopup is set, and the
                // scan stops at that item either way.
                if (homeHeadData.data != null && homeHeadData.data.size() > 0) {
                    List<HomeHeadItemBean> headItemDatas = homeHeadData.data;
                    for (int i = 0; i < headItemDatas.size(); i++) {
                        HomeHeadItemBean headItemBean = headItemDatas.get(i);
                        if (!TextUtils.isEmpty(headItemBean.link) && headItemBean.link.contains("activity/new_user_quan")) {
                            if (!RMSharedPreference.getInstance().getBooleanValue("hasPopup", false)) {
                                if (!mHadPopup) {
                                    showPopuCoupon();
                                }
                            }
                            break;
                        }
                    }
                }

                if (!mHeadtypLists.contains(homeHeadData.type)) {
                    iter.remove();
                }
            }

        }
        mAdapter.setDatas(list);
    }

    private void initDoubleImg(HomeHeadData homeHeadData) {
        mAdapter.setDoubleImages(homeHeadData);
    }

    /**
     * Builds the pager only while mFragments is empty, so later refreshes that carry the same
     * block leave the existing pages and tabs as they are.
     */
    private void initBottomVp(HomeHeadData homeHeadData) {
        if (mFragments == null) mFragments = new ArrayList<>();
        if (mFragments.size() == 0 && homeHeadData != null && homeHeadData.data != null) {
            List<String> titles = new ArrayList<>();
            List<String> subTitles = new ArrayList<>();
            List<HomeHeadItemBean> beanList = homeHeadData.data;
            // One BottomRecFragment per item, built from its link and name; names become tab
            // titles and item titles become subtitles, in the same order as the pages.
            for (int i = 0; i < beanList.size(); i++) {
                HomeHeadItemBean homeHeadItemBean = beanList.get(i);
                mFragments.add(BottomRecFragment.getInstance(homeHeadItemBean.link, homeHeadItemBean.name));
                titles.add(homeHeadItemBean.name);
                subTitles.add(homeHeadItemBean.title);
            }
            // Example: tab index 0 keeps "new_index", tab index 2 gives "new_index2".
            String referedEvenId = "new_index";
            if (mtabIndex > 0) {
                referedEvenId = "new_index" + mtabIndex;
            }
            mBottomPageAdapter = new HomePageAdapter(getChildFragmentManager(), titles);
            mBottomPageAdapter.setFgListener(position -> mFragments.get(position));
            mViewPager.setAdapter(mBottomPageAdapter);
            final String finalReferedEvenId = referedEvenId;
            mTabLayoutWithSubTitle.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Logs the selected title only for positions inside the title list.
                    if (position < titles.size()) {
                        AppHelper.addEventWithIndex(getContext(), mtabIndex, finalReferedEvenId, "middle_navi", titles.get(position));
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Logs the first title once when the pager is built, under the "navi" event rather
            // than "middle_navi".
            if (titles.size() > 0) {
                AppHelper.addEvent(getContext(), referedEvenId, "navi", titles.get(0));
            }
            mTabLayoutWithSubTitle.setViewPager(mViewPager, subTitles);
        }
    }

    /**
     * Records visibility for message events and tells the head adapter. When the page is shown
     * again, it syncs the parent's no-more-data flag with the current bottom page so load-more
     * matches that page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (mAdapter != null)
            mAdapter.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser && mBottomPageAdapter != null && mViewPager != null) {
            Fragment fragment = mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment != null && fragment instanceof BottomRecFragment) {
                BottomRecFragment bottomRecFragment = ((BottomRecFragment) fragment);
                SmartRefreshLayout layout = getRefreshLayout();
                if (layout != null) {
                    layout.setNoMoreData(!bottomRecFragment.getHasMoreData());
                }
            }
        }
    }

    /**
     * Returns null, as the parent-dependent getters below return null or 0, whenever this fragment
     * isn't hosted in a HomeFramentV2.
     */
    public SmartRefreshLayout getRefreshLayout() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFramentV2) {
            return ((HomeFramentV2) parentFragment).getRefreshlayout();
        }
        return null;
    }

    private ConsecutiveViewPager getParentViewPger() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFramentV2) {
            return ((HomeFramentV2) parentFragment).getViewPager();
        }
        return null;
    }

    private int getParentTabHeight() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFramentV2) {
            return ((HomeFramentV2) parentFragment).getTabLayoutHeight();
        }
        return 0;
    }

    private ConsecutiveScrollerLayout getParentScrollerLayout() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFramentV2) {
            return ((HomeFramentV2) parentFragment).getScrollerLayout();
        }
        return null;
    }

    /**
     * Reloads head data and, if a pager exists, forwards the refresh to the bottom page on screen.
     */
    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshlayout) {
        mPresenter.getHeadDatas(mBatch);
        if (mBottomPageAdapter != null && mViewPager != null) {
            BaseFragment fragment = (BaseFragment) mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onPullDwonRefresh(refreshlayout);
                return;
            }
        }
    }

    /**
     * With a pager, load-more is passed to the bottom page on screen; without one, the layout is
     * closed with no more data.
     */
    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshlayout) {
        LogUtil.e("onloadmore homesubfragment--------------");
        if (mBottomPageAdapter != null && mViewPager != null) {
            BaseFragment fragment = (BaseFragment) mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onPullUploadMore(refreshlayout);
            }
            return;
        }
        if (refreshlayout != null)
            refreshlayout.finishLoadMoreWithNoMoreData();
    }


    /**
     * Footer movement offsets this page's sticky content only when a sub tab strip exists.
     */
    @Override
    public void onFooterMoving(int offsets) {
        if (mScrollerLayout != null && mHadSubTab) {
            mScrollerLayout.setStickyOffset(offsets);
        }
    }

    /**
     * The head adapter gets stop and resume calls paired with the fragment's own.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) mAdapter.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) mAdapter.onResume();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_first;
    }


}
