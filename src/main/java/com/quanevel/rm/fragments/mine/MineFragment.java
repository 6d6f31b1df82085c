/*
 * Builds the member's "mine" page: a member header, counters for collections, history and coupons,
 * order shortcuts, an unread-message badge, an optional banner and download button, and a paged
 * two-column recommendation grid. Member info and user counts come from UserApi, recommendations
 * from GoodsApi, and the unread count from the local DbManager, and each result is written to
 * views on the main thread. initDatas registers push listeners, loads the header and badge, then
 * builds the grid adapter before the first recommendation query. onResume refreshes the counters
 * and re-applies the personalized-recommendation setting, and onDestroy removes the listeners
 * registered at start.
 */
package com.quanevel.rm.fragments.mine;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.MineAdapter;
import com.quanevel.rm.api.GoodsApi;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseBean;
import com.quanevel.rm.beans.MemberInfo;
import com.quanevel.rm.beans.UserCount;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.fragments.common.CommonCusLayoutFragment_v4;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.quanevel.rm.receiver.NotificationReceiver;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.ruomei.NMTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * MessageEvent objects reach receiveMessageEvent, where only type 34 triggers extra work here.
 */
@BindEventBus
public class MineFragment extends CommonCusLayoutFragment_v4 implements SimpleImmersionOwner {

