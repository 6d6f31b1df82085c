/*
 * Shows one category tab of the home screen, with a configurable head section above a two-column
 * goods grid, loaded through HomeCatePresenter. Title, activity id, batch and tab index arrive in
 * the argument Bundle and are read in initView. initData and pull-to-refresh request the head
 * sections, only when a batch is set, and the first goods page, while load-more asks for the next
 * page. Refresh and footer state live in the parent HomeFramentV2, so the fragment reaches them
 * only through getRefreshLayout and getParentScrollerLayout. Head data is filtered by type before
 * the head adapter gets it, and a new-user coupon link in it can open a popup whose claim flow
 * continues through event-bus messages.
 */
package com.quanevel.rm.v2.home.homecate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.v2.adapters.home.HomeCateAdapter;
import com.quanevel.rm.v2.adapters.home.HomeFirstHeadAdapter;
import com.quanevel.rm.v2.home.HomeFramentV2;
import com.quanevel.rm.views.popuwindow.PopuCouponDone;
import com.quanevel.rm.views.popuwindow.PopupCouponClickListener;
import com.quanevel.rm.views.popuwindow.PopupCouponTip;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@BindEventBus
public class HomeCateFragment extends BaseMvpFragment<HomeCatePresenter> implements HomeCateContract.HomeCateView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mTitle;
    private String mAid;
    private String mBatch;

    private HomeFirstHeadAdapter mHeadAdapter;
    private HomeCateAdapter mAdapter;
    /**
     * Starts true in the constructor. It is stored so that it can be applied to the parent's
     * refresh layout again whenever this tab becomes visible.
     */
    private boolean mHasMoreData;

    private ConsecutiveScrollerLayout mParentScrollerLayout;

    @BindView(R.id.rec_home_cate)
    RecyclerView recyclerView;
    @BindView(R.id.rec_head)
    RecyclerView mHeadRecView;
    @BindView(R.id.home_cate_consecutive)
    ConsecutiveScrollerLayout mScrollerLayout;

    /**
     * Head section types to keep. Any section whose type is not listed is removed in
     * loadedHeadDatas, but only after its coupon check has run.
     */
    private ArrayList<Integer> mHeadtypLists = new ArrayList<>();

    private int mtabIndex;
    /**
     * Limits the event-bus reactions for messages 88 and 89 to the tab the user can currently see.
     */
    private boolean mIsVisibleToUser;

    public HomeCateFragment() {
        mHasMoreData = true;
    }

    /**
     * Without a batch or tab index, the overloads pass an empty batch and tab 0. An empty batch
     * means the head sections are never requested.
     */
    public static HomeCateFragment getInstance(String mtitle,String aid) {
        return getInstance(mtitle,aid,"");
    }
    public static HomeCateFragment getInstance(String mtitle,String aid,String batch){
        return getInstance(mtitle,aid,batch,0);
    }
    public static HomeCateFragment getInstance(String mtitle,String aid,String batch,int tabIndex){
        HomeCateFragment fragment = new HomeCateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mtitle);
        args.putString(ARG_PARAM2, aid);
        args.putString(ARG_PARAM3,batch);
        args.putInt(ARG_PARAM4,tabIndex);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected HomeCatePresenter createPresenter() {
        return new HomeCatePresenter(this,new HomeCateModelIml());
    }

    @Override
    public void initView(View rootView) {
        // initData and the refresh handlers rely on mAid and mBatch being set here.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
            mAid = getArguments().getString(ARG_PARAM2);
            mBatch = getArguments().getString(ARG_PARAM3);
            mtabIndex = getArguments().getInt(ARG_PARAM4,0);
        }

        // Head types that are kept in the head list
        mHeadtypLists.add(1);
        mHeadtypLists.add(13);
        mHeadtypLists.add(10);
        mHeadtypLists.add(8);
        mHeadtypLists.add(3);
        mHeadtypLists.add(5);
        mHeadtypLists.add(6);
        mHeadtypLists.add(4);

        // The activity id is given to the goods adapter before the adapter is attached to the
        // two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mAdapter = new HomeCateAdapter(getContext());
        mAdapter.setActivityId(mAid);
        recyclerView.setAdapter(mAdapter);

        mHeadRecView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHeadAdapter = new HomeFirstHeadAdapter(getActivity(),mtabIndex);
        // Gives the head adapter this fragment's child FragmentManager, so anything it adds
        // belongs to this fragment and not to the activity.
        mHeadAdapter.setFragmentManager(getChildFragmentManager());
        mHeadRecView.setAdapter(mHeadAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The goods request passes false for isLoadMore, so its result replaces the list rather
        // than appending to it.
        if (!TextUtils.isEmpty(mBatch)){
            mPresenter.loadHeadDatas(mBatch);
        }
        mPresenter.loadItemDatas(mAid,false);
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_cate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The null check covers calls that arrive before initView has created the adapter.
        if (mHeadAdapter!=null){
            mHeadAdapter.onVisibleToUser(isVisibleToUser);
        }
        // The refresh layout belongs to the parent, so another tab may have changed its
        // no-more-data state. This fragment's own value is applied again when it becomes visible.
        if (isVisibleToUser) {
            setHasMoreData(getHasMoreData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHeadAdapter!=null){
            mHeadAdapter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHeadAdapter!=null){
            mHeadAdapter.onStop();
        }
    }

    public boolean getHasMoreData() {
        return mHasMoreData;
    }

    /**
     * Repeats the initData requests, so a refresh reloads the head and resets the goods list to
     * its first page.
     */
    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
        super.onPullDwonRefresh(refreshLayout);
        if (mPresenter!=null){
            if (!TextUtils.isEmpty(mBatch)){
                mPresenter.loadHeadDatas(mBatch);
            }
            mPresenter.loadItemDatas(mAid,false);
        }
    }

    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
        super.onPullUploadMore(refreshLayout);
        if (mPresenter!=null){
            mPresenter.loadItemDatas(mAid,true);
        }
    }

    @Override
    public void loadedDatas(List<BoxGoods> datas, boolean isLoadMore) {
        if (isLoadMore) {
            mAdapter.addDatas(datas);
        } else {
            mAdapter.setDatas(datas);
        }

    }

    @Override
    public void setHasMoreData(boolean mhasMoreData) {
        this.mHasMoreData = mhasMoreData;
        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
        // Only the visible tab writes to the shared layout. If a hidden tab receives false, only
        // the field changes, and setNoMoreData(true) is applied when the tab is shown.
        if (smartRefreshLayout!=null && getUserVisibleHint()) {
            smartRefreshLayout.setNoMoreData(!mhasMoreData);
        }
    }

    @Override
    public void finishRefresh() {
        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
        if (smartRefreshLayout!=null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadedHeadDatas(List<HomeHeadData> datas) {

        // An explicit Iterator lets sections be removed from the list while it is being scanned.
        // Types 2, 9, 12 and 7 are dropped. Type 11 goes to the double-image slot and is also
        // removed, so it does not appear as a list row too.
        for (Iterator iterator = datas.iterator();iterator.hasNext();) {
            HomeHeadData data = (HomeHeadData) iterator.next();
            if (data.type == 2||data.type==9||data.type==12) {
                iterator.remove();
                continue;
            }else if (data.type == 7) {
                iterator.remove();
                continue;
            }else if (data.type==11){
                initDoubleImg(data);
                iterator.remove();
                continue;
            }


            // This check runs on every section that gets past the type checks above, including
            // types that the whitelist removes later.
            if (data.data != null && data.data.size() > 0) {
                //判断是否显示新人优惠券弹窗
                List<HomeHeadItemBean> items = data.data;
                for (int j = 0; j < items.size(); j++) {
                    HomeHeadItemBean bean = items.get(j);
                    // Only the first matching item in a section counts. The popup opens only when
                    // the persisted hasPopup flag and mHadPopup are both false.
                    if (!TextUtils.isEmpty(bean.link) && bean.link.contains("activity/new_user_quan")) {
                        if (!RMSharedPreference.getInstance().getBooleanValue("hasPopup",false)){
                            if (!mHadPopup){
                                showPopuCoupon();
                            }
                        }

                        break;
                    }
                }
            }

            if (!mHeadtypLists.contains(data.type))  {
                iterator.remove();
            }

        }
        // datas was filtered in place, so the adapter receives only the sections that survived.
        mHeadAdapter.setDatas(datas);
    }

    /**
     * Per-instance guard next to the persisted hasPopup preference. showPopuCoupon sets both as
     * soon as the popup is shown, whatever the user then chooses.
     */
    private boolean mHadPopup;

    /**
     * Builds a popup that back presses and outside touches cannot dismiss. Tapping its top image
     * sends non-members to login and lets members claim the coupon.
     */
    private void showPopuCoupon(){
        PopupCouponTip tip = new PopupCouponTip(getContext());
        tip.setPopupClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                //领券
                String member_type = application.getUser_2().member_type;
                // Any member_type other than "member", including null, leads to the login screen.
                if (!"member".equals(member_type)){
                    startLoginForReturn();
                }else {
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
                .asCustom(tip)
                .show();
        mHadPopup = true;
        RMSharedPreference.getInstance().setValue("hasPopup", true);
    }

    /**
     * Shown after a successful claim. Its top image opens a web page in the app.
     */
    private void showPopupDone(){
        PopuCouponDone couponDone = new PopuCouponDone(getContext());
        couponDone.setPopupCouponClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                SkipActivityService.toWebActivity(getContext(),"https://wx.example/mall/mine/quan");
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

    private void getCoupon(){
        // A blocking loading popup stays up until the request ends. It is dismissed on success and
        // on error, and on error nothing else happens.
        LoadingPopupView loading = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("领取中...");
        loading.show();
        Map<String,Object> params = new HashMap<String, Object>();
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getNewUserCoupon(params)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (loading!=null){
                        loading.dismiss();
                    }
                    // A false state shows the server's message as a toast instead of the done
                    // popup.
                    if (response.state){
                        showPopupDone();
                    }else {
                        showMessageByToast(response.message);
                    }
                },error -> {
                    if (loading!=null){
                        loading.dismiss();
                    }
                });
    }


    private void startLoginForReturn(){
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("value1",56);
        startActivity(intent);
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        // Message 88 starts a claim and message 89 opens the coupon popup. The 89 path does not
        // check hasPopup or mHadPopup.
        if (mIsVisibleToUser&&event.getMsgType()==88){
            getCoupon();
        }
        if (mIsVisibleToUser&&event.getMsgType()==89){
            showPopuCoupon();
        }
    }



    private void initDoubleImg(HomeHeadData headData){
        // Passes the section to the head adapter's separate double-image slot.
        mHeadAdapter.setDoubleImages(headData);
    }

    @Override
    public void finishLoadMore() {
        SmartRefreshLayout smartRefreshLayout = getRefreshLayout();
        if (smartRefreshLayout!=null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Returns null when the parent is not a HomeFramentV2. All refresh-layout updates then do
     * nothing.
     */
    public SmartRefreshLayout getRefreshLayout(){
        Fragment fragment = getParentFragment();
        if (fragment instanceof HomeFramentV2){
            return ((HomeFramentV2)fragment).getRefreshlayout();
        }
        return null;
    }

    private ConsecutiveScrollerLayout getParentScrollerLayout(){
        Fragment fragment = getParentFragment();
        if (fragment instanceof HomeFramentV2){
            return  ((HomeFramentV2)fragment).getScrollerLayout();
        }
        return null;
    }

    @Override
    public void onFooterMoving(int offset) {
        super.onFooterMoving(offset);
        // The parent scroller layout is looked up once and cached. A null result is looked up
        // again on the next call.
        if (mParentScrollerLayout == null){
            mParentScrollerLayout = getParentScrollerLayout();
        }

        if (mParentScrollerLayout!=null){
                // Passes the footer's drag offset to the parent layout as its sticky offset.
                mParentScrollerLayout.setStickyOffset(offset);
        }
    }
}
