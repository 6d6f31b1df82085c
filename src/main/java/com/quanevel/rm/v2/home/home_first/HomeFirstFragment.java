/*
 * Shows one home-page tab made of a list of head sections, fetched by batch through the presenter,
 * optionally followed by a sticky sub-tab bar and a pager of BottomRecFragment pages.
 * setHomeHeadDatas sorts the fetched sections: some are dropped, some go to the host activity, the
 * adapter's double-image slot or the bottom pager, and the rest stay only if their type is in the
 * whitelist filled in initView. A scroll listener keeps the sub-tab bar in step with the parent
 * HomeFramentV2's tab bar by shifting the parent's sticky offset. Refresh, load-more and footer
 * events come from the parent's refresh layout and are passed on to the current bottom page.
 * Event-bus messages and head-item links can start a new-user coupon popup flow.
 */
package com.quanevel.rm.v2.home.home_first;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.quanevel.commonview.zyhtablayout.OnTabSelectListener;
import com.quanevel.commonview.zyhtablayout.ZyhTablayoutWithSubtitle;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.activitys.MainActivity;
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
import com.quanevel.rm.views.popuwindow.LoadingPopup;
import com.quanevel.rm.views.popuwindow.PopuCouponDone;
import com.quanevel.rm.views.popuwindow.PopupCouponClickListener;
import com.quanevel.rm.views.popuwindow.PopupCouponTip;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFirstFragment#getInstance(String param1)} factory method to
 * create an instance of this fragment.
 */
@BindEventBus
public class HomeFirstFragment extends BaseMvpFragment<HomeFirstPresenter> implements HomeFirstContract.HomeFirstView {
    /**
     * Argument keys: param1 carries the batch string and param2 carries the tab index; initView
     * reads both back.
     */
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

    private HomeFirstHeadAdapter mAdapter;
    private HomePageAdapter mBottomPageAdapter;
    private List<Fragment> mFragments;

    /**
     * Set once a type 12 section has built the bottom pager. The scroll listener and
     * onFooterMoving do nothing until then.
     */
    private boolean mHadSubTab;

    /**
     * In-memory guard so the coupon popup opens at most once per fragment instance, on top of the
     * persisted "hasPopup" flag.
     */
    private boolean mHadPopup;
    /**
     * isShowedLoading tracks whether the loading popup is currently open. isFirst limits that
     * popup to the first load only.
     */
    private boolean isShowedLoading;
    private boolean isFirst = true;
    private BasePopupView mLoadingPopu;
    

    private int mTabIndex;

    /**
     * Batch sent with every head-data request. It defaults to empty when no arguments are set.
     */
    private String mBatch = "";

    /**
     * Last value passed to setUserVisibleHint. receiveMessageEvent ignores coupon events while
     * this is false.
     */
    private boolean mIsVisibleToUser;

    public HomeFirstFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeFirstFragment.
     */
    public static HomeFirstFragment getInstance(String param1) {
        // Delegates with tab index 0.
        return getInstance(param1,0);
    }

    public static HomeFirstFragment getInstance(String param1,int tabIndex) {
        HomeFirstFragment fragment = new HomeFirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomeFirstPresenter createPresenter() {
        // Wires this fragment as the view and a new HomeFirstModelIml as the model.
        return new HomeFirstPresenter(this,new HomeFirstModelIml());
    }

    /**
     * Cached height of the parent tab bar. It is fetched lazily, so a result of 0 is fetched again
     * on the next scroll event.
     */
    private int  mParentTabHeight;
    /**
     * Committed stuck state of the sub-tab bar. It changes only once the offset animation below
     * has fully reached 0 or the parent tab height.
     */
    private boolean mIstickTop ;
    private boolean mIsStickTop ;

    /**
     * Amount the parent's sticky header has been pushed up, kept between 0 and mParentTabHeight.
     */
    private int mTotaloffset;
    private ConsecutiveScrollerLayout mParentConsecScrollerLayout;
    /**
     * Reused buffers for getLocationInWindow, so scroll callbacks do not allocate new arrays.
     */
    private int[] location = new int[2];
    private int[] location2 = new int[2];

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_first;
    }