    /**
     * Fields marked BindView are filled by ButterKnife from the layout returned by getLayoutResId,
     * so the methods below treat them as already bound.
     */
    @BindView(R.id.mine_recy)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_card_id)
    NMTextView mUserId;
    @BindView(R.id.iv_head_icon)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_user_name)
    NMTextView mTvUerName;
    @BindView(R.id.smartresh)
    SmartRefreshLayout mReshLayout;
    @BindView(R.id.mine_viewhistory)
    LinearLayout llViewHistory;
    @BindView(R.id.tv_count_history)
    TextView mTvHistoryNum;
    @BindView(R.id.mine_collection)
    LinearLayout rlCollection;
    @BindView(R.id.tv_count_collection)
    TextView mTvCollectionNum;
    @BindView(R.id.mine_discount)
    LinearLayout rlDiscount;
    @BindView(R.id.tv_count_discount)
    TextView mTvDiscountNum;
    @BindView(R.id.ll_order_pay)
    LinearLayout llunPaid;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ll_take_devlivery)
    LinearLayout llTakeDevlivery;
    @BindView(R.id.ll_order_return)
    LinearLayout llMyOrderReturn;
    @BindView(R.id.all_order)
    TextView mAllOrder;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.msg_count)
    TextView msgCountView;
    /**
     * Filled with data only once, by setBanner, after the first non-empty banner list arrives.
     */
    @BindView(R.id.banner_mine)
    XBanner mXbanner;
    @BindView(R.id.ll_banner)
    LinearLayout mllBannerContainer;
    @BindView(R.id.cstlmsg)
    ConstraintLayout mMessageView;
    @BindView(R.id.iv_download_nyb)
    ImageView iv_downnyb;
    @BindView(R.id.footer)
    ClassicsFooter mFooterView;
    @BindView(R.id.ctl_service_center)
    ConstraintLayout serviceCenter;
    /**
     * Made visible only when personalized recommendation is on and the grid holds items.
     */
    @BindView(R.id.group_guesslike)
    Group mGroupGuesslike;

    /**
     * Forwards the fragment lifecycle callbacks below to ImmersionBar so initImmersionBar is
     * applied when the page is shown.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Member id used for the unread-message query; 0 means no logged-in member and hides the
     * badge.
     */
    private int memerId;
    /**
     * Last member shown in the header; push updates are merged into this object, so fields absent
     * from a push keep their earlier values.
     */
    private MemberInfo mCurrentmemberInfo;
    private NotificationReceiver.OnNoticationChangeListener mOnNoticationChangeListener;
    private NewMsgNotifyReceiver.OnNewMsgReciverListener mOnNewMsgReciverListener;
    private MineAdapter mAdapter;
    /**
     * Set once the first non-empty banner list is bound; it blocks later rebinding and gates
     * starting and stopping auto play.
     */
    private boolean haveBanner;
    /**
     * Last applied personalization state. It starts false, so configByPersonalizedRecommend first
     * runs only once the setting reads true in onResume.
     */
    private boolean mIsPersonalizeRecomend = false; // 是否个性化推荐
    /**
     * One-based recommendation page; load-more increments it before querying, and a failed query
     * rolls it back.
     */
    private int mPage = 1;

    /**
     * True while a download started from the download button is running, so further taps only show
     * a toast.
     */
    private boolean mIsLoading;
    /**
     * Copied from UserCount.download; the value 1 allows the download button to be shown.
     */
    private int isShowDownloadNyb;// 是否显示下载按钮
    private String downloadUrl = "https://www.mall-app.example/download/app.apk";

    /**
     * Returns a fragment with an empty argument Bundle.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // The three counters use font index 3 from AppHelper, and the user name is set to the
        // default bold face.
        AppHelper.setTextBold(tvService);
        mTvCollectionNum.setTypeface(AppHelper.getFontTypeFace(getActivity(), 3));
        mTvHistoryNum.setTypeface(AppHelper.getFontTypeFace(getActivity(), 3));
        mTvDiscountNum.setTypeface(AppHelper.getFontTypeFace(getActivity(), 3));
        mTvUerName.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void initDatas() {
        // initGuessLike must run before queryGuessLike, because the query's subscriber appends to
        // mAdapter and onResume's configByPersonalizedRecommend reads it.
        registerReceiver();
        queryMemebrInfo();
        updateMsgCount();
        initGuessLike();
        queryGuessLike();
    }

    @Override
    protected void initEnd() {
        // Every shortcut below is attached through the base class's setNeedLoginClickListener. The
        // order entries open the web order page with orderType 0 to 4 for the all-orders text and
        // the four status rows.
        setNeedLoginClickListener(mAllOrder, v ->
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/order?orderType=0"));
        setNeedLoginClickListener(llunPaid, v ->
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/order?orderType=1"));
        setNeedLoginClickListener(llDelivery, v ->
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/order?orderType=2"));
        setNeedLoginClickListener(llTakeDevlivery, v ->
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/order?orderType=3"));
        setNeedLoginClickListener(serviceCenter, v -> SkipActivityService.toChativity(getActivity(), 3));
        setNeedLoginClickListener(llMyOrderReturn, v ->
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/order?orderType=4"));

        // The download button does nothing when the target package is already installed, and shows
        // a wait toast while a download is running.
        iv_downnyb.setOnClickListener(v -> {
            if (hasNyb()) {
                return;
            }
            if (mIsLoading) {
                showMessageByToast("请稍等，正在下载...");
                return;
            }
            showMessageByToast("开始下载星辰...");
            // Set before the download starts and cleared only in the success or failure callback.
            mIsLoading = true;
            int versionCode = AppHelper.getVersionCode(getContext());

            try {
                // Downloads the APK with the version-check library: no progress dialog, progress
                // in a notification, direct download in a foreground service, with the running
                // app's version code passed as the newest version.
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(UIData.create().setDownloadUrl(downloadUrl))
                        .setDownloadUrl(downloadUrl)
                        .setShowDownloadingDialog(false)
                        .setShowNotification(true)
                        .setDirectDownload(true)
                        .setRunOnForegroundService(true)
                        .setNewestVersionCode(versionCode)
                        .setForceRedownload(false)
                        .setNotificationBuilder(NotificationBuilder.create().setContentTitle("正在下载星辰"))
                        .setApkDownloadListener(new APKDownloadListener() {
                            @Override
                            public void onDownloading(int progress) {
                            }

                            @Override
                            public void onDownloadSuccess(File file) {
                                // Only the busy flag is cleared here; no install step is started
                                // from this listener.
                                mIsLoading = false;
                            }

                            @Override
                            public void onDownloadFail() {
                                // Clearing the flag lets the next tap start a new attempt.
                                mIsLoading = false;
                                showMessageByToast("星辰app下载失败...");
                            }
                        })
                        .executeMission(getContext());
            } catch (Exception e) {
                LogUtil.e("load app error");
            }
        });

        setNeedLoginClickListener(rlDiscount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipActivityService.toWebActivity(getActivity(),
                        "https://wx.mall-app.example/mall/mine/quan");
            }
        });

        setNeedLoginClickListener(rlCollection, v -> SkipActivityService.toCollectionActivity(getActivity()));

        setNeedLoginClickListener(mMessageView, v -> SkipActivityService.toNotifyMsgListAct(getActivity()));

        setNeedLoginClickListener(llViewHistory, v -> SkipActivityService.toViewHistory(getActivity()));

    }

    /**
     * Opens settings directly, without going through the login check used by the shortcuts.
     */
    @OnClick(R.id.iv_setting)
    public void showSetting() {
        SkipActivityService.toSettingActivity(getActivity());
    }

    @OnClick(R.id.iv_head_icon)
    public void clickHeadPic(View view) {
        // The avatar and the user name both route through login(), which picks the destination by
        // login state.
        login();
    }

    // 点击用户名登录
    @OnClick(R.id.tv_user_name)
    public void clickUserName(View view) {
        login();
    }

    // 是否已安装目标app
    private boolean hasNyb() {
        // getPackageInfo throws NameNotFoundException for an absent package, leaving packageInfo
        // null, so the result is false. getActivity() must be non-null here.
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.quanevel.nomi", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public void login() {
        // A login_status equal to "success" opens the user profile; any other value, including
        // null, opens the login page.
        String status = application.getUser_2().login_status;
        if (TextUtils.equals(status, "success")) {
            SkipActivityService.toUserInfo(getActivity());
        } else {
            SkipActivityService.toLogin(getActivity());
        }
    }


    @OnClick(R.id.mine_aboutus)
    public void clickAbuoutUs(View v) {
        SkipActivityService.toAbout(getActivity());
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        super.receiveMessageEvent(event);
        // Type 34 reloads both the header and the unread badge; other types get only the base
        // class handling.
        switch (event.getMsgType()) {
            case 34:
                queryMemebrInfo();
                //重新查询消息
                updateMsgCount();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void queryMemebrInfo() {
        // Without a successful login, the guest header is shown and no request is made.
        if (!TextUtils.equals(RMApplication.getInstance().getUser_2().login_status, "success")) {
            reflushMemberInfo(null);
            return;
        }
        // The request is bound to the fragment lifecycle, and io_main is applied before filter, so
        // the predicate and its reflushMemberInfo call run on the main thread.
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getMemberInfo()
                .compose(this.<BaseBean<MemberInfo>>bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .filter(new Predicate<BaseBean<MemberInfo>>() {
                    @Override
                    public boolean test(BaseBean<MemberInfo> memberInfoBaseBean) {
                        // A body passes only if it is non-null, its state is true, its data is
                        // present, and any nested user reports "success". For example, state true
                        // with data and user null passes, while user.login_status "expired" resets
                        // the header to the guest state.
                        if (memberInfoBaseBean != null && (memberInfoBaseBean.user == null ||
                                TextUtils.equals(memberInfoBaseBean.user.login_status, "success"))
                                && memberInfoBaseBean.state && memberInfoBaseBean.data != null) {
                            return true;
                        }
                        reflushMemberInfo(null);
                        return false;
                    }
                }).subscribe(memberInfoBaseBean ->
                        reflushMemberInfo(memberInfoBaseBean.data), new ThrowConsumer(getContext()));
    }

    // 查询用户统计数量
    private void queryUserCount() {
        // Login state is captured once, so a response arriving after a logout still follows the
        // state seen at call time.
        final boolean logined = TextUtils.equals(RMApplication.getInstance().getUser_2().login_status, "success");
        // Counters are zeroed at once when logged out, but the request still runs because the same
        // response carries the download flag and banners.
        if (!logined) {
            mTvCollectionNum.setText("0");
            mTvHistoryNum.setText("0");
            mTvDiscountNum.setText("0");
        }
        RetrofitService.getInstance().getApiService(UserApi.class).getUserInfoCount()
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.<BaseBean<UserCount>>bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseBean<UserCount>>() {
                    @Override
                    public void accept(BaseBean<UserCount> userCountBaseBean) {
                        UserCount count = userCountBaseBean.data;
                        LogUtil.e("");
                        if (count != null) {
                            // Counts are written only for a logged-in call; the download flag and
                            // banners below apply either way.
                            if (logined) {
                                mTvCollectionNum.setText(count.like + "");
                                mTvHistoryNum.setText(count.browse + "");
                                mTvDiscountNum.setText(count.coupon + "");
                            }
                            isShowDownloadNyb = count.download;
                            // Banners are bound only the first time a non-empty list arrives;
                            // later lists are ignored while haveBanner is true.
                            if (count.banners != null && count.banners.size() > 0 && !haveBanner) {
                                haveBanner = true;
                                setBanner(count.banners);
                            }
                            setDownLoadVisible();
                        }
                    }
                }, new ThrowConsumer(getContext()));
    }

    @SuppressWarnings("unchecked")
    private void queryGuessLike() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the current mPage. configByPersonalizedRecommend's load-more listener increments
        // it before calling here.
        params.put("page", mPage);
        RetrofitService.getInstance().getApiService(GoodsApi.class).getGuessLike(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (v.state) {
                        DatasWrapper datasWrapper = v.data;
                        if (datasWrapper != null && datasWrapper.list != null) {
                            // Items are always appended, but the header group is revealed only
                            // when personalization is on.
                            if (mIsPersonalizeRecomend) {
                                mGroupGuesslike.setVisibility(View.VISIBLE);
                            }
                            mAdapter.addDatas(datasWrapper.list);
                            // 没有更多数据
                            if (datasWrapper.list.size() < 10) {
                                mReshLayout.setNoMoreData(true);
                            }
                        }
                    } else {
                        // 不允许加载更多
                        mReshLayout.setEnableLoadMore(false);
                    }
                    // Called on every success path so the footer never stays in its loading state.
                    mReshLayout.finishLoadMore();
                }, e -> {
                    // Rolls the page back so the next pull retries the same page. For example, a
                    // failed page 3 returns mPage to 2, and the next load-more asks for 3 again,
                    // while page 1 stays 1.
                    if (mPage > 1) mPage--;
                    mReshLayout.finishLoadMore();
                    // Load-more is disabled only if nothing has ever loaded; otherwise the user
                    // can pull again.
                    if (mAdapter.getDatas() == null || mAdapter.getDatas().size() == 0) {
                        mReshLayout.setEnableLoadMore(false);
                    }
                    LogUtil.e("guess like-error-> " + e.getMessage());
                });
    }

    /**
     * With flag 1 and the package not installed, the button is shown. Any other flag hides it.
     * With flag 1 and the package installed, its visibility is left unchanged. The visibility
     * checks skip redundant setVisibility calls.
     */
    private void setDownLoadVisible() {
        if (isShowDownloadNyb == 1) {
            if (!hasNyb() && iv_downnyb.getVisibility() != View.VISIBLE) {
                iv_downnyb.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_downnyb.getVisibility() == View.VISIBLE) {
                iv_downnyb.setVisibility(View.GONE);
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void reflushMemberInfo(MemberInfo info) {
        // Stored before the null check, so a guest reset also clears the base that push updates
        // merge into.
        this.mCurrentmemberInfo = info;
        // The guest state shows the sign-in label, the default description and the default avatar,
        // hides the badge and resets memerId to 0.
        if (info == null) {
            mTvUerName.setText(getString(R.string.label_log_sign_in));
            mUserId.setText(getString(R.string.mine_describe));
            ImageManager.instance().disPlayImage(sdvHead, R.drawable.icon_profile_head);
            msgCountView.setVisibility(View.GONE);
            memerId = 0;

        } else {
            // An empty avatar URL falls back to the bundled profile image.
            if (!TextUtils.isEmpty(info.avatar)) {
                ImageManager.instance().disPlayImage(getContext(), sdvHead, info.avatar);
            } else {
                ImageManager.instance().disPlayImage(sdvHead, R.drawable.icon_profile_head);
            }
            mTvUerName.setVisibility(View.VISIBLE);
            mTvUerName.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
            // The badge is not touched for a member; updateMsgCount decides it.
            mUserId.setText("ID: " + info.member_id);
            memerId = info.member_id;
        }

    }

    private void updateMsgCount() {
        // Reads the id from the application's user rather than from mCurrentmemberInfo,
        // overwriting any value reflushMemberInfo set.
        memerId = application.getUser_2().member_id;
        LogUtil.e("mine query count id  " + memerId);
        if (memerId == 0) {
            msgCountView.setVisibility(View.GONE);
            return;
        }
        DbManager.getInstance()
                .notifyMsgManager()
                .queryUnreadNotifyMsgCounts(memerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    LogUtil.e("quer count -->  " + integer);
                    if (integer > 0) {
                        msgCountView.setVisibility(View.VISIBLE);
                        // Counts from 1 to 98 are shown as numbers, and 99 or more as "99+". For
                        // example, 120 shows "99+".
                        if (integer < 99) {
                            msgCountView.setText(String.valueOf(integer));
                        } else {
                            msgCountView.setText("99+");
                        }
                    } else {
                        msgCountView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
    }

    /**
     * Both listeners are kept in fields so unRegisterReceiver can remove the same instances from
     * the shared receivers.
     */
    private void registerReceiver() {
        mOnNoticationChangeListener = new NotificationReceiver.OnNoticationChangeListener() {
            @Override
            public void onNoticationChange(String notificationType, HashMap<String, String> data) {
                //会员信息改变了
                if (TextUtils.equals("/member/info", notificationType)) {
                    try {
                        // With an empty payload, the member is fetched again; otherwise the pushed
                        // fields are merged and shown without a request.
                        if (data == null || data.isEmpty()) {
                            queryMemebrInfo();
                            return;
                        }
                        reflushMemberInfo(notionParamsToMemberInfo(data));
                    } catch (Exception e) {
                        // Any failure while merging, such as a non-numeric member_id, falls back
                        // to a full fetch.
                        queryMemebrInfo();
                    }
                }
            }
        };

        NotificationReceiver.instance().addOnNoticationChangeListener(mOnNoticationChangeListener);

        mOnNewMsgReciverListener = new NewMsgNotifyReceiver.OnNewMsgReciverListener() {
            @Override
            public void onNewMsgRecive(String from) {
                //收到新消息通知，更新消息
                updateMsgCount();
            }
        };
        NewMsgNotifyReceiver.instance().addNewmsgReceiveListener(mOnNewMsgReciverListener);
    }


    /**
     * Called from onDestroy so the long-lived receivers stop calling into this fragment.
     */
    private void unRegisterReceiver() {
        NotificationReceiver.instance().removeOnNoticationChangeListener(mOnNoticationChangeListener);
        NewMsgNotifyReceiver.instance().removeListener(mOnNewMsgReciverListener);
    }

    /**
     * 推送过来的key，value参数合并到当前的javabean
     *
     * @param data 参数
     * @return javabean
     */
    private MemberInfo notionParamsToMemberInfo(HashMap<String, String> data) throws Exception {
        // The merge edits mCurrentmemberInfo in place, creating it if absent. Each key replaces
        // its field only when non-empty. For example, a push with only name "A" keeps the existing
        // avatar and id.
        if (mCurrentmemberInfo == null)
            mCurrentmemberInfo = new MemberInfo();

        String vip_need_baseinfo = data.get("vip_need_baseinfo");
        if (!TextUtils.isEmpty(vip_need_baseinfo)) {
            // Boolean.valueOf yields true only for "true", ignoring case, so "1" becomes false.
            mCurrentmemberInfo.vip_need_baseinfo = Boolean.valueOf(vip_need_baseinfo);
        }

        String name = data.get("name");
        if (!TextUtils.isEmpty(name)) {
            mCurrentmemberInfo.name = name;
        }

        String member_id = data.get("member_id");
        if (!TextUtils.isEmpty(member_id)) {
            // Integer.valueOf throws NumberFormatException on non-numeric text, which the caller
            // turns into a full fetch.
            mCurrentmemberInfo.member_id = Integer.valueOf(member_id);
        }

        String avatar = data.get("avatar");
        if (!TextUtils.isEmpty(avatar)) {
            mCurrentmemberInfo.avatar = avatar;
        }

        String mobile = data.get("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            mCurrentmemberInfo.mobile = mobile;
        }


        String account_type = data.get("account_type");
        if (!TextUtils.isEmpty(account_type)) {
            mCurrentmemberInfo.account_type = account_type;
        }

        String vip_state = data.get("vip_state");
        if (!TextUtils.isEmpty(vip_state)) {
            mCurrentmemberInfo.vip_state = vip_state;
        }

        String vip_expiry_date = data.get("vip_expiry_date");
        if (!TextUtils.isEmpty(vip_expiry_date)) {
            mCurrentmemberInfo.vip_expiry_date = vip_expiry_date;
        }

        String remold_state = data.get("remold_state");
        if (!TextUtils.isEmpty(remold_state)) {
            mCurrentmemberInfo.remold_state = remold_state;
        }

        String remold_url = data.get("remold_url");
        if (!TextUtils.isEmpty(remold_url)) {
            mCurrentmemberInfo.remold_url = remold_url;
        }

        String remold_time = data.get("remold_time");
        if (!TextUtils.isEmpty(remold_time)) {
            mCurrentmemberInfo.remold_time = remold_time;
        }

        String adviser_url = data.get("adviser_url");
        if (!TextUtils.isEmpty(adviser_url)) {
            mCurrentmemberInfo.adviser_url = adviser_url;
        }

        String adviser_unread = data.get("adviser_unread");
        if (!TextUtils.isEmpty(adviser_unread)) {
            mCurrentmemberInfo.adviser_unread = adviser_unread;
        }

        String goods_id = data.get("goods_id");
        if (!TextUtils.isEmpty(goods_id)) {
            mCurrentmemberInfo.goods_id = goods_id;
        }

        String amount = data.get("amount");
        if (!TextUtils.isEmpty(amount)) {
            mCurrentmemberInfo.amount = amount;
        }

        return mCurrentmemberInfo;
    }

    @Override
    protected void addParams(HashMap queryParams) {
        super.addParams(queryParams);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Observable<ApiResponse> getObservable(HashMap queryParams) {
        // Returns null; this page loads its data through the queries in this class instead.
        return null;
    }

    @Override
    protected void onCompleteLoadData(Object data) {

    }

    private void setBanner(List<UserCount.Banner> list) {
        // A null or empty list leaves the banner container in its current visibility.
        if (list != null && !list.isEmpty()) {
            mllBannerContainer.setVisibility(View.VISIBLE);
            if (mXbanner != null) {
                // Models are the list's UserCount.Banner items; a click hands the item's link to
                // NMEventHandle.
                mXbanner.setOnItemClickListener((banner, model, view, position) -> {
                    UserCount.Banner bnner = (UserCount.Banner) model;
                    NMEventHandle.instance().hanleStr(getContext(), bnner.link);
                });

                mXbanner.loadImage((banner, model, view, position) -> {
                    SimpleDraweeView sdv = (SimpleDraweeView) view;
                    UserCount.Banner bnner = (UserCount.Banner) model;
                    // Each page view is a SimpleDraweeView from the banner item layout, loaded
                    // with a transparent placeholder.
                    ImageManager.instance().disPlayImage(getContext(), sdv, bnner.image, R.color.transparent);
                });
                // Auto play is enabled only for two or more banners.
                mXbanner.setAutoPlayAble(list.size() > 1);
                mXbanner.setIsClipChildrenMode(false);
                mXbanner.setBannerData(R.layout.layout_banner_round_simpledraeeview, list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters, the download flag and banners are refreshed on every resume.
        queryUserCount();
        // Restarts the auto play that onStop paused.
        if (mXbanner != null && haveBanner) {
            mXbanner.startAutoPlay();
        }
        // 获取个性化推荐
        boolean isEnabled = RMApplication.getInstance().isHandlePersonalizedRecommend();
        // The recommendation section is reconfigured only when the setting differs from the last
        // applied state.
        if (isEnabled != mIsPersonalizeRecomend) {
            mIsPersonalizeRecomend = isEnabled;
            configByPersonalizedRecommend(isEnabled);
        }
    }

    // 根据个性化状态初始化
    private void configByPersonalizedRecommend(boolean isEnabled) {
        if (isEnabled) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            // Shows the section header only if earlier pages already filled the adapter.
            if (mAdapter.getDatas().size() > 0) {
                mGroupGuesslike.setVisibility(View.VISIBLE);
            }
            mReshLayout.setOnLoadMoreListener(refreshLayout -> {
                LogUtil.e("mine--> refreshlayout------------- ");
                // Advances the page first, and queryGuessLike's error handler rolls it back on
                // failure.
                mPage++;
                queryGuessLike();
            });
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
            mGroupGuesslike.setVisibility(View.GONE);
            // Removing the listener stops further page loads while the grid is hidden.
            mReshLayout.setOnLoadMoreListener(null);
        }
    }

    private void initGuessLike() {
        // Recommendations are laid out in two columns. A click on a non-null item opens its detail
        // page with the source tag "mine".
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new MineAdapter(getActivity());
        mAdapter.setOnItemClickListener((good, p, v) -> {
            if (good != null) {
                SkipActivityService.toBoxItemDetail(getActivity(), good.id, "mine");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // 设置不允许刷新
        mReshLayout.setEnableRefresh(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume so the banner does not animate while the page is stopped.
        if (mXbanner != null && haveBanner) {
            mXbanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This and the lifecycle overrides below call super and then forward the same event to the
        // immersion proxy.
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);

    }

    @Override
    public void initImmersionBar() {
        // Light status-bar text on the mine_bg color, with fitsSystemWindows keeping content clear
        // of the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mine_bg)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Always true, so the proxy applies initImmersionBar.
        return true;
    }
}
