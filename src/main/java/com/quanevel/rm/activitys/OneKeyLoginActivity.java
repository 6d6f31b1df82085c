/*
 * Drives login from one screen: a one-tap carrier login through the Umeng verify SDK, QQ or WeChat
 * authorization through Umeng share, and buttons that leave for account login or registration.
 * Every login path first requires the agreement checkbox, then ends in onLoginResult, which stores
 * the user and either uploads the platform profile (first third-party login) or goes straight to
 * getLoginUserInfo. mThirdParamsMap is the shared state that tells onLoginResult which path
 * produced the result: oneKeyLogin clears it and the third-party callback fills it.
 * getLoginUserInfo saves the member info, posts a login event and closes the screen, and any
 * failure along the way hides the loading view and shows a message.
 */
package com.quanevel.rm.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.MemberInfo;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.beans.eventbus.LoginStatusChanged;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.utils.UmengUtil;
import com.quanevel.rm.views.LoadingView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMTokenResultListener;
import com.umeng.umverify.UMVerifyHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键登录页面：本机号码一键登录，也可去账号登录、注册或 QQ / 微信登录
 */
public class OneKeyLoginActivity extends BaseActivity {
    /**
     * These views are not assigned in this class, yet create dereferences them, so they must
     * already be bound to the layout when create runs.
     */
    FrameLayout mFrameLayout;
    ImageView mivBack;
    TextView mRegisterNow;
    LoadingView mLoadingView;
    CheckBox checkBox;
    TextView mTvBottomTip;
    AppCompatButton mOnekeyLogin;
    TextView mAccLoginView;
    /**
     * Profile map from the last QQ or WeChat authorization; null means the current login came from
     * the one-tap path, which onLoginResult relies on to skip the profile upload.
     */
    private Map<String, String> mThirdParamsMap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        LightStatusBarUtils.setLightStatusBar(this, true);
        mivBack.setOnClickListener(v -> finish());
        // Registration comes back through onActivityResult with REQUEST_CODE_REGISTER, where the
        // new account name is uploaded as the nickname.
        mRegisterNow.setOnClickListener(v -> SkipActivityService.toRegister(this, LoginActivity.REQUEST_CODE_REGISTER));
        mAccLoginView.setOnClickListener(v -> {
            SkipActivityService.toAccLogin(this);
            // Finishing here removes this screen from the back stack instead of leaving it under
            // the account-login screen.
            finish();
        });
        mOnekeyLogin.setOnClickListener(v -> {
            // checkIsSelected already shows the warning when it returns false, so nothing else is
            // needed here.
            if (checkIsSelected()) {
                getLoginToken();
            }
        });
        String target = getString(R.string.label_user_p_p3);
        SpannableString spannableString = new SpannableString(target);
        // Each span runs from the first index of its opening character up to and including the
        // first index of its closing character, so both terms must appear in that order in
        // label_user_p_p3.
        setLinkSpan(spannableString, target.indexOf("用"), target.indexOf("议") + 1, "https://www.company.example/public/protocol.html");
        setLinkSpan(spannableString, target.indexOf("隐"), target.indexOf("策") + 1, "https://www.company.example/public/privacy.html");
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
        // terms would only be colored.
        mTvBottomTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBottomTip.setText(spannableString);
    }

    /**
     * Adds two spans over the same [start, end) range: a dark text color and a tap target that
     * opens the URL in the in-app web screen.
     */
    private void setLinkSpan(SpannableString spannableString, int start, int end, String url) {
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SkipActivityService.toWebActivity(OneKeyLoginActivity.this, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, leaving only the
                // color to mark the link.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reads the agreement checkbox, showing the warning on mFrameLayout when it is unchecked; the
     * returned value is the checkbox state.
     */
    private boolean checkIsSelected() {
        if (!checkBox.isChecked()) {
            showMessage(R.string.warning_select, mFrameLayout);
        }
        return checkBox.isChecked();
    }

    /**
     * 向一键登录 SDK 取本机号码的 token
     */
    private void getLoginToken() {
        // The loading view stays visible until the login chain finishes or a failure callback
        // hides it.
        mLoadingView.show();
        // The SDK reports through this listener, and both callbacks switch to runOnUiThread before
        // touching views or starting the request; the second argument of getLoginToken is the
        // timeout in milliseconds.
        UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // Only the "token" field of the SDK's JSON result is used.
                String token = (String) JsonUtil.parserToMap(ret).get("token");
                if (!TextUtils.isEmpty(token)) {
                    runOnUiThread(() -> oneKeyLogin(token));
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                runOnUiThread(() -> {
                    mLoadingView.hide();
                    showMessage("一键登录不可用，请使用账号登录", mFrameLayout);
                });
            }
        }).getLoginToken(this, 5000);
    }

    private void oneKeyLogin(String token) {
        // Clearing the third-party map marks this as a one-tap login, so onLoginResult will not
        // attempt the profile upload.
        mThirdParamsMap = null;
        // bindToLifecycle ties the request to the activity lifecycle and io_main moves the call
        // off the main thread and back; errors are handed to ThrowConsumer together with the frame
        // and the loading view.
        RetrofitService.getInstance().getApiService(UserApi.class)
                .onekeyLogin(token, "android")
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(this::onLoginResult, new ThrowConsumer(this, mFrameLayout, mLoadingView));
    }

    /**
     * QQ and WeChat login differ only in the SHARE_MEDIA value passed to doAuth.
     */
    public void qqLogin() {
        doAuth(SHARE_MEDIA.QQ);
    }

    public void weixinLogin() {
        doAuth(SHARE_MEDIA.WEIXIN);
    }

    private void doAuth(SHARE_MEDIA media) {
        if (!checkIsSelected()) {
            return;
        }
        // Initializes the Umeng SDK through PushHelper when it is not initialized yet, before the
        // share API is used.
        if (!UMConfigure.isInit) {
            PushHelper.init(getApplicationContext());
        }
        mLoadingView.show();
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null profile map is handled the same way as an authorization error.
                if (map == null) {
                    onError(share_media, i, null);
                    return;
                }
                mThirdParamsMap = map;
                // Any platform other than WeChat is reported as "tencent", which for the two
                // callers here means QQ; the value is also persisted as the login platform.
                String platform = SHARE_MEDIA.WEIXIN == share_media ? "weixin" : "tencent";
                RMSharedPreference.getInstance().setValue(RMSharedPreference.PLATFORM, platform);
                Map<String, String> params = new HashMap<>();
                params.put("source", platform);
                // getOpenId reads mThirdParamsMap, so the map must be assigned first; string
                // concatenation turns a missing value into the text "null".
                params.put("sourceOpenid", "" + getOpenId());
                params.put("sourceToken", "" + map.get("access_token"));
                // unionid is sent only for WeChat and only when it is present.
                if (SHARE_MEDIA.WEIXIN == share_media && !TextUtils.isEmpty(map.get("unionid"))) {
                    params.put("unionid", map.get("unionid"));
                }
                RetrofitService.getInstance().getApiService(UserApi.class)
                        .thirdLogin(params)
                        .compose(bindToLifecycle())
                        .compose(RxSchedulers.io_main())
                        .subscribe(OneKeyLoginActivity.this::onLoginResult, new ThrowConsumer(OneKeyLoginActivity.this, e -> {
                            // A failed server login hides the loading view and shows the
                            // third-party login error message.
                            mLoadingView.hide();
                            showMessage(R.string.label_third_login_error, mFrameLayout);
                        }));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Authorization errors and cancels both hide the loading view, but only the error
                // path shows a message.
                mLoadingView.hide();
                showMessage(R.string.label_auth_error, mFrameLayout);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                mLoadingView.hide();
            }
        });
    }

    /**
     * The platform's "openid" entry is used when it is non-empty; otherwise the "uid" entry is
     * returned.
     */
    private String getOpenId() {
        String openId = mThirdParamsMap.get("openid");
        return TextUtils.isEmpty(openId) ? mThirdParamsMap.get("uid") : openId;
    }

    /**
     * 一键登录、第三方登录的结果：第三方首次登录先上传平台资料
     */
    private void onLoginResult(ApiResponse<User> response) {
        // A login counts only when the response has data and login_status equals "success";
        // otherwise the server's error_msg is shown, or a default message when there is none.
        User user = response == null ? null : response.data;
        if (user != null && TextUtils.equals("success", user.login_status)) {
            application.setUser(user);
            // Only a first login through a third party uploads profile data; one-tap logins, where
            // mThirdParamsMap is null, and returning users go straight to member info.
            if (user.first_login && mThirdParamsMap != null) {
                // The upload map starts as a copy of the whole platform profile, then adds the
                // keys the server reads.
                HashMap<String, String> map = new HashMap<>(mThirdParamsMap);
                String sex = mThirdParamsMap.get("gender");
                map.put("openid", getOpenId());
                map.put("nickName", mThirdParamsMap.get("name"));
                map.put("headPic", mThirdParamsMap.get("iconurl"));
                // Gender text maps to codes: 男 gives "1", 女 gives "2", and anything else,
                // including null, gives "0".
                map.put("gender", TextUtils.equals(sex, "男") ? "1" : TextUtils.equals(sex, "女") ? "2" : "0");
                uploadUserInfo(map);
            } else {
                getLoginUserInfo();
            }
        } else {
            mLoadingView.hide();
            showMessage(user != null && !TextUtils.isEmpty(user.error_msg) ? user.error_msg : "登录失败", mFrameLayout);
        }
    }

    /**
     * Moves on to getLoginUserInfo whenever the post succeeds, without looking at the returned
     * status; on error the flow stops with the upload-failure message.
     */
    private void uploadUserInfo(HashMap<String, String> map) {
        RetrofitService.getInstance().getApiService(UserApi.class)
                .postUserInfo(map)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(status -> getLoginUserInfo(), new ThrowConsumer(this, e -> {
                    mLoadingView.hide();
                    showMessage(R.string.label_third_upolad_user_info, mFrameLayout);
                }));
    }

    /**
     * Last step of every login path: the screen finishes only when response.state is true and data
     * is present.
     */
    private void getLoginUserInfo() {
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getMemberInfo()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    mLoadingView.hide();
                    if (response == null || !response.state || response.data == null) {
                        showMessage(R.string.label_userinfo_faile, mFrameLayout);
                        return;
                    }
                    MemberInfo memberInfo = response.data;
                    // Only the name, avatar and member id are copied into the stored UserInfo.
                    UserInfo userInfo = new UserInfo();
                    userInfo.nickname = memberInfo.name;
                    userInfo.figureurl = memberInfo.avatar;
                    userInfo.memberId = memberInfo.member_id;
                    application.setUserInfo(userInfo);
                    // The member id is taken from application.getUser_2() rather than from
                    // memberInfo.
                    int memberId = application.getUser_2().member_id;
                    UmengUtil.addAlignsId("" + memberId);
                    // Event code 34 with "success" announces the login; the member id is then
                    // persisted under "memerId_l" before the screen closes.
                    EventBusUtil.postEvent(34, new LoginStatusChanged("success"));
                    RMSharedPreference.getInstance().setValue("memerId_l", memberId);
                    finish();
                }, new ThrowConsumer(this, e -> {
                    mLoadingView.hide();
                    showMessage(R.string.label_userinfo_faile, mFrameLayout);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功：上传昵称后获取会员信息
        if (requestCode == LoginActivity.REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            HashMap<String, String> map = new HashMap<>();
            // The account name returned by registration becomes the nickname, sent with gender
            // "0"; uploadUserInfo then continues to getLoginUserInfo.
            map.put("nickName", data.getStringExtra(LoginActivity.KEY_ACCOUNT));
            map.put("gender", "0");
            mLoadingView.show();
            uploadUserInfo(map);
        }
    }
}