    @Override
    public void initView(View contentView) {
        LogUtil.e("homefirstfragment--> " + hashCode());
        // Arguments are read here rather than in onCreate; without arguments the batch stays ""
        // and the tab index stays 0.
        if (getArguments() != null) {
            mBatch = getArguments().getString(ARG_PARAM1,"");
            mTabIndex = getArguments().getInt(ARG_PARAM2,0);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter= new HomeFirstHeadAdapter(getActivity());
        mAdapter.setFragmentManager(getChildFragmentManager());
        mRecycler.setAdapter(mAdapter);

        // Coordinates the two sticky bars. As the sub-tab bar reaches the parent's tab bar, the
        // parent's sticky offset is pushed up so the sub-tab takes its place, and it is restored
        // on the way back.
        mScrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int t, int oldT, int scrollState) {
                if(!mHadSubTab){
                    return;
                }

                boolean theChildIsStick = mScrollerLayout.theChildIsStick(mTabLayoutWithSubTitle);
                // Parent views are looked up lazily on the first scroll, after this fragment is
                // attached under its parent.
                if(mParentTabHeight==0){
                    mParentTabHeight=getParentTabHeight();
                }
                if(mParentConsecScrollerLayout==null){
                    mParentConsecScrollerLayout = getParentScrollerLayout();
                }

                // Both positions are window coordinates, so childTabTop - parentTop is the
                // sub-tab's distance below the top of the parent scroller.
                mParentConsecScrollerLayout.getLocationInWindow(location);
                mTabLayoutWithSubTitle.getLocationInWindow(location2);
                int parentTop = location[1];
                int childTabTop = location2[1];
                int parentTabHeight = mParentTabHeight;
                // Treat the sub tab as stuck once it reaches the parent tab while scrolling down
                if(childTabTop -parentTop  <=parentTabHeight && !theChildIsStick && t > oldT ){
                    theChildIsStick = true ;
                }

                // Work happens only while the measured stuck state differs from the committed one.
                // After the transition completes, further scrolls in the same direction skip this
                // block.
                if(theChildIsStick != mIstickTop) {
                    if (theChildIsStick) {
                        mTabLayoutWithSubTitle.setShowSubTitle(false);
                        mTabLayoutWithSubTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        mTabLayoutWithSubTitle.setShowSubTitle(true);
                        mTabLayoutWithSubTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }

                    // Stuck case: only downward movement adds to the offset. Example with parent
                    // tab height 120 and scroll deltas 50, 50, 40: the total runs 50, 100, then
                    // 140 clamped to 120, and only then is mIstickTop set to true.
                    if (theChildIsStick) {
                        int dundoffset = t - oldT;
                        mTotaloffset = mTotaloffset + (dundoffset >= 0 ? dundoffset : 0);
                        if (mTotaloffset >= mParentTabHeight) {
                            mTotaloffset = mParentTabHeight;
                            mIstickTop = theChildIsStick;
                        }
                        // A negative sticky offset slides the parent's sticky tab bar up by the
                        // accumulated amount.
                        getParentScrollerLayout().setStickyOffset(-mTotaloffset);
                        if (mTotaloffset >= mParentTabHeight) {

                            mTotaloffset = mParentTabHeight;
                        }

                    } else {
                        // Unstuck case: only upward movement subtracts. Example: from 120,
                        // scrolling up by 70 gives 50 (offset -50); scrolling up another 60 gives
                        // -10, which is clamped to 0 and commits mIstickTop as false.
                        int scrolloffset = oldT - t;
                        mTotaloffset = mTotaloffset - (scrolloffset < 0 ? 0 : scrolloffset);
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

        // Whitelist of head-section types that setHomeHeadDatas keeps for the adapter. A section
        // type not listed here and not handled by a special branch is removed.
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
     * Opens the new-user coupon popup. It can only be closed through its own buttons, because back
     * presses, outside touches and auto-dismiss are all disabled.
     */
    private void showPopuCoupon() {
        PopupCouponTip popupCouponTip = new PopupCouponTip(getContext());
        popupCouponTip.setPopupClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                // A user whose member_type is not exactly "member" is sent to login first; members
                // claim the coupon directly.
                if(!"member".equals(application.getUser_2().member_type)){
                    startLoginForReturn();
                }
                else{
                    getCoupon();
                }
            }

            @Override
            public void closeClicked() {

            }
        });
        new XPopup.Builder(getContext())
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popupCouponTip)
                .show();
        // Both the instance flag and the persisted preference are set, so the popup is not offered
        // again in this fragment or after a restart.
        mHadPopup = true;
        RMSharedPreference.getInstance().setValue("hasPopup",true);
    }

