/*
 * Shows one home category page inside a HomeFramentV2 parent: a vertical list of head modules
 * above a two-column grid of goods. initView reads the arguments and builds both adapters, and
 * initData asks HomeCatePresenter for the head modules of mBatch and the first goods page of mAid.
 * The presenter answers through loadedHeadDatas, loadedDatas, setHasMoreData, finishRefresh and
 * finishLoadMore. Pull-to-refresh and load-more come from the parent's SmartRefreshLayout through
 * the overridden hooks. Head data also feeds the bottom ad on MainActivity and a one-time new-user
 * coupon popup, which can lead to login or to claiming the coupon.
 */
package com.quanevel.rm.v2.home.homecate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.quanevel.rm.activitys.MainActivity;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeCateFragmentNoSubNav#getInstance} factory method to
 * create an instance of this fragment.
 */
@BindEventBus
public class HomeCateFragmentNoSubNav extends BaseMvpFragment<HomeCatePresenter>
        implements HomeCateContract.HomeCateView {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * title
     */
    private String mTitle;
    /**
     * activity id
     */
    private String mAid;

    /**
     * Batch id for the head modules; when empty, pull-to-refresh reloads only the goods.
     */
    private String mBatch;

    /**
     * Last value passed to setUserVisibleHint; the coupon message events act only while it is
     * true.
     */
    private boolean mIsVisibleToUser;
    private int mtabIndex;
    /**
     * has more data
     */
    private boolean mHasMoreData = true;
    @BindView(R.id.home_cate_consecutive)
    ConsecutiveScrollerLayout mScrollerLayout;

    /**
     * In-memory guard that works with the persisted "hasPopup" flag, so the coupon popup from head
     * data shows at most once.
     */
    private boolean mHadPopup;

    @BindView(R.id.rec_home_cate)
    RecyclerView recyclerView;
    private HomeCateAdapter mAdapter;
    @BindView(R.id.rec_head)
    RecyclerView mHeadRecView;
    private HomeFirstHeadAdapter mHeadAdapter;
    /**
     * Whitelist of head module types passed to the head adapter; loadedHeadDatas removes any type
     * not listed.
     */
    private ArrayList<Integer> mHeadtypLists = new ArrayList<>();
    /**
     * Cached lazily in onFooterMoving from the parent fragment.
     */
    private ConsecutiveScrollerLayout mParentScrollerLayout;

    public HomeCateFragmentNoSubNav() {
        // Required empty public constructor
    }

    /**
     * The shorter overloads default batch to "" and tabIndex to 0.
     */
    public static HomeCateFragmentNoSubNav getInstance(String title, String aid) {
        return getInstance(title, aid, "");
    }

    public static HomeCateFragmentNoSubNav getInstance(String title, String aid, String batch) {
        return getInstance(title, aid, batch, 0);
    }

    /**
     * Values go into the arguments bundle so they come back after the fragment is recreated;
     * initView reads the first three keys back.
     */
    public static HomeCateFragmentNoSubNav getInstance(String title, String sectionId, String batch, int tabIndex) {
        HomeCateFragmentNoSubNav fragment = new HomeCateFragmentNoSubNav();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, sectionId);
        args.putString(ARG_PARAM3, batch);
        args.putInt(ARG_PARAM4, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomeCatePresenter createPresenter() {
        return new HomeCatePresenter(this, new HomeCateModelIml());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_cate;
    }

    @Override
    public void initView(View rootView) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            this.mTitle = bundle.getString(ARG_PARAM1);
            this.mAid = bundle.getString(ARG_PARAM2);
            this.mBatch = bundle.getString(ARG_PARAM3);
        }
        // head module types kept in the head list
        mHeadtypLists.add(1);
        mHeadtypLists.add(13);
        mHeadtypLists.add(2);
        mHeadtypLists.add(10);
        mHeadtypLists.add(8);
        mHeadtypLists.add(3);
        mHeadtypLists.add(5);

        mHeadtypLists.add(6);
        mHeadtypLists.add(4);

        // Goods are laid out two per row, and the adapter is given the activity id.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new HomeCateAdapter(getContext());
        mAdapter.setActivityId(mAid);
        recyclerView.setAdapter(mAdapter);

        mHeadRecView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHeadAdapter = new HomeFirstHeadAdapter(getActivity());
        // The head adapter gets this fragment's child FragmentManager, so any fragment it adds is
        // a child of this one.
        mHeadAdapter.setFragmentManager(getChildFragmentManager());
        mHeadRecView.setAdapter(mHeadAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unlike pull-to-refresh, the first load requests head data even when mBatch is empty.
        mPresenter.loadHeadDatas(mBatch);
        mPresenter.loadItemDatas(mAid, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // mHeadAdapter exists only after initView, and this callback can arrive earlier, so it is
        // null-checked.
        if (mHeadAdapter != null) {
            mHeadAdapter.onVisibleToUser(isVisibleToUser);
        }
        if (isVisibleToUser) {
            // The refresh layout belongs to the parent and setHasMoreData updates it only while
            // this page is visible, so the stored flag is applied again when the page becomes
            // visible.
            setHasMoreData(getHasMoreData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume to the head adapter; skipped if initView has not run.
        if (mHeadAdapter != null) {
            mHeadAdapter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHeadAdapter != null) {
            mHeadAdapter.onStop();
        }
    }

    public boolean getHasMoreData() {
        return mHasMoreData;
    }

    @Override
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
        super.onPullDwonRefresh(refreshLayout);
        if (mPresenter != null) {
            // Head modules are reloaded only when a batch id exists; goods always restart from
            // page 1.
            if (!TextUtils.isEmpty(mBatch)) {
                mPresenter.loadHeadDatas(mBatch);
            }
            mPresenter.loadItemDatas(mAid, false);

        }

    }

    @Override
    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
        super.onPullUploadMore(refreshLayout);
        if (mPresenter != null) {
            // true makes the presenter request the next page.
            mPresenter.loadItemDatas(mAid, true);
        }
    }

    @Override
    public void loadedDatas(List<BoxGoods> items, boolean isLoadMore) {
        // Load-more appends the page; a refresh replaces the whole list.
        if (isLoadMore) {
            mAdapter.addDatas(items);
        } else {
            mAdapter.setDatas(items);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMore) {
        mHasMoreData = hasMore;
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        // Only the visible page may change the shared layout's no-more-data state, but
        // mHasMoreData is always kept for later.
        if (refreshLayout != null && getUserVisibleHint()) {
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    @Override
    public void finishRefresh() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadedHeadDatas(List<HomeHeadData> headTypes) {
        // An explicit Iterator lets items be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<HomeHeadData> iterator = headTypes.iterator();
        while (iterator.hasNext()) {
            HomeHeadData item = iterator.next();
            // types 9 and 12 are never shown here
            if (item.type == 9 ||
                    item.type == 12) {
                iterator.remove();
                continue;
            }
            // type 7 goes to the activity's bottom ad
            if (item.type == 7) {
                loadBottomAdData(item);
                iterator.remove();
                continue;
            }
            // type 11 is handed to the adapter as double images
            if (item.type == 11) {
                initDoubleImg(item);
                iterator.remove();
                continue;
            }
            // Before the whitelist check, each remaining module is scanned for a new-user coupon
            // link, so a module of any type can trigger the popup.
            if (item.data != null && item.data.size() > 0) {
                List<HomeHeadItemBean> items = item.data;
                for (int i = 0; i < items.size(); i++) {
                    HomeHeadItemBean bean = items.get(i);
                    if (!TextUtils.isEmpty(bean.link)) {
                        if (bean.link.contains("activity/new_user_quan")) {//这是领券的
                            // The popup shows only if it was never shown before, either as
                            // persisted in preferences or in this instance.
                            if (!RMSharedPreference.getInstance().getBooleanValue("hasPopup", false) && !mHadPopup) {
                                showPopuCoupon();
                            }
                            // Only the first coupon link in a module matters.
                            break;
                        }
                    }
                }
            }
            // Example: types [1, 7, 14] give 1 kept, 7 sent to the bottom ad and removed, 14
            // removed, so the adapter gets [1].
            if (mHeadtypLists.contains(item.type)) {
                continue;
            }
            iterator.remove();
        }
        // The same list object, now filtered, becomes the adapter's data.
        mHeadAdapter.setDatas(headTypes);
    }

    private void loadBottomAdData(HomeHeadData item) {
        // Null or empty data leaves the bottom ad untouched.
        if (item == null || item.data == null || item.data.isEmpty()) {
            return;
        }
        SparseArray<HomeHeadItemBean> adDatas = new SparseArray<>();
        // Only the first item is used, under key 0. The host activity must be a MainActivity or
        // the cast below throws.
        adDatas.put(0, item.data.get(0));
        if (adDatas.size() > 0) {
            ((MainActivity) getActivity()).setmRightBottomAdDatas(adDatas);
        }
    }

    private void showPopuCoupon() {
        PopupCouponTip tip = new PopupCouponTip(getContext());
        tip.setPopupClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                // A non-member is sent to login; only a member claims the coupon here.
                if (!"member".equals(application.getUser_2().member_type)) {
                    startLoginForReturn();
                    return;
                }
                getCoupon();
            }

            @Override
            public void closeClicked() {

            }
        });
        // The popup is not dismissed on its own, by back press or by a tap outside.
        new XPopup.Builder(getContext())
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tip)
                .show();
        // Both flags are set as soon as the popup shows, so it will not come back from head data
        // even if the coupon is never claimed.
        mHadPopup = true;
        RMSharedPreference.getInstance().setValue("hasPopup", true);
    }

    private void showPopupDone() {
        // Confirmation popup after a successful claim; its top image opens the coupon page in the
        // web activity.
        PopuCouponDone couponDone = new PopuCouponDone(getContext());
        couponDone.setPopupCouponClickListener(new PopupCouponClickListener() {
            @Override
            public void topImageClicked() {
                SkipActivityService.toWebActivity(getContext(), "https://wx.mall.example/mall/mine/quan");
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

    private void getCoupon() {
        // A blocking loading popup is shown while the claim request runs.
        LoadingPopupView loadingPopupView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("领取中...");
        loadingPopupView.show();
        HashMap<String, Object> params = new HashMap<>();
        // bindToLifecycle drops the response if the fragment's lifecycle has ended first.
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getNewUserCoupon(params).compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(apiResponse -> {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    }
                    // A failed claim shows the server message as a toast instead of the
                    // confirmation.
                    if (apiResponse.state) {
                        showPopupDone();
                    } else {
                        showMessageByToast(apiResponse.message);
                    }
                }, throwable -> {
                    // A network error only closes the loading popup; no message is shown.
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    }
                });
    }

    private void startLoginForReturn() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("value1", 56);
        startActivity(intent);
    }


    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        // Type 88 claims the coupon and type 89 shows the coupon popup, and 89 bypasses the
        // once-only flags. Only an instance whose page is visible reacts.
        if (mIsVisibleToUser && event.getMsgType() == 88) {
            getCoupon();
        }
        if (mIsVisibleToUser && event.getMsgType() == 89) {
            showPopuCoupon();
        }
    }

    private void initDoubleImg(HomeHeadData item) {
        // The type-11 module does not stay in the head list; the adapter keeps it separately as
        // double images.
        mHeadAdapter.setDoubleImages(item);
    }


    @Override
    public void finishLoadMore() {
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        // Returns null unless the parent is a HomeFramentV2; every caller null-checks the result.
        Fragment fragment = getParentFragment();
        SmartRefreshLayout refreshLayout = null;
        if (fragment instanceof HomeFramentV2) {
            refreshLayout = ((HomeFramentV2) fragment).getRefreshlayout();
        }
        return refreshLayout;
    }

    private ConsecutiveScrollerLayout getParentScrollerLayout() {
        Fragment fragment = getParentFragment();
        ConsecutiveScrollerLayout scrollerLayout = null;
        if (fragment instanceof HomeFramentV2) {
            scrollerLayout = ((HomeFramentV2) fragment).getScrollerLayout();
        }
        return scrollerLayout;
    }

    @Override
    public void onFooterMoving(int moving) {
        super.onFooterMoving(moving);
        // Looked up once, then reused; while the parent is not a HomeFramentV2 the lookup repeats
        // and nothing is set.
        if (mParentScrollerLayout == null) {
            mParentScrollerLayout = getParentScrollerLayout();
        }
        if (mParentScrollerLayout != null) {
            // The parent's sticky offset follows the footer's movement in pixels.
            mParentScrollerLayout.setStickyOffset(moving);
        }

    }


}
