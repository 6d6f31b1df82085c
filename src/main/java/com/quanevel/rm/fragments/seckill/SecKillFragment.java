/*
 * Shows a seckill page made of a horizontal strip of session tabs, a countdown header and a goods
 * list. On the first load, getObservable fetches the session tabs and builds the tab list. It
 * picks a session with goods as the current one, caches that session's goods by id in
 * mTabArrayDatas and returns them as the first page. Later loads are served from that cache unless
 * the load is a load-more or the session has no cached entry; in those cases the list is requested
 * by session id. A tab click sets the current id and times and raises a flag, so that
 * commpleteReflushAfter restarts the countdown once the refresh completes. The remind button
 * toggles an item's reminder through the API, and a busy flag blocks overlapping requests.
 */
package com.quanevel.rm.fragments.seckill;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.commonview.countdownview.SecCountDownView;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.seckillgoods.SecHeadAdapter;
import com.quanevel.rm.adapters.seckillgoods.SeckillAdapter;
import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.SeckillDate;
import com.quanevel.rm.beans.beanv2.SeckillGoods;
import com.quanevel.rm.beans.beanv2.SeckillGoodsWrapper;
import com.quanevel.rm.beans.beanv2.SeckillTab;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀页面
 */
public class SecKillFragment extends CommonFragment_v4<SeckillGoods> {
    /**
     * Lives in the header view; each time its listener fires, both the tab strip and the goods
     * list are redrawn.
     */
    private SecCountDownView mCusCountDown;
    private ArrayList<SeckillDate> mHeaderTabs;
    /**
     * First-page goods per session id, filled from the tab response and from list responses that
     * are not load-more; entries are only added or replaced here.
     */
    private SparseArray<List<SeckillGoods>> mTabArrayDatas;
    /**
     * Session id sent with list and reminder requests and used as the cache key.
     */
    private int mCurrentSeckillId;
    /**
     * Index of the selected tab; a click on the same index skips the refresh.
     */
    private int mCurrentTabIndex;
    /**
     * Start and end of the clicked session; commpleteReflushAfter reads them and then empties
     * them.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * 是否是加载更多
     */
    private boolean isLoadMore;
    /**
     * 是否需要刷新cuscountdownview
     */
    private boolean isRefreshCutdownViewflag;
    private View mHeadView;
    private SecHeadAdapter mSecHeadAdapter;//head tab 数据适配器
    RecyclerView mRecHead;