    /**
     * Confirmation popup shown after a successful claim; its top image opens the coupon list web
     * page.
     */
    private void showPopupDone() {
        PopuCouponDone couponDone = new PopuCouponDone(getContext());
        couponDone.setPopupCouponClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                //跳去我的优惠券列表吧
                SkipActivityService.toWebActivity(getContext(), "https://shop.example/mall/mine/quan");
            }

            @Override
            public void closeClicked() {

            }
        });
        new XPopup.Builder(getContext())
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(couponDone)
                .show();
    }

    /**
     * Claims the new-user coupon with an empty parameter map while a blocking loading popup is
     * shown.
     */
    private void getCoupon() {
        XPopup.Builder builder = new XPopup.Builder(getContext());
        LoadingPopupView mLoadingPopup = builder.dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("领取中...");
        mLoadingPopup.show();

        Map<String, Object> params = new HashMap<>();
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getNewUserCoupon(params)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(apiResponse -> {
                    if(mLoadingPopup!=null){
                        mLoadingPopup.dismiss();
                    }
                    if (apiResponse.state) {
                        showPopupDone();
                    } else {
                        showMessageByToast(apiResponse.message);
                    }
                }, throwable -> {
                    if(mLoadingPopup!=null){
                        mLoadingPopup.dismiss();
                    }
                });
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        // Coupon events are handled only by the visible instance, so other instances of this
        // fragment do not react to the same broadcast.
        if(mIsVisibleToUser && event.getMsgType() == 88){
            getCoupon();
        }
        if(mIsVisibleToUser && event.getMsgType() == 89){
            showPopuCoupon();
        }
    }

    /**
     * Opens LoginActivity with the extra value1 set to 56.
     */
    private void startLoginForReturn() {
        Intent intent = new Intent(getContext(),LoginActivity.class);
        intent.putExtra("value1",56);
        startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the head sections for this fragment's batch through the presenter.
        mPresenter.getHeadDatas(mBatch);

    }

    @Override
    public void showLoading() {
        // The loading popup appears only on the first load. isFirst is cleared here, so later
        // refreshes rely on the refresh layout's own indicator.
        if(isFirst && !isShowedLoading){
            LoadingPopup loadingPopup = new LoadingPopup(getContext());
            mLoadingPopu =new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .asCustom(loadingPopup);
            mLoadingPopu.show();
            isShowedLoading = true;
            isFirst = false;
        }

    }

    @Override
    public void hideLoading() {
        // The popup is dismissed only if showLoading opened it. The parent's refresh animation is
        // finished either way.
        if(isShowedLoading){
            if(mLoadingPopu!=null){
                mLoadingPopu.dismiss();
            }
            isShowedLoading = false;
        }

        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }


    }

    /**
     * Filled in initView and read in setHomeHeadDatas.
     */
    private ArrayList<Integer> mHeadtypLists= new ArrayList<>();
    @Override
    public void setHomeHeadDatas(List<HomeHeadData> homeHeadDatas) {
        // Uses an explicit Iterator so sections can be removed while looping. Removing through the
        // list during a for-each would throw ConcurrentModificationException. The caller's list is
        // changed in place and then handed to the adapter.
        for (Iterator<HomeHeadData> iterator = homeHeadDatas.iterator();iterator.hasNext();){
            HomeHeadData homeHeadData = iterator.next();
            // Types 2 and 9 are always dropped. Types 7, 11 and 12 are passed to their own
            // handlers and removed, so they never reach the head adapter.
            if(homeHeadData.type == 2 || homeHeadData.type == 9){
                iterator.remove();
            }else if(homeHeadData.type == 7){
                //底部广告
                loadBottomAdData(homeHeadData);
                iterator.remove();
            }else if(homeHeadData.type == 11){
                //2个一行的图片
                initDoubleImg(homeHeadData);
                iterator.remove();
            }else if(homeHeadData.type == 12){
                // A type 12 section turns on the bottom pager, its tab bar and the sticky-scroll
                // handling.
                mViewPager.setVisibility(View.VISIBLE);
                mTabLayoutWithSubTitle.setVisibility(View.VISIBLE);
                mHadSubTab = true;
                initBottomVp(homeHeadData);
                iterator.remove();
            }
            else {
                // Scans the items of every other section for a link containing
                // "activity/new_user_quan". Only the first match counts, and the popup opens only
                // if neither the persisted flag nor mHadPopup is set.
                if(homeHeadData.data != null && homeHeadData.data.size() > 0){
                    List<HomeHeadItemBean> datas = homeHeadData.data;
                    for (int i = 0; i < datas.size(); i++) {
                        HomeHeadItemBean bean = datas.get(i);
                        if(!TextUtils.isEmpty(bean.link) && bean.link.contains("activity/new_user_quan")){
                           //优惠券弹窗
                            if(!RMSharedPreference.getInstance().getBooleanValue("hasPopup",false)
                            && !mHadPopup){
                                showPopuCoupon();
                            }
                            break;
                        }
                    }
                }
                // The whitelist check runs after the coupon scan, so a section of an unlisted type
                // can still trigger the popup before it is removed.
                if(!mHeadtypLists.contains(homeHeadData.type)){
                    iterator.remove();
                }

            }
        }
        // The adapter receives only the whitelisted sections that are left.
        mAdapter.setDatas(homeHeadDatas);
    }

    private void initDoubleImg(HomeHeadData homeHeadData) {
        mAdapter.setDoubleImages(homeHeadData);
    }

    /**
     * Builds the bottom pager from a type 12 section. It runs only while mFragments is empty, so
     * sections that arrive on later refreshes do not rebuild the existing pages.
     */
    private void initBottomVp(HomeHeadData homeHeadData) {
        if(mFragments == null){
            mFragments = new ArrayList<>();
        }
        if(mFragments.size() == 0){
            //进去第一次的时候
            if(homeHeadData != null && homeHeadData.data != null){
                List<String> mFragTitles = new ArrayList<>();
                List<String> mFragSubTitles = new ArrayList<>();
                List<HomeHeadItemBean> datas =  homeHeadData.data;
                for (int i = 0; i < datas.size(); i++) {
                    HomeHeadItemBean bean = datas.get(i);
                    // One BottomRecFragment per item, built from the item's link and name. The
                    // item name becomes the tab title and the item title becomes the subtitle.
                    mFragments.add(BottomRecFragment.getInstance(bean.link,bean.name));
                    mFragTitles.add(bean.name);
                    mFragSubTitles.add(bean.title);
                }
                mBottomPageAdapter =new HomePageAdapter(getChildFragmentManager(),mFragTitles);
                // The adapter pulls pages from mFragments by position, so list order decides tab
                // order.
                mBottomPageAdapter.setFgListener(position -> mFragments.get(position));
                mViewPager.setAdapter(mBottomPageAdapter);

                //点击
                mTabLayoutWithSubTitle.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Logs a middle_navi event with the selected tab's title, guarded against
                        // positions beyond the title list.
                        if(position < mFragTitles.size()){
                           AppHelper.addEvent(getContext(),"new_index","middle_navi",
                                   mFragTitles.get(position));
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                //统计 日志
                if(mFragTitles.size()>0){
                    // The first tab is logged once, as the tab shown when the pager is built.
                    AppHelper.addEvent(getContext(),"new_index","navi",mFragTitles.get(0));
                }
                mTabLayoutWithSubTitle.setViewPager(mViewPager,mFragSubTitles);

            }
        }
    }

    /**
     * Only the first item of a type 7 section is used. It is stored at key 0 and handed to the
     * host activity, which must be a MainActivity for the cast to succeed.
     */
    private void loadBottomAdData(HomeHeadData data) {
        if(data != null  && data.data != null && !data.data.isEmpty()){
            SparseArray<HomeHeadItemBean> rightBottomAdDatas = new SparseArray<>();
            rightBottomAdDatas.put(0, data.data.get(0));
            if(rightBottomAdDatas.size()>0){
                ((MainActivity)getActivity()).setmRightBottomAdDatas(rightBottomAdDatas);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("firstFragment isVisibletouser-->  "+isVisibleToUser);
        // Recorded before anything else so coupon events see the new visibility at once. The
        // adapter is told too, once initView has created it.
        this.mIsVisibleToUser =isVisibleToUser;
        if(mAdapter!=null){
            mAdapter.onVisibleToUser(isVisibleToUser);
        }

        // On becoming visible, the parent's "no more data" footer state is matched to the current
        // bottom page, since the refresh layout is shared with the parent.
        if(isVisibleToUser && mBottomPageAdapter != null && mViewPager != null){
            Fragment currentFg = mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if(currentFg != null && currentFg instanceof BottomRecFragment){
                BottomRecFragment bottomFg = (BottomRecFragment)currentFg;
                SmartRefreshLayout refreshLayout = getRefreshLayout();
                if(refreshLayout != null){
                    refreshLayout.setNoMoreData(!bottomFg.getHasMoreData());
                }

            }

        }
    }

    /**
     * The parent-view helpers return the parent's refresh layout, pager, tab height or scroller
     * only when the parent is a HomeFramentV2; otherwise they return null or 0.
     */
    public SmartRefreshLayout getRefreshLayout(){
        Fragment fragmentParent = getParentFragment();
        if(fragmentParent instanceof HomeFramentV2){
           return ((HomeFramentV2) fragmentParent).getRefreshlayout();
        }
        return null;
    }

    private ConsecutiveViewPager getParentViewPger(){
        Fragment fragmentParent = getParentFragment();
        if(fragmentParent instanceof HomeFramentV2){
            return ((HomeFramentV2) fragmentParent).getViewPager();
        }

        return null;
    }

    private int getParentTabHeight(){
        Fragment fragmentParent = getParentFragment();
        if(fragmentParent instanceof HomeFramentV2){
            return ((HomeFramentV2) fragmentParent).getTabLayoutHeight();
        }
        return 0;
    }

    private ConsecutiveScrollerLayout getParentScrollerLayout(){
        Fragment fragmentParent = getParentFragment();
        if(fragmentParent instanceof HomeFramentV2){
            return ((HomeFramentV2) fragmentParent).getScrollerLayout();
        }
        return null;
    }

    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
        // A refresh reloads the head sections and also refreshes the bottom page currently shown,
        // if the pager exists.
        mPresenter.getHeadDatas(mBatch);
        if(mBottomPageAdapter != null && mViewPager != null){
            BaseFragment currentFg = (BaseFragment)mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if(currentFg != null ){
                currentFg.onPullDwonRefresh(refreshLayout);
            }
        }
    }

    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
        // Load-more belongs to the current bottom page. Without a bottom pager there is nothing to
        // page, so the footer is finished with no more data.
        if(mBottomPageAdapter != null && mViewPager  != null){
            BaseFragment currentFg = (BaseFragment)mBottomPageAdapter.getItem(mViewPager.getCurrentItem());
            if(currentFg != null ){
                currentFg.onPullUploadMore(refreshLayout);
            }
        }else{
            if(refreshLayout != null){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onFooterMoving(int offset) {
        // While the parent's footer moves, the same offset is applied to this scroller's sticky
        // header, but only when a sub-tab bar exists.
        if(mScrollerLayout != null &&  mHadSubTab){
           mScrollerLayout.setStickyOffset(offset);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mAdapter != null){
            mAdapter.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter != null){
            mAdapter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the references to the bottom pages kept by this fragment.
        if(mFragments != null){
            mFragments.clear();
        }
    }
}
