/*
 * Drives a login screen that offers phone-and-password login and third-party authorization through
 * the Umeng share SDK for QQ and WEIXIN. Both paths meet at the same point: a successful login
 * stores the User on the application, getLoginUserInfo then fetches member details into a
 * UserInfo, and loginSuccesReturn announces the change and finishes. A third-party login flagged
 * first_login, and a successful registration result, both upload profile fields first and then
 * join the same chain. mLoadingView is shown when a chain starts, and each failure branch hides it
 * and shows a message. The three mCurrent* fields carry state from the authorization callback to
 * the later profile upload.
 */
package com.quanevel.rm.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseBean;
import com.quanevel.rm.beans.MemberInfo;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.beans.eventbus.LoginStatusChanged;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.utils.StringUtil;
import com.quanevel.rm.utils.UmengUtil;
import com.quanevel.rm.views.LoadingView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Extra key that onActivityResult reads from the registration result to get the new account's
     * name, which is then sent under the same "nickName" map key.
     */
    public static final String KEY_ACCOUNT = "nickName";
    /**
     * Passed to SkipActivityService.toRegister and matched in onActivityResult, so only that
     * screen's RESULT_OK triggers the profile upload.
     */
    public static final int REQUEST_CODE_REGISTER = 1001;
    private static final String TAG = "LoginActivity";
    /**
     * Set only in the authorization onComplete callback, to "weixin", "tencent" or "weibo"
     * depending on the platform. It is sent as "source" by thirdLogin and saved to preferences. It
     * keeps its last value, or "" before any authorization.
     */
    private String mCurrentPlatformString = "";
    @BindView(R.id.tv_bottom_text)
    TextView mTvBottomTip;
    @BindView(R.id.iv_left_arrow)
    ImageView mivBack;
    @BindView(R.id.iv_delete)
    ImageButton mDeleteView;
    @BindView(R.id.tv_register_now)
    TextView mRegisterNow;
    @BindView(R.id.til_psd)
    TextInputLayout mPsdTextInputLayout;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.btn_login)
    AppCompatButton mBtnLogin;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.frame_Layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.til_username)
    TextInputLayout mUserNameTextInputLayout;
    @BindView(R.id.et_username)
    EditText mEditTextUserName;
    @BindView(R.id.tv_login_quick)
    TextView mTvQuickLogin;
    /**
     * Agreement box. Password, QQ and WEIXIN login all refuse to proceed while it is unchecked.
     */
    @BindView(R.id.cb_protol)
    CheckBox checkBox;
    /**
     * Obtained in initData. It serves the first authorization in doAuth2 and the fallback
     * re-request in uploadThridUserInfo.
     */
    private UMShareAPI mShareApi;
    /**
     * Raw platform map from the last authorization that returned a map; null until then.
     * uploadThridUserInfo copies it, or re-requests platform info while it is still null.
     */
    private Map<String, String> mCurrentThirdParamsMap;
    /**
     * Platform of the last completed authorization. Only the fallback re-request in
     * uploadThridUserInfo reads it.
     */
    private SHARE_MEDIA mCurrentPlatForm;

    @Override
    protected void create(Bundle savedInstanceState) {
        // Listeners are wired in initToolBar before initData installs the share API, the text
        // watchers and the agreement links.
        LightStatusBarUtils.setLightStatusBar(this, true);
        initToolBar();
        initData();
    }

    private void initData() {
        mShareApi = UMShareAPI.get(this);
        // This stream only toggles the clear button. Its subscriber is empty, so the filter's side
        // effects do all the work. skip(1) drops the value RxTextView emits on subscription, so
        // the button is not toggled at startup. debounce delivers on a background scheduler, so
        // observeOn(mainThread) is required before the filter touches views.
        RxTextView.textChanges(mEditTextUserName)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) {
                        // Spaces are removed and the rest passes through StringUtil.StringFilter.
                        // For example, input of "   " becomes "" and counts as empty: the field is
                        // cleared and the clear button hidden.
                        String noSpaceText = charSequence.toString().replace(" ", "");
                        String filterText = StringUtil.StringFilter(noSpaceText);
                        boolean empty = TextUtils.isEmpty(filterText);
                        if (empty) {
                            // Clearing the field also fires the username TextWatcher below, which
                            // disables the login button.
                            mEditTextUserName.setText("");
                            hideClearButton(mDeleteView);
                        } else {
                            showClearButton(mDeleteView);
                        }
                        return !empty;
                    }
                })
                .subscribe(charSequence -> {
                }, new ThrowConsumer(this));
        mEditTextUserName.setTypeface(AppHelper.getFontTypeFace(this, 3));
        // The login button is enabled only while both fields are non-empty. Emptying either one
        // disables it. The isEnabled checks skip redundant setEnabled calls.
        mEtPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    if (mBtnLogin.isEnabled()) {
                        mBtnLogin.setEnabled(false);
                    }
                } else if (!mBtnLogin.isEnabled() && !TextUtils.isEmpty(mEditTextUserName.getText().toString())) {
                    mBtnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirror of the password watcher: an empty username disables the button, and non-empty
        // text enables it only if the password field already has text.
        mEditTextUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    if (mBtnLogin.isEnabled()) {
                        mBtnLogin.setEnabled(false);
                    }
                } else if (!mBtnLogin.isEnabled() && !TextUtils.isEmpty(mEtPsd.getText().toString())) {
                    mBtnLogin.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Spannable String
        String target = getString(R.string.label_user_p_p3);
        SpannableString spannableString = new SpannableString(target);

        // Span to set text color
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Span to set text color
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Opens the protocol page in the in-app web screen. updateDrawState does not call super,
        // so no link colour or underline is applied and the ForegroundColorSpan colour shows
        // instead.
        ClickableSpan     clickableSpan1              = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SkipActivityService.toWebActivity(LoginActivity.this, "https://www.company.example/public/protocol.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Same as the first span, but it opens the privacy page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SkipActivityService.toWebActivity(LoginActivity.this, "https://www.company.example/public/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Each span covers the first "用" through the first "议". The +1 is there because the end
        // index is exclusive. The string resource must contain both characters; otherwise indexOf
        // gives -1 and setSpan throws.
        spannableString.setSpan(foregroundColorSpan1, target.indexOf("用"), target.indexOf("议") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, target.indexOf("用"), target.indexOf("议") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Second range, from the first "隐" through the first "策", gets its own colour span and
        // click span.
        spannableString.setSpan(foregroundColorSpan2, target.indexOf("隐"), target.indexOf("策") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, target.indexOf("隐"), target.indexOf("策") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Set the TextView's text
        mTvBottomTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvBottomTip.setText(spannableString);
        // Hands over to the other login screen and closes this one. Because finish is overridden,
        // this exit also reports RESULT_OK.
        mTvQuickLogin.setOnClickListener(v -> {
            SkipActivityService.toLogin(this);
            finish();
        });

    }

    /**
     * The single agreement gate shared by password login, QQ and WEIXIN login.
     */
    private boolean checkIsSelected() {
        return checkBox.isChecked();
    }


    private void initToolBar() {
        // Hides the button immediately, without waiting for the 300 ms debounce in the text
        // stream.
        mDeleteView.setOnClickListener(v -> {
            mEditTextUserName.setText("");
            hideClearButton(mDeleteView);
        });
        mivBack.setOnClickListener(v -> finish());
        mRegisterNow.setOnClickListener(v -> {
            register();
        });


    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // Checks run in this order: agreement, empty phone, mobile-number format, empty password.
        // The first failure shows its toast and stops. Only the agreement failure also hides the
        // soft keyboard.
        if (!checkIsSelected()) {
            AppHelper.hideSoftInputLayout(this, mUserNameTextInputLayout, mPsdTextInputLayout);
            showToastMessage(R.string.warning_select);
            return;
        }
        // The phone is read through the TextInputLayout's EditText, which is the same field
        // mEditTextUserName watches.
        String phone = mUserNameTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastMessage(R.string.label_input_phone_number_please);
            return;
        }

        if (!RegExpUtil.isMobileNumber(phone)) {
            showToastMessage(R.string.label_phone_number_incorrect);
            return;
        }

        String psd = mPsdTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showToastMessage(R.string.label_psd_is_not_empty);
            return;
        }

        // Only the AppHelper.encryptMD5 result of the password is passed to doUserLogin; the raw
        // text goes no further.
        doUserLogin(phone, AppHelper.encryptMD5(psd));

    }

    /**
     * 注册
     */
    private void register() {
        // The keyboard is hidden before leaving. The register screen's result comes back through
        // onActivityResult under REQUEST_CODE_REGISTER.
        AppHelper.hideSoftInputLayout(this, mUserNameTextInputLayout, mPsdTextInputLayout);
        SkipActivityService.toRegister(this, REQUEST_CODE_REGISTER);
    }


    @OnClick(R.id.tv_forgot_psd)
    public void forgetPsd() {
        SkipActivityService.toFindPsd(this);
    }


    @OnClick(R.id.iv_qq)
    public void qqLogin() {
        // Third-party buttons report the unchecked agreement through showMessage on mFrameLayout,
        // whereas password login uses a toast.
        if (!checkIsSelected()) {
            showMessage(R.string.warning_select, mFrameLayout);
            return;
        }
        doAuth(SHARE_MEDIA.QQ);
    }


    @OnClick(R.id.iv_weibo)
    public void weiboLogin() {
    }

    @OnClick(R.id.iv_weixin)
    public void weixinLogin() {
        if (!checkIsSelected()) {
            showMessage(R.string.warning_select, mFrameLayout);
            return;
        }
        doAuth(SHARE_MEDIA.WEIXIN);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns early when the button is already visible, so repeated calls do not restart the
     * animation. Visibility becomes VISIBLE at animation start, so the fade from the current alpha
     * and scale up to 1 over 500 ms is seen.
     */
    private void showClearButton(View button) {
        if (button.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewPropertyAnimator animator = button
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500);
        // setListener replaces any listener left on the view's animator by hideClearButton. That
        // stops the earlier GONE-on-end listener from hiding the button after this show.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                button.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }


    private void hideClearButton(View button) {
        // The button is only GONE once the hide animation has ended. A call made mid-animation
        // still passes this check and restarts the fade.
        if (button.getVisibility() == View.GONE) {
            return;
        }
        button
                .animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        button.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * The request runs on io and its results arrive on the main thread. bindToLifecycle ties the
     * subscription to the activity. The filter hides the loader and toasts when the response or
     * its data is null. map unwraps the User, and the subscriber branches on login_status. The
     * loader stays visible on success because getLoginUserInfo hides it later.
     */
    public void doUserLogin(String account, String psd) {
        LogUtil.i("doUserLogin");
        mLoadingView.show();
        UserApi userApi = RetrofitService.getInstance().getApiService(UserApi.class);
        userApi.login(account, psd)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ApiResponse<User>>() {
                    @Override
                    public boolean test(ApiResponse<User> userApiResponse) {
                        boolean isSuccess = userApiResponse != null && userApiResponse.data != null;
                        if (!isSuccess) {
                            mLoadingView.hide();
                            showToastMessage("登录失败");
                        }
                        return isSuccess;
                    }
                })
                .map(new Function<ApiResponse<User>, User>() {
                    @Override
                    public User apply(ApiResponse<User> userApiResponse) {
                        return userApiResponse.data;
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // Any status other than exactly "success" shows the server's error_msg and
                        // ends the attempt. On success the User is stored before member info is
                        // requested.
                        if (TextUtils.equals("success", user.login_status)) {//登录成功
                            application.setUser(user);
                            getLoginUserInfo();
                        } else {
                            mLoadingView.hide();
                            showMessage(user.error_msg, mFrameLayout);
                        }
                    }
                }, new ThrowConsumer(this, mFrameLayout, mLoadingView));
    }

    /**
     * When UMConfigure has not been initialized yet, PushHelper.init runs first. Authorization
     * proceeds through doAuth2 either way.
     */
    private void doAuth(SHARE_MEDIA share_media) {
        if (!UMConfigure.isInit) {
            PushHelper.init(getApplicationContext());
            doAuth2(share_media);
        } else {
            doAuth2(share_media);
        }
    }

    /**
     * Shows the loader, then waits on the callback. A null map shows an auth error. A map is
     * recorded, its token and id are extracted, and thirdLogin is called. An error hides the
     * loader and shows a message; a cancel only hides the loader. The catch hides the loader if
     * getPlatformInfo throws synchronously.
     */
    private void doAuth2(SHARE_MEDIA share_media) {
        try {
            mLoadingView.show();
            mShareApi.getPlatformInfo(this, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (map == null) {
                        mLoadingView.hide();
                        showMessage(R.string.label_auth_error, mFrameLayout);
                        return;
                    }
                    // The map is kept so that uploadThridUserInfo can reuse its profile fields if
                    // the server reports a first login.
                    mCurrentThirdParamsMap = map;
                    String accessToken = map.get("access_token");
                    String openId = map.get("openid");
                    // Falls back to "uid" when the map has no openid. For example, a map holding
                    // only "uid" yields that uid as openId.
                    if (TextUtils.isEmpty(openId)) {
                        openId = mCurrentThirdParamsMap.get("uid");
                    }
                    // Stays "" except for WEIXIN, so thirdLogin only adds a "unionid" key for that
                    // platform.
                    String unionId = "";
                    mCurrentPlatForm = share_media;
                    if (SHARE_MEDIA.WEIXIN == share_media) {
                        mCurrentPlatformString = "weixin";
                        unionId = map.get("unionid");
                    } else if (SHARE_MEDIA.QQ == share_media) {
                        mCurrentPlatformString = "tencent";
                    } else if (SHARE_MEDIA.SINA == share_media) {
                        mCurrentPlatformString = "weibo";
                    }
                    // The label is saved before the server request, so it stays stored even if the
                    // third-party login then fails.
                    RMSharedPreference.getInstance().setValue(RMSharedPreference.PLATFORM,mCurrentPlatformString);
                    thirdLogin(openId, accessToken, unionId);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Log.i(TAG, "onError: share_media: " + share_media.toString() + " i: " + i + "   throwable:" + throwable.getMessage().toString());
                    mLoadingView.hide();
                    showMessage(R.string.label_auth_error, mFrameLayout);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Log.i(TAG, "onCancel: share_media:" + share_media.toString() + "   i: " + i);
                    mLoadingView.hide();
                }
            });
        } catch (Exception e) {
            mLoadingView.hide();
        }

    }


    /**
     * The "" + concatenation turns a null openId or accessToken into the string "null", so both
     * keys are always present in the request map.
     */
    private void thirdLogin(String openId, String accessToken, String unionId) {
        Map<String, String> map = new HashMap<>();
        map.put("source", mCurrentPlatformString);
        map.put("sourceOpenid", "" + openId);
        map.put("sourceToken", "" + accessToken);
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionid", unionId);
        }

        UserApi userApi = RetrofitService.getInstance().getApiService(UserApi.class);
        userApi.thirdLogin(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ApiResponse<User>>() {
                    @Override
                    public boolean test(ApiResponse<User> userApiResonse) {
                        boolean isNotNull = userApiResonse != null && userApiResonse.data != null;
                        if (!isNotNull) {
                            showMessage(R.string.label_third_login_error_phone, mFrameLayout);
                            mLoadingView.hide();
                        }
                        return isNotNull;
                    }
                })
                .map(new Function<ApiResponse<User>, User>() {
                    @Override
                    public User apply(ApiResponse<User> userApiResponse) {
                        return userApiResponse.data;
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // On success the User is stored first. A returning user goes straight to
                        // getLoginUserInfo. A first login uploads the platform profile, and that
                        // upload itself calls getLoginUserInfo.
                        if (TextUtils.equals(user.login_status, "success")) {//第三方登录成功
                            application.setUser(user);
                            if (!user.first_login) {
                                getLoginUserInfo();
                            } else {
                                uploadThridUserInfo();
                            }
                        } else {//第三方登录失败
                            showMessage(R.string.label_third_login_error, mFrameLayout);
                            mLoadingView.hide();
                        }
                    }
                }, new ThrowConsumer(this, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable e) {
                        showMessage(R.string.label_third_login_error, mFrameLayout);
                        mLoadingView.hide();
                    }
                }));


    }

    /**
     * Last step shared by every login path. It fetches member info, stores a UserInfo built from
     * it, and calls loginSuccesReturn, which closes the screen. Its failures leave the screen open
     * with a message.
     */
    private void getLoginUserInfo() {
        UserApi userApi = RetrofitService.getInstance().getApiService(UserApi.class);
        userApi.getMemberInfo().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BaseBean<MemberInfo>>() {
                    @Override
                    public boolean test(BaseBean<MemberInfo> memberInfoApiResponse) {
                        boolean dataValid = true;
                        // && binds tighter than ||, so the user clause rejects only a non-null
                        // user whose status is not "success"; a null user passes that clause. The
                        // response is also rejected when it is null, when state is false, or when
                        // data is null.
                        if (memberInfoApiResponse == null || null != memberInfoApiResponse.user&&!TextUtils.equals(memberInfoApiResponse.user.login_status, "success")
                                || !memberInfoApiResponse.state
                                || null == memberInfoApiResponse.data) {
                            dataValid = false;
                            if (mLoadingView != null) {
                                mLoadingView.hide();
                            }
                            showMessage(R.string.label_userinfo_faile, mFrameLayout);
                        }

                        return dataValid;
                    }
                })
                .subscribe(new Consumer<BaseBean<MemberInfo>>() {
                    @Override
                    public void accept(BaseBean<MemberInfo> memberInfoApiResponse) {
                        // The member's name, avatar and member_id are copied into the UserInfo
                        // fields nickname, figureurl and memberId.
                        UserInfo userInfo = new UserInfo();
                        MemberInfo memberInfo = memberInfoApiResponse.data;
                        if (null != memberInfo) {
                            userInfo.nickname = memberInfo.name;
                            userInfo.figureurl = memberInfo.avatar;
                            userInfo.memberId = memberInfo.member_id;
                            application.setUserInfo(userInfo);
                            if (mLoadingView != null) {
                                mLoadingView.hide();
                            }

                        } else {
                            if (mLoadingView != null) {
                                mLoadingView.hide();
                            }
                            showMessage(R.string.label_userinfo_faile, mFrameLayout);
                        }
                        // Reached whenever the filter let the response through, so a valid member
                        // response always ends in the success path.
                        loginSuccesReturn();
                    }
                }, new ThrowConsumer(this, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable e) {
                        mLoadingView.hide();
                        showMessage(R.string.label_userinfo_faile, mFrameLayout);
                    }
                }));
    }

    /**
     * Copies every key of the stored authorization map, then adds or overwrites normalized fields.
     * openid falls back to uid, unionid is added only when non-empty, nickName comes from "name"
     * and headPic from "iconurl". gender is "1" for "男", "2" for "女" and "0" for anything else,
     * null included. If no map is stored, the platform info is requested again and processed the
     * same way.
     */
    private void uploadThridUserInfo() {
        if (null != mCurrentThirdParamsMap) {
            HashMap<String, String> map = new HashMap<>();
            Set<String> keyset = mCurrentThirdParamsMap.keySet();
            for (String key : keyset) {
                String value = mCurrentThirdParamsMap.get(key);
                map.put(key, value);
            }

            String openid = mCurrentThirdParamsMap.get("openid");
            if (TextUtils.isEmpty(openid)) {
                openid = mCurrentThirdParamsMap.get("uid");
            }
            String unionid = mCurrentThirdParamsMap.get("unionid");
            String nickname = mCurrentThirdParamsMap.get("name");
            String sexString = mCurrentThirdParamsMap.get("gender");
            String headimgurl = mCurrentThirdParamsMap.get("iconurl");
            int gender = 0;
            if (TextUtils.equals(sexString, "男")) {
                gender = 1;
            } else if (TextUtils.equals(sexString, "女")) {
                gender = 2;
            }
            if (!TextUtils.isEmpty(unionid)) {
                map.put("unionid", unionid);
            }
            map.put("openid", openid);
            map.put("nickName", nickname);
            map.put("headPic", headimgurl);
            map.put("gender", gender + "");
            uploadUserInfo(map);
        } else {
            // The fallback asks again for mCurrentPlatForm. A null map in onComplete sends
            // nothing. An error hides the loader, and a cancel does nothing.
            mShareApi.getPlatformInfo(this, mCurrentPlatForm, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (null != map) {
                        HashMap<String, String> parametersMap = new HashMap<>();
                        Set<String> keyset = map.keySet();
                        for (String key : keyset) {
                            String value = map.get(key);
                            parametersMap.put(key, value);
                        }

                        String openid = map.get("openid");
                        if (TextUtils.isEmpty(openid)) {
                            openid = map.get("uid");
                        }
                        String unionid = map.get("unionid");
                        String nickname = map.get("name");
                        String sexString = map.get("gender");
                        String headimgurl = map.get("iconurl");
                        int gender = 0;
                        if (TextUtils.equals(sexString, "男")) {
                            gender = 1;
                        } else if (TextUtils.equals(sexString, "女")) {
                            gender = 2;
                        }
                        if (!TextUtils.isEmpty(unionid)) {
                            parametersMap.put("unionid", unionid);
                        }
                        parametersMap.put("openid", openid);
                        parametersMap.put("nickName", nickname);
                        parametersMap.put("headPic", headimgurl);
                        parametersMap.put("gender", gender + "");

                        uploadUserInfo(parametersMap);
                    }


                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    if (mLoadingView != null) {
                        mLoadingView.hide();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

    }

    /**
     * Any successful response moves on to getLoginUserInfo; the Status content is not inspected.
     * On error the loader is hidden and an upload-failure message shown.
     */
    private void uploadUserInfo(HashMap<String, String> map) {
        UserApi userApi = RetrofitService.getInstance().getApiService(UserApi.class);
        userApi.postUserInfo(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Status>>() {
                    @Override
                    public void accept(ApiResponse<Status> Status) {
                        getLoginUserInfo();
                    }
                }, new ThrowConsumer(this, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable e) {
                        mLoadingView.hide();
                        showMessage(R.string.label_third_upolad_user_info, mFrameLayout);
                    }
                }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The log call runs only when data is non-null, since it includes data.toString().
        if (null != data) {
            Log.i(TAG, "onActivityResult: requestcode: " + requestCode + "   resultCode: " + resultCode + "  data:" + data.toString());
        }

        // A successful registration uploads a minimal profile: the returned account under
        // "nickName" and gender "0". The upload then flows into getLoginUserInfo and
        // loginSuccesReturn like the other login paths.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            HashMap<String, String> map = new HashMap<>();
            map.put("nickName", data.getStringExtra(KEY_ACCOUNT));
            map.put("gender", 0 + "");
            uploadUserInfo(map);
            mLoadingView.show();
        }

    }

    /**
     * Reads member_id from the application's getUser_2, passes it to UmengUtil.addAlignsId, and
     * posts a LoginStatusChanged("success") event under code 34. It also stores the id under
     * "memerId_l". When the launching intent's "value1" extra is 56, event 88 is posted as well.
     * Then the screen finishes.
     */
    private void loginSuccesReturn() {
        int memberId = RMApplication.getInstance().getUser_2().member_id;
        UmengUtil.addAlignsId("" + memberId);//打点用户id
        EventBusUtil.postEvent(34, new LoginStatusChanged("success"));
        RMSharedPreference.getInstance().setValue("memerId_l", memberId);
        Intent intent = getIntent();
        if (null != intent && intent.getIntExtra("value1", 0) == 56) {
            EventBusUtil.postEvent(88);
        }
        finish();
    }

    /**
     * Every exit reports RESULT_OK to the caller, including the back arrow and quick login, so the
     * result code alone cannot tell whether a login succeeded.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Layout inflated by BaseActivity. It must contain every id bound or clicked above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }
}
