/*
 * Settings screen for account and preferences. initData fills widget labels from stored
 * preferences and the system notification state, while initListener and the @OnClick methods route
 * taps to other screens, option pickers or the clipboard. The two pickers save a personalize flag
 * and a clothes-preference flag (1 for the first option, 2 for the second) to RMSharedPreference
 * and post event 505 when the value changes. Logout makes a server call and then runs logoutLocal
 * on success or error, clearing preferences, app user state, third-party auth and, through a bound
 * WebHandleService, web cookies. onDestroy unbinds that service and releases the share API.
 */
package com.quanevel.rm.activitys.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.gzuliyujiang.dialog.DialogColor;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.android.material.appbar.AppBarLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.TestActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.eventbus.LoginStatusChanged;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.ipc.WebHandleService;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ShareManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.NotificationUtils;
import com.quanevel.rm.utils.UmengUtil;
import com.quanevel.rm.views.PreferenceView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingMaterialActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_material;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.coordinatorLayout)
    View mCoordinatorLayout;

    @BindView(R.id.tv_login)
    TextView mLoginTextView;

    @BindView(R.id.pfv_version)
    PreferenceView mPfviewVision;

    @BindView(R.id.pfv_push)
    PreferenceView mPfvPushMangerView;

    @BindView(R.id.pfv_modify_psd)
    View mModifyPsdView;

    @BindView(R.id.pfv_logout)
    PreferenceView mPfvLogoutView;

    @BindView(R.id.pfv_choose)
    PreferenceView mPfvChooseGender;

    @BindView(R.id.pfv_personalize)
    PreferenceView mPfvPersonalizeView;

    @BindView(R.id.appBar)
    AppBarLayout mAppbarLayout;

    private static final String TAG = SettingMaterialActivity.class.getSimpleName();
    /**
     * Test button that countsClickListener makes visible; its click opens TestActivity.
     */
    private Button dev;
    /**
     * One toast is reused by showToastMessage, so a new message replaces the text of the current
     * toast instead of queueing another.
     */
    private Toast mShowDeveloperToast;
    /**
     * Labels inside the preference widgets. They stay null when a widget has no view, and the
     * pickers then leave the label and the stored flag alone.
     */
    private TextView tvPersonalize;
    private TextView tvGender;

    @Override
    protected void create(Bundle savedInstanceState) {

        initData();
        initListener();
    }

    private void initData() {
        setToolBar();
        // getDimension returns the resource in pixels, which is the unit the elevation is applied
        // in.
        AppHelper.setViewElevation(mAppbarLayout, this.getResources().getDimension(R.dimen.dp_appbar_elevation_light));
        dev = findViewById(R.id.test);
        dev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingMaterialActivity.this, TestActivity.class));
            }
        });


        // Each tap on the dev view feeds the multi-tap counter at the end of the class.
        findViewById(R.id.dev).setOnClickListener(v -> countsClickListener());


        // Concatenating with an empty string turns whatever getVersion returns into text.
        mPfviewVision.setWidgetText("" + AppHelper.getVersion(this));

        View view = mPfvPushMangerView.getWidgetView();
        if (view != null) {
            TextView textView = view.findViewById(R.id.tv_tip);
            // The system notification setting is read once, here, each time the screen is created.
            boolean notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            textView.setText(notificationEnabled ? "已开启" : "已关闭");
        }

        view = mPfvPersonalizeView.getWidgetView();
        if (view != null) {
            tvPersonalize = view.findViewById(R.id.tv_personalize);
            // Only flag 2 shows the disabled text; every other stored value shows the enabled one.
            if (getPersonalizeFlag() == 2) {
                tvPersonalize.setText("已关闭");
            } else {
                tvPersonalize.setText("已开启");
            }
        }

        view = mPfvChooseGender.getWidgetView();
        if (view != null) {
            tvGender = view.findViewById(R.id.tv_gender);
            // Priority 2 shows the second label; any other value shows the first, which matches
            // the picker's option order.
            if (getPriority() == 2) {
                tvGender.setText("小姐姐");
            } else {
                tvGender.setText("小哥哥");
            }
        }

    }


    private void showPersonalizeFlagPicker() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("已开启");
        list.add("已关闭");
        DialogColor dialogColor = new DialogColor().okTextColor(Color.parseColor("#84cef0"));
        DialogConfig.setDialogColor(dialogColor);
        OptionPicker picker = new OptionPicker(SettingMaterialActivity.this);
        picker.getWheelView().setTextColor(getResources().getColor(R.color.text_dark));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.blue_light));
        // The wheel opens on the second option whatever flag is stored.
        picker.getWheelView().setDefaultPosition(1);
        picker.setBodyWidth(80);
        picker.setTitle(R.string.label_setting_receiver_personalize);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                if (tvPersonalize != null) {
                    tvPersonalize.setText((String) item);
                    // Position 0 maps to flag 1 and position 1 to flag 2, the same encoding
                    // initData reads.
                    int flag = position == 0 ? 1 : 2;
                    // Event 505 is posted and the flag saved only when the choice differs from the
                    // stored value. Re-picking the same option just updates the text. 505 carries
                    // the clothes preference, which this switch leaves as it is.
                    if (flag != getPersonalizeFlag()) {
                        EventBusUtil.postEvent(505, getPriority());
                        RMSharedPreference.getInstance().setPersonalizeFlag(flag);
                    }
                }
            }
        });
        picker.setData(list);
        picker.show();
    }


    private void showGenderPicker() {

        final ArrayList<String> list = new ArrayList<>();
        list.add("小哥哥");
        list.add("小姐姐");
        DialogColor dialogColor = new DialogColor().okTextColor(Color.parseColor("#84cef0"));
        DialogConfig.setDialogColor(dialogColor);
        OptionPicker picker = new OptionPicker(SettingMaterialActivity.this);
        picker.getWheelView().setTextColor(getResources().getColor(R.color.text_dark));
        picker.getWheelView().setSelectedTextColor(getResources().getColor(R.color.blue_light));
        // As in the other picker, the wheel opens on the second option regardless of the saved
        // priority.
        picker.getWheelView().setDefaultPosition(1);
        picker.setBodyWidth(80);
        picker.setTitle(R.string.label_clothes_preference);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                if (tvGender != null) {
                    tvGender.setText((String) item);
                    // Only a changed choice posts event 505 with the new flag and saves it, and
                    // the event is posted before the value is written.
                    int flag = position == 0 ? 1 : 2;
                    if (flag != getPriority()) {
                        EventBusUtil.postEvent(505, flag);
                        RMSharedPreference.getInstance().setPriorityflat(flag);
                    }
                }
            }
        });
        picker.setData(list);
        picker.show();
    }

    /**
     * Both getters read RMSharedPreference on every call, so the pickers compare against the saved
     * value, not the label on screen.
     */
    private int getPriority() {
        return RMSharedPreference.getInstance().getPriorityflag();
    }

    private int getPersonalizeFlag() {
        return RMSharedPreference.getInstance().getPersonalizeFlag();
    }

    private void initListener() {
        setNeedLoginClickListener(mModifyPsdView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipActivityService.toModifyPsd(SettingMaterialActivity.this);
            }
        });

        setNeedLoginClickListener(mPfvLogoutView, v -> {
            // The close-account entry makes its own check and shows a toast instead of navigating
            // when login_status is not "success".
            if (!TextUtils.equals("success", application.getUser_2().login_status)) {
                showToastMessage("您未登陆");
                return;
            }

            SkipActivityService.toCloseAccount(SettingMaterialActivity.this);
        });

    }


    private void setToolBar() {
        mTitleTextView.setText(R.string.page_setting);
        mToolBar.setNavigationIcon(AppHelper.geBackDrawable(SettingMaterialActivity.this));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        // The login label is recomputed on every resume, so it reflects a login or logout made on
        // another screen.
        super.onResume();
        //判断用户是否登录
        if (TextUtils.equals("success", application.getUser_2().login_status)) {
            mLoginTextView.setText(R.string.label_login_back);
        } else {
            mLoginTextView.setText(R.string.label_login);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denial of the first result shows the message. An empty result array, as from a
        // cancelled request, shows nothing.
        if (requestCode == STORAGE_AND_CAMERA_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMessage("权限被禁止", mCoordinatorLayout);
            }
        }
        // The result is passed on to the base class in every case.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.pfv_push)
    public void toPermissiontSetting() {
        NotificationUtils.oppenNotificationSetting(this);
    }

    @OnClick(R.id.pfv_choose)
    public void showChoosePreference() {
        showGenderPicker();
    }


    @OnClick(R.id.pfv_personalize)
    public void showPersonalizeFlagPreference() {
        showPersonalizeFlagPicker();
    }


    @OnClick(R.id.pfv_coupon_message)
    public void toShare() {
        ShareManager.instance().shareAppByDummyActivity(this);
    }


    @OnClick(R.id.pfv_clear)
    public void toProtocol() {
        // Each of these four handlers opens a fixed web page in the app's web activity.
        SkipActivityService.toWebActivity(this, "https://www.portal.example/public/protocol.html");
    }

    @OnClick(R.id.pfv_help)
    public void toPrivacy() {
        SkipActivityService.toWebActivity(this, "https://www.portal.example/public/privacy.html");
    }

    @OnClick(R.id.pfv_privacy_collect)
    public void toPrivacyCollectList() {
        SkipActivityService.toWebActivity(this, "https://wx.mall.example/mall/privacy/collect");
    }

    @OnClick(R.id.pfv_privacy_share_list)
    public void toPrivacyShareList() {
        SkipActivityService.toWebActivity(this, "https://www.portal.example/public/sdks.html");
    }

    /**
     * 登陆退出按钮
     */
    @OnClick(R.id.rl_login)
    public void login() {
        //判断用户是否登录
        if (!TextUtils.equals("success", application.getUser_2().login_status)) {
            // Logged-out users go to the login screen, and the return keeps the logout dialog from
            // being built.
            SkipActivityService.toLogin(this);
            return;
        }

        new MaterialDialog.Builder(this).content(R.string.label_logout_tip).positiveText(R.string.label_logout).
                positiveColorRes(R.color.color_logout_text).negativeColorRes(R.color.gray_79).negativeText(R.string.label_cancle)
                .contentLineSpacing(1.2f)
                .contentGravity(GravityEnum.CENTER)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button logs out; any other button just closes the
                        // dialog if it is still showing.
                        switch (which) {
                            case POSITIVE:
                                logout();
                                break;
                            default:
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .show();
    }


    /**
     * Clears local login state in order: preferences, the push alias for the member id, the app's
     * user, user info and feature list, third-party auth, web cookies, then event 34 carrying
     * status "error", and finally the login label.
     */
    private void logoutLocal() {
        RMSharedPreference.getInstance().logout();

        // The alias is removed while the user object is still set, before setUser(null) below;
        // adding an empty string makes the id text whatever its type.
        UmengUtil.deleteAlignsId(application.getUser_2().member_id + "");

        application.setUser(null);
        application.setUserInfo(null);
        application.setFeatureList(null);
        logoutPlatform();
        removeCookie();
        EventBusUtil.postEvent(34, new LoginStatusChanged("error"));
        mLoginTextView.setText(R.string.label_login);
    }


    private void logout() {
        // The logout request is sent with an empty parameter map.
        Map<String, String> params = new HashMap<>();
        RetrofitService.getInstance().getApiService(UserApi.class)
                .loginout(params).compose(RxSchedulers.io_main())
                .compose(bindToLifecycle()).subscribe(response -> {
                        logoutLocal();
                        showToastMessage("已退出登录");
                }, throwable -> {
                    logoutLocal();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.rl_quanevel)
    public void copyWeixin() {
        //得到剪贴板管理
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.label_setting_quanevel_weixin)));
        // The confirmation is shown as a message anchored to the coordinator layout.
        showMessage(getString(R.string.label_setting_quanevel_copy_success), mCoordinatorLayout);
    }


    @OnClick(R.id.pfv_about)
    public void about() {
        SkipActivityService.toAbout(this);
    }


    /**
     * removeCookie sends directly only when both of these are set. mConnection is created on the
     * first call, and messenger once the service connects.
     */
    private Messenger messenger;
    private ServiceConnection mConnection;


    /**
     * The first call binds WebHandleService and sends MSG_CLEAR_COOKIE once connected. Later calls
     * reuse the stored messenger directly.
     */
    private void removeCookie() {
        if (mConnection != null && messenger != null) {
            Message message = Message.obtain(null, WebHandleService.MSG_CLEAR_COOKIE);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The Messenger wraps the service binder and is kept so that later calls can
                    // send without binding again.
                    messenger = new Messenger(service);
                    Message message = Message.obtain(null, WebHandleService.MSG_CLEAR_COOKIE);
                    try {
                        messenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            Intent service = new Intent(this, WebHandleService.class);
            // BIND_AUTO_CREATE starts the service if needed. On this path the clear-cookie message
            // is sent only from onServiceConnected, after the connection is made.
            bindService(service, mConnection, Context.BIND_AUTO_CREATE);
        }
    }


    private void logoutPlatform() {
        // An empty stored PLATFORM value skips auth removal; otherwise the value is matched
        // against three names to pick the media type.
        String platformstring = RMSharedPreference.getInstance().getValue(RMSharedPreference.PLATFORM);
        if (TextUtils.isEmpty(platformstring)) {
            return;
        }

        SHARE_MEDIA share_media = null;
        if (platformstring.equals("weixin")) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (platformstring.equals("tencent")) {
            share_media = SHARE_MEDIA.QQ;
        } else if (platformstring.equals("weibo")) {
            share_media = SHARE_MEDIA.SINA;
        }

        // All four auth callbacks are empty, so the outcome of removing the authorization is
        // ignored.
        UMShareAPI.get(this).deleteOauth(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // it is called only once a connection exists.
        if (mConnection != null) {
            unbindService(mConnection);
        }

        mConnection = null;
        messenger = null;

        UMShareAPI.get(this).release();
    }

    @Override
    public void showToastMessage(String msg) {
        // Any exception from building or showing the toast is caught and dropped.
        try {
            if (mShowDeveloperToast == null) {
                mShowDeveloperToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            } else {
                mShowDeveloperToast.setText(msg);
            }
            mShowDeveloperToast.show();
        } catch (Exception e) {
        }
    }


    /**
     * Uptime stamps of the last COUNTS taps on the dev view, oldest first; a zero slot means that
     * tap has not happened yet.
     */
    long[] mHits = new long[COUNTS];
    int counts = 5;

    /**
     * Each tap shifts the stamps left, stores the current uptime last, and checks whether the
     * oldest of the eight lies within DURATIONS of now. Example: taps at 1000, 1300 … 3100 ms
     * leave mHits[0]=1000, and 1000 ≥ 3100−3000=100, so the button appears.
     */
    private void countsClickListener() {
        //每当点击一次，将所有的数字向前移一位，留出最后一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //记录当前的时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //判断连续点击时间
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATIONS)) {
            //重置
            mHits = new long[COUNTS];
            // The history is reset first, so revealing the button again takes eight fresh taps.
            dev.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The window in milliseconds, compared against SystemClock.uptimeMillis, which does not
     * advance during deep sleep.
     */
    static final int DURATIONS = 3000;
    /**
     * Number of taps needed; it is also the length of mHits.
     */
    static final int COUNTS = 8;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_AND_CAMERA_PERMISSIONS = 0x02;
}
