/*
 * Hosts the main tabbed screen: clicking a child of the tab bar selects it and shows one of four
 * fragments in a shared container. Each fragment is created on first use under the tag "frag" plus
 * its tab index, and afterwards is only hidden or shown. The current index picks a floating corner
 * image from a SparseArray set from outside. The index is also saved so that create can drop stale
 * fragments and reselect the same tab. Creation registers receivers and a network listener that
 * toggles a tips banner, replays a stored push link or loads hot search words, and fetches a
 * socket token when logged in; later login events log the socket in or out, and onDestroy undoes
 * the registrations.
 */
package com.quanevel.rm.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.MessageApi;
import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.App;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.beans.beanv2.MsgToken;
import com.quanevel.rm.beans.eventbus.LoginStatusChanged;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.fragments.category.CategoryFragment_v;
import com.quanevel.rm.fragments.mine.MineFragment;
import com.quanevel.rm.im.SocketManager;
import com.quanevel.rm.listeners.OnChangeFragmentListener;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.AppCloseReceiver;
import com.quanevel.rm.receiver.NetworkChangeReceiver;
import com.quanevel.rm.receiver.NewMsgNotifyReceiver;
import com.quanevel.rm.receiver.NotificationReceiver;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.RMUpdateService;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.v2.displays.DisplayFragment;
import com.quanevel.rm.v2.home.HomeFramentV2;
import com.quanevel.rm.views.TipsView;
import com.quanevel.rm.views.event.NMEventHandle;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@BindEventBus
public class MainActivity extends BaseActivity implements OnChangeFragmentListener {

    /**
     * Tab indices; initListener passes each child's position as the index, and changeFragment maps
     * these constants to fragment classes and tag suffixes.
     */
    public static final int PAGE_HOME = 0;

    public static final int PAGE_CATEGORY = 1;

    public static final int PAGE_CLASSROOM = 2;

    public static final int PAGE_MIME = 3;

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentFragmentIndex and create reads it
     * back.
     */
    private static final String KEY_TABEL_INDEX = "tabIndex";

    /**
     * Prefix of fragment tags; the tab index is appended, e.g. "frag2" for PAGE_CLASSROOM.
     */
    private static final String TAG_FRAGMENT = "frag";


    /**
     * Tab that initListener clicks at start; being static, a value restored in create stays in
     * effect for later instances in the same process.
     */
    private static int DEFAULT_PAGE = 0;
    private static final int PERMISSION_REQUEST = 1025;
    private static final String TAG = "MainActivity";

    /**
     * 退出时间
     */
    private long exitTime = 0;
    /**
     * Fragment currently shown; changeFragment hides it before showing the next one.
     */
    private Fragment mLastFragment;

    /**
     * Tab view currently selected; a further click on the same view returns early.
     */
    private View mLastTabView;

    @BindView(R.id.ll_tabs)
    ViewGroup mTabViewGroup;
    /**
     * Corner image data keyed by tab index; while null, the corner image is hidden on every tab.
     */
    private SparseArray<HomeHeadItemBean> mRightBottomAdDatas;
    /**
     * Stays -1 until the first tab is shown, and is what onSaveInstanceState writes.
     */
    private int mCurrentFragmentIndex = -1;
    private boolean mSplashRemouldVisablity;

    @BindView(R.id.vs_tips)
    ViewStub mTipsViewStub;
    private TipsView mTipsView;

    private NetworkChangeReceiver.OnNetworkChangeListener mNetWorkChangeStatuListener;