    /**
     * Stays true until a tab response with at least one session arrives; while it is true,
     * getObservable fetches tabs instead of a goods list.
     */
    private boolean isNeedfetchHeadTab = true;
    private SeckillAdapter.RemindBtnListener remindBtnListener;
    private boolean islogin;
    /**
     * Set before a reminder request and cleared in both the success and the error callback, so a
     * second tap while a request is running is ignored.
     */
    private boolean isSubscribing;

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.page_seckill);
    }

    @Override
    protected int getLayoutResId() {
        // Sets isCoordinatorLayout as a side effect before returning the layout.
        isCoordinatorLayout = true;
        return R.layout.fragment_seckill;
    }

    @Override
    protected boolean isFloatingActionButtonVisibility() {
        return false;
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }

    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        mHeaderTabs = new ArrayList<>();
        // The header is inflated with the list as parent only for its layout params and is not
        // attached; getHeadView hands it to the base class.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_seckill_view, mRecyclerView, false);
        mCusCountDown = mHeadView.findViewById(R.id.cus_countdown);
        mCusCountDown.setCountDownListener(() -> {
            if (mSecHeadAdapter != null) {
                mSecHeadAdapter.notifyDataSetChanged();
            }
            // RecyclerView throws if it is notified while it computes a layout, so the list
            // refresh is skipped at that moment.
            if (mAdapter != null && !mRecyclerView.getRecyclerView().isComputingLayout()) {
                mAdapter.notifyDataSetChanged();
            }
        });
        mTabArrayDatas = new SparseArray<>();
        mRecHead = view.findViewById(R.id.rec_head);
        mTitleTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecHead.setLayoutManager(manager);
        mSecHeadAdapter = new SecHeadAdapter(getActivity());
        mRecHead.setAdapter(mSecHeadAdapter);
        // mHeaderTabs is later cleared and refilled in place by getObservable, which then notifies
        // this adapter.
        mSecHeadAdapter.setNewDatas(mHeaderTabs);
        mSecHeadAdapter.setOnItemClickListener((seckillDate, position, view1) -> {
            //用户点击tab,切换当前场次
            mSecHeadAdapter.setTitleSelected(position);
            mCurrentSeckillId = seckillDate.id;
            mStartTime = seckillDate.start_time;
            mEndTime = seckillDate.end_time;
            // Set on every click, but a refresh runs only when the position changes; if the same
            // tab is tapped, the flag stays set until the next refresh completes.
            isRefreshCutdownViewflag = true;
            mParams.put("id", mCurrentSeckillId);
            // Example: on tab 2, tapping tab 2 again does nothing more, while tapping tab 3 calls
            // onRefresh, which reads the cache for the new id or requests it.
            if (mCurrentTabIndex != position) {//和上次的位置不一样，就刷新
                mCurrentTabIndex = position;
                onRefresh();
            }
        });

        remindBtnListener = new SeckillAdapter.RemindBtnListener() {
            @Override
            public void onBtnClicked(int position, SeckillGoods item) {
                if (item != null) {
                    uploadSubscribe(position, item);
                }
            }
        };
    }

    private void uploadSubscribe(int position, SeckillGoods item) {
        // Re-evaluated on each tap; a null member_type counts as logged out, because equals is
        // called on the literal.
        islogin = "member".equals(application.getUser_2().member_type);
        if (!islogin) {//未登录需要先登陆
            showMessageByToast("请先登录");
            SkipActivityService.toLogin(getActivity());
            return;
        }
        if (isSubscribing) {
            return;
        }
        isSubscribing = true;//防止重复订阅

        Map<String, Object> params = new HashMap<>();
        // Uses the currently selected session id, not an id taken from the item.
        params.put("seckill_id", mCurrentSeckillId);
        params.put("item_id", item.id);

        RetrofitService.getInstance().getApiService(RmMallApi.class)
                .subscribleRemind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> {
                    // Cleared before the null check, so a null response also unblocks later taps.
                    isSubscribing = false;
                    if (apiResponse != null) {
                        if (apiResponse.state) {
                            // The message depends on the old state, which is then flipped;
                            // example: is_subscription false gives the reminder-set message and
                            // becomes true.
                            if (!item.is_subscription) {
                                showMessageByToast("开抢前5分钟会提醒您");
                            } else {
                                showMessageByToast("您已取消开抢提醒");
                            }
                            item.is_subscription = !item.is_subscription;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (!item.is_subscription) {
                                showMessageByToast("预约提醒失败");
                            } else {
                                showMessageByToast("已取消开抢提醒");
                            }
                        }
                    }
                }, throwable -> {
                    showMessageByToast("订阅失败");
                    LogUtil.e("订阅失败 " + throwable.getLocalizedMessage());
                    isSubscribing = false;
                });
    }

    @Override
    protected void commpleteReflushAfter(List<SeckillGoods> seckillGoods) {
        super.commpleteReflushAfter(seckillGoods);
        // The countdown is restarted only after a tab click; the times are emptied afterwards, so
        // a later pull-to-refresh keeps the running countdown.
        if (isRefreshCutdownViewflag) {
            if (mCusCountDown != null) {
                if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    mCusCountDown.setTimeData(mStartTime, mEndTime);
                }
            }
            isRefreshCutdownViewflag = false;
            mStartTime = "";
            mEndTime = "";
        }
    }

    @Override
    protected void onItemClick(SeckillGoods itemEntity, int position, View view) {
        if (itemEntity != null) {
            SkipActivityService.toBoxItemDetail(getActivity(), itemEntity.id, "seckill");
        }
    }

    @Override
    public void onLoadMore() {
        // getObservable reads this flag to choose between the network and the cache.
        isLoadMore = true;
        super.onLoadMore();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        super.onRefresh();
    }

    @Override
    protected View getHeadView() {
        return mHeadView;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        super.setToolBar(toolbar);
        if (toolbar != null) {
            // Tints the back icon white to match the white title set in initViewAfter.
            toolbar.setNavigationIcon(AppHelper.tintIcon(getContext(), R.drawable.back_left_white, R
                    .color.white));
        }
    }


    @Override
    protected Observable<ApiResponse<List<SeckillGoods>>> getObservable(HashMap<String, Object> params) {
        // First-load path: the goods of the chosen session come inside the tab response, so no
        // separate list request is made.
        if (isNeedfetchHeadTab) {//需要拉去tab 用flatMap拼起来
            return RetrofitService.getInstance()
                    .getApiService(RmMallApi.class)
                    .getSeckillTab(new HashMap<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<ApiResponse<SeckillTab>, Observable<ApiResponse<List<SeckillGoods>>>>() {
                        @Override
                        public Observable<ApiResponse<List<SeckillGoods>>> apply(ApiResponse<SeckillTab> seckillTabApiResponse) {
                            SeckillTab tab = seckillTabApiResponse.data;
                            List<SeckillTab.DataBean> hearDatas;
                            List<SeckillGoods> result = null;
                            // When no sessions come back, the flag stays true and the next load
                            // tries the tabs again; result stays null and is still reported with
                            // state true.
                            if (tab != null && (hearDatas = tab.data) != null && hearDatas.size() > 0) {
                                ArrayList<SeckillDate> tabs = new ArrayList<>();
                                for (int i = 0; i < hearDatas.size(); i++) {
                                    SeckillTab.DataBean seckillDatas = hearDatas.get(i);
                                    SeckillDate seckillDate = new SeckillDate();
                                    seckillDate.id = seckillDatas.id;
                                    seckillDate.start_time = seckillDatas.start_time;
                                    seckillDate.end_time = seckillDatas.end_time;
                                    List<SeckillGoods> goodsList;
                                    // Every session with goods is marked selected and cached; when
                                    // several have goods, each one overwrites the current id,
                                    // index, countdown and result, so the last one wins.
                                    if ((goodsList = seckillDatas.item) != null && goodsList.size() > 0) {
                                        seckillDate.defaultSeclected = true;
                                        mTabArrayDatas.put(seckillDate.id, seckillDatas.item);
                                        result = seckillDatas.item;
                                        mCurrentSeckillId = seckillDatas.id;
                                        mCurrentTabIndex = i;
                                        mCusCountDown.setTimeData(seckillDatas.start_time, seckillDatas.end_time);
                                    }
                                    tabs.add(seckillDate);
                                }
                                mHeaderTabs.clear();
                                mHeaderTabs.addAll(tabs);
                                // Runs on the main thread, because observeOn comes before flatMap,
                                // so the adapter and header views can be touched here.
                                mSecHeadAdapter.notifyDataSetChanged();
                                isNeedfetchHeadTab = false;
                            }
                            // A new response is built with state true whatever the state of the
                            // tab response was.
                            ApiResponse<List<SeckillGoods>> apiResponse = new ApiResponse<>();
                            apiResponse.data = result;
                            apiResponse.state = true;
                            return Observable.just(apiResponse);
                        }
                    });
        } else {
            // SparseArray.get returns null for an id that was never cached, or that was cached as
            // null.
            List<SeckillGoods> seckillGoodsList = mTabArrayDatas.get(mCurrentSeckillId);
            LogUtil.e("from cache _secgoods _ " + (seckillGoodsList == null) + " seckill data  " + mCurrentSeckillId);
            // Example: the first visit to an uncached session makes a request; returning to that
            // tab later serves the cached first page with no request, while each load-more always
            // goes to the network.
            if (isLoadMore || seckillGoodsList == null) {
                LogUtil.e("pma---sek---------  " + page + " mcrID " + mCurrentSeckillId);
                // The id goes into the base class params, so paging values sent alongside it stay
                // intact.
                params.put("id", mCurrentSeckillId);//根据id去完成接口请求
                return RetrofitService.getInstance()
                        .getApiService(RmMallApi.class)
                        .getSeckillList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<ApiResponse<SeckillGoodsWrapper>, Observable<ApiResponse<List<SeckillGoods>>>>() {
                            @Override
                            public Observable<ApiResponse<List<SeckillGoods>>> apply(ApiResponse<SeckillGoodsWrapper> seckillGoodsWrapperApiResponse) {
                                SeckillGoodsWrapper itemWrapper = seckillGoodsWrapperApiResponse.data;
                                ApiResponse<List<SeckillGoods>> apiResponse = new ApiResponse<>();
                                apiResponse.state = seckillGoodsWrapperApiResponse.state;
                                apiResponse.data = itemWrapper != null ? itemWrapper.data : null;
                                // Only the first page is cached; if the wrapper or its data is
                                // null, null is stored, and the next visit to that session
                                // requests it again.
                                if (!isLoadMore) {
                                    mTabArrayDatas.put(mCurrentSeckillId, apiResponse.data);
                                }
                                return Observable.just(apiResponse);
                            }
                        });

            } else {
                // Cache hit: the stored first page is returned at once, reported with state true.
                ApiResponse<List<SeckillGoods>> apiResponse = new ApiResponse<>();
                apiResponse.data = seckillGoodsList;
                apiResponse.state = true;
                return Observable.just(apiResponse);
            }
        }
    }


    @Override
    protected RecyclerArrayAdapter<SeckillGoods> getAdapter() {
        // Passes remindBtnListener, which initViewAfter assigns, so reminder taps reach
        // uploadSubscribe.
        return new SeckillAdapter(getActivity(), remindBtnListener);
    }
}