    @BindView(R.id.vs_activity_flood)
    ViewStub mFloodActivityViewStub;
    private SimpleDraweeView mFloodActivitySimpleDraweeView, mFloodActSimpleDraweeView;
    private App mApp;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // After recreation the FragmentManager brings back the old fragments itself; other tabs'
        // fragments are removed and the saved tab's is hidden, so the click replayed by
        // initListener finds it by tag and shows it instead of adding a duplicate.
        if(savedInstanceState != null){
            DEFAULT_PAGE = savedInstanceState.getInt(KEY_TABEL_INDEX);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction mTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < mTabViewGroup.getChildCount(); i++) {
                String tag = TAG_FRAGMENT + i;
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    if (i != DEFAULT_PAGE) {
                        mTransaction.remove(fragment);
                    } else {
                        mTransaction.hide(fragment);
                    }
                }
            }
            // Runs synchronously, so the removals are done before initListener looks fragments up
            // by tag.
            mTransaction.commitNowAllowingStateLoss();
        }



        isNeedReboot = false;
        ImmersionBar.with(this)
                .init();
        // Needs mTabViewGroup bound; the default tab's click also runs changeRightBottomStatus,
        // while mRightBottomAdDatas is still null unless set earlier.
        initListener();
        registerReceiver();
        registerRectiverListener();
        init();
        // A token is fetched here only when the stored user status is "success"; later changes
        // arrive through receiveMessageEvent.
        if (TextUtils.equals("success", application.getUser_2().login_status)) {
            getSocketToken();
        }
    }

    private void init() {
        // A stored push request is consumed once: flag, link and title are cleared before it is
        // handled, so the next creation does not replay it.
        boolean isOpen = RMSharedPreference.getInstance().getBooleanValue("openpush", false);
        if (isOpen) {
            String url = RMSharedPreference.getInstance().getString("pushurl");
            String title = RMSharedPreference.getInstance().getString("pushtitle");
            RMSharedPreference.getInstance().setValue("openpush", false);
            RMSharedPreference.getInstance().setValue("pushurl", "");
            RMSharedPreference.getInstance().setValue("pushtitle", "");
            // When a non-empty link is handled, the chat-foreground flag and hot-word loading
            // below are skipped for this creation.
            if (!TextUtils.isEmpty(url)) {
                NMEventHandle.instance().hanleStr(this, url, title);
                return;
            }
        }
        SocketManager.instance().setChatIsForeground(false);
        loadHotWords();


    }

    private void initListener() {
        // The loop position is copied into a final local so each click lambda keeps its own tab
        // index.
        for (int position = 0; position < mTabViewGroup.getChildCount(); position++) {
            final View child = mTabViewGroup.getChildAt(position);
            final int index = position;
            child.setOnClickListener(v -> {
                if (child == mLastTabView) {
                    return;
                }
                if (mLastTabView != null) {
                    mLastTabView.setSelected(false);
                }
                child.setSelected(true);
                changeFragment(index);
                mLastTabView = child;
            });

            // performClick runs the listener just set, selecting the default tab and showing its
            // fragment.
            if (position == DEFAULT_PAGE) {
                child.performClick();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TABEL_INDEX, mCurrentFragmentIndex);
    }

    /**
     * The index must be one of the four PAGE_ constants. An existing fragment is reused by tag;
     * e.g. index 1 looks up "frag1" and creates a CategoryFragment_v only when none is found.
     */
    private void changeFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT + index);
        if (fragment == null) {
            switch (index) {
                case PAGE_HOME:
                    fragment = new HomeFramentV2();
                    break;

                case PAGE_CATEGORY:
                    fragment = new CategoryFragment_v();
                    break;
                case PAGE_CLASSROOM:
                    fragment = new DisplayFragment();
                    break;
                case PAGE_MIME:
                    fragment = new MineFragment();
                    break;
            }
            mTransaction.add(R.id.frame_Layout, fragment, TAG_FRAGMENT + index);
        }

        if (mLastFragment != null) {
            //Fragment用hide和show，而不是remove和add
            mTransaction.hide(mLastFragment);
        }
        // commitAllowingStateLoss does not throw if this runs after the state was saved, but such
        // a change may be lost on restore.
        mTransaction.show(fragment);
        mTransaction.commitAllowingStateLoss();
        // Both fields are set before changeRightBottomStatus, which reads mCurrentFragmentIndex.
        mLastFragment = fragment;
        mCurrentFragmentIndex = index;

        changeRightBottomStatus();
    }

    /**
     * Replaces the per-tab image data and refreshes the image for the current tab at once; passing
     * null hides it.
     */
    public void setmRightBottomAdDatas(SparseArray<HomeHeadItemBean> mRightBottomAdDatas) {
        this.mRightBottomAdDatas = mRightBottomAdDatas;
        changeRightBottomStatus();
    }

    /**
     * Shows the corner image for the current tab, or hides it when no data is set or that tab has
     * no entry. The stub is inflated once, on the first call with data, since a ViewStub cannot be
     * inflated twice. E.g. with entries only for 0 and 3, switching to tab 1 gets null and sets
     * GONE.
     */
    private void changeRightBottomStatus() {
        if (mRightBottomAdDatas != null) {
            if (mFloodActivitySimpleDraweeView == null) {
                mFloodActivitySimpleDraweeView = (SimpleDraweeView) mFloodActivityViewStub.inflate();
                mFloodActivitySimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Map and index are read at click time, so the link opened belongs to
                        // whichever tab is current then.
                        HomeHeadItemBean mRightBottomAdData = mRightBottomAdDatas.get(mCurrentFragmentIndex);
                        if (mRightBottomAdData != null) {
                            NMEventHandle.instance().hanleStr(MainActivity.this, mRightBottomAdData.link, true);

                        }
                    }
                });
            }
            HomeHeadItemBean mRightBottomAdData = mRightBottomAdDatas.get(mCurrentFragmentIndex);
            if (mRightBottomAdData != null) {
                mFloodActivitySimpleDraweeView.setVisibility(View.VISIBLE);
                ImageManager.instance().disPlayImage(this, mFloodActivitySimpleDraweeView, mRightBottomAdData.image, R.color.transparent, false);
            } else {
                mFloodActivitySimpleDraweeView.setVisibility(View.GONE);
            }
        } else {
            if (mFloodActivitySimpleDraweeView != null) {
                mFloodActivitySimpleDraweeView.setVisibility(View.GONE);
            }
        }
    }

    private void hideOtherFragment() {
    }


    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the recorded time only shows a toast and records the
        // time; a press within 2000 ms finishes and broadcasts app close. E.g. presses at t=0 and
        // t=1500 close the app; at t=0 and t=2500 the second just shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show(application.getApplicationContext(), R.string.label_click_again_close_quanevel);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            AppCloseReceiver.instance().sendBroadReceiver(RMApplication.getInstance().getApplicationContext());
        }
    }

    @Override
    public void onChangeFragment(int fragmentIndex) {
        if (mTabViewGroup.getChildCount() > fragmentIndex) {
            mTabViewGroup.getChildAt(fragmentIndex).performClick();
        }
    }

    @Override
    protected boolean allowUm() {
        return true;
    }

    /**
     * Registered on the application context; onDestroy undoes each one through unRegisterReceiver.
     */
    private void registerReceiver() {
        NetworkChangeReceiver.instance().registerNetworkReceiver(getApplicationContext());
        NewMsgNotifyReceiver.instance().registerNotifyReceiver(getApplicationContext());
        NotificationReceiver.instance().registerNotificationReceiver(getApplicationContext());
    }

    private void unRegisterReceiver() {
        NetworkChangeReceiver.instance().unRegisterNetworkReceiver(getApplicationContext());
        NewMsgNotifyReceiver.instance().unRegisterNotifyReciver(getApplicationContext());
        NotificationReceiver.instance().unRegisterNotificationChangeReceiver(getApplicationContext());
    }

    private void registerRectiverListener() {
        // The tips banner is inflated on the first callback, hidden while either flag is true and
        // shown only when both are false.
        mNetWorkChangeStatuListener = new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onNetworkChange(boolean isNetWorkAvailable, boolean isWIFI) {
                if (mTipsView == null) {
                    mTipsView = (TipsView) mTipsViewStub.inflate();
                }
                if (isNetWorkAvailable || isWIFI) {
                    mTipsView.hide();
                } else {
                    mTipsView.show();
                }
            }
        };
        // Kept in a field so the same instance can be removed in onDestroy.
        NetworkChangeReceiver.instance().addOnNetworkChangeListener(mNetWorkChangeStatuListener);
    }

    private void unRegisterRectiverListener() {
        NetworkChangeReceiver.instance().removeOnNetworkChangeListener(mNetWorkChangeStatuListener);
    }

    /**
     * Asks for runtime storage permission; both result callbacks have empty bodies.
     */
    private void startUpDateApp() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                })
                .onDenied(permissions -> {
                    // Storage permission are not allowed.
                })
                .start();
    }



    /**
     * Reads mApp.url, so mApp must be non-null when this is called.
     */
    private void toUpdateAppServices() {
        Intent intent = new Intent(this, RMUpdateService.class);
        intent.putExtra("titleId", "-----");
        intent.putExtra("fileName", "");
        intent.putExtra("url", mApp.url); // url就是文件下载的地址
        intent.putExtra("appname", getResources().getString(R.string.app_name));
        startService(intent);
    }

    /**
     * Requests a message token on the io scheduler and, back on the main thread, logs the socket
     * in with it; a response without data and any error are only logged.
     */
    private void getSocketToken() {
        RetrofitService.getInstance()
                .getApiService(MessageApi.class)
                .getMessageToken()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    MsgToken data = v.data;
                    if (data == null) {
                        LogUtil.e("token is null----");
                    } else {
                        String token = data.token;
                        LogUtil.e("--msg-token--  received");
                        SocketManager.instance().loginSocket(MainActivity.this, token);
                    }
                }, e -> LogUtil.e("gettoken error: " + e.toString()));

    }

    /**
     * Requests hot search words with an empty parameter map, drops responses without data and
     * caches a non-empty list as JSON under KEY_HOT_WORDS; errors go to ThrowConsumer.
     */
    private void loadHotWords() {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitService.getInstance().getApiService(RmMallApi.class)
                .searchAssocianltion(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ApiResponseV2<List<SearchWord>>>() {
                    @Override
                    public boolean test(ApiResponseV2<List<SearchWord>> v) {
                        return v != null && v.data != null;
                    }
                })
                .map(new Function<ApiResponseV2<List<SearchWord>>, List<SearchWord>>() {
                    @Override
                    public List<SearchWord> apply(ApiResponseV2<List<SearchWord>> v) {
                        return v.data;
                    }
                })
                .subscribe(new Consumer<List<SearchWord>>() {
                    @Override
                    public void accept(List<SearchWord> list) {
                        // An empty list leaves any words cached earlier in place.
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        String json = JsonUtil.toJSON(list);
                        if (!TextUtils.isEmpty(json)) {
                            RMSharedPreference.getInstance().setValue(RMSharedPreference.KEY_HOT_WORDS, json);
                        }
                    }
                }, new ThrowConsumer(this));
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        if (event != null) {
            if (event.getMsgType() == 34) {
                LoginStatusChanged data = (LoginStatusChanged) event.getData();
                if (data != null) {
                    LogUtil.e("receiveMsgEvent---status " + data.status);
                    if (TextUtils.equals("success", data.status)) {
                        getSocketToken();
                    } else if (TextUtils.equals("error", data.status)) {
                        SocketManager.instance().logoutSocket(this);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRectiverListener();
        unRegisterReceiver();
        AllenVersionChecker.getInstance().cancelAllMission();
        SocketManager.instance().unbindService(this);

    }
}
