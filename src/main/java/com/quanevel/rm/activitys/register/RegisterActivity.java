/*
 * Registration screen that validates a phone number, requests an SMS code and submits phone, code
 * and password. create wires the back arrow, the code button and the confirm button, and both
 * actions start from getPhone, which checks the number shared by the two flows. sendCheckCode
 * keeps the last send time in RMSharedPreference, runs a 60-second countdown on the code button
 * and asks the server for a type 0 code. register checks the code and password fields, submits
 * them, and on success stores the user on the application and returns the phone number to the
 * caller before finishing.
 */
package com.quanevel.rm.activitys.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 注册页面：手机号、短信验证码、密码；成功后带回昵称（账号）给登录页
 */
public class RegisterActivity extends BaseActivity {
    private View mRootView;
    private TextInputLayout mAccountTextInputLayout;
    private TextInputLayout mCheckCodeTextInputLayout;
    private TextInputLayout mPsdTextInputLayout;
    private Button mCheckCodeButton;
    private LoadingView mLoadingView;
    /**
     * Holds only the countdown subscription, which onDestroy disposes; the two network calls are
     * tied to the activity by bindToLifecycle instead.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // Anchor view for every showMessage call on this screen.
        mRootView = findViewById(R.id.rootview);
        mAccountTextInputLayout = findViewById(R.id.til_username);
        mCheckCodeTextInputLayout = findViewById(R.id.til_check_code);
        mPsdTextInputLayout = findViewById(R.id.til_psd);
        mCheckCodeButton = findViewById(R.id.btn_check_code);
        mLoadingView = findViewById(R.id.loadingView);
        findViewById(R.id.iv_left_arrow).setOnClickListener(v -> finish());
        mCheckCodeButton.setOnClickListener(v -> sendCheckCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> register());
    }

    /**
     * Hides the keyboard for all three fields, then returns the raw text (not trimmed) when it is
     * non-empty and RegExpUtil.isMobileNumber accepts it; otherwise it shows the rule that failed
     * and returns null, and both callers stop on null.
     */
    private String getPhone() {
        AppHelper.hideSoftInputLayout(this, mAccountTextInputLayout, mCheckCodeTextInputLayout, mPsdTextInputLayout);
        String phone = mAccountTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.label_phone_number_is_not_empty, mRootView);
            return null;
        }
        if (!RegExpUtil.isMobileNumber(phone)) {
            showMessage(R.string.label_phone_number_incorrect, mRootView);
            return null;
        }
        return phone;
    }

    /**
     * 发送注册验证码（type 0），60 秒内不能重发
     */
    private void sendCheckCode() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        // The last send time is read from RMSharedPreference, so the wait also holds across a
        // restart of this screen. Example: a code sent 15 s ago gives diffTime 15000, below 60000,
        // so the message says 60 - 15 = 45s.
        long diffTime = System.currentTimeMillis() - RMSharedPreference.getInstance().getLastSmsTime();
        if (diffTime < 60 * 1000) {
            showMessage("短信验证码请求过快，请" + (60 - diffTime / 1000) + "s后重试", mRootView);
            return;
        }
        // The time is saved before the request is made, so the 60-second wait starts even if the
        // request then fails.
        RMSharedPreference.getInstance().saveLastSmsTime(System.currentTimeMillis());
        mCheckCodeButton.setEnabled(false);
        // intervalRange(0, 61, 0, 1 s) emits 0 through 60 with the first value at once, so the
        // label goes 60S down to 0S over 60 seconds; on completion the label and the enabled state
        // are restored.
        mDisposable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe(i -> mCheckCodeButton.setText((60 - i) + "S"), e -> {
                }, () -> {
                    mCheckCodeButton.setText(R.string.label_check_code);
                    mCheckCodeButton.setEnabled(true);
                });
        RetrofitService.getInstance().getApiService(UserApi.class)
                .senCheckCode(phone, 0)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // No response or no data gives the generic failure message, and a status other
                    // than "success" shows the server's error_msg; on success nothing is shown and
                    // the countdown keeps running.
                    if (response == null || response.data == null) {
                        showMessage(R.string.label_sms_code_get_fail, mRootView);
                    } else if (!TextUtils.equals(response.data.status, "success")) {
                        showMessage(response.data.error_msg, mRootView);
                    }
                }, new ThrowConsumer(this, mRootView));
    }

    /**
     * Checks run in order phone, code, password; the first failure shows its message and returns
     * before the loading view appears.
     */
    private void register() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        String checkCode = mCheckCodeTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            showMessage(R.string.label_check_code_is_not_empty, mRootView);
            return;
        }
        String psd = mPsdTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showMessage(R.string.label_psd_is_not_empty, mRootView);
            return;
        }
        // The loading view is shown only once every check has passed; the success handler hides
        // it, and on error it goes to ThrowConsumer.
        mLoadingView.show();
        // The value sent as the password is AppHelper.encryptMD5(psd), not the text that was
        // typed.
        RetrofitService.getInstance().getApiService(UserApi.class)
                .register(phone, AppHelper.encryptMD5(psd), checkCode)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    mLoadingView.hide();
                    User user = response == null ? null : response.data;
                    // Success needs non-null data and a login_status of "success"; the user is
                    // then set on the application, and the phone number goes back under
                    // LoginActivity.KEY_ACCOUNT with RESULT_OK.
                    if (user != null && TextUtils.equals("success", user.login_status)) {
                        application.setUser(user);
                        setResult(RESULT_OK, new Intent().putExtra(LoginActivity.KEY_ACCOUNT, phone));
                        finish();
                    } else {
                        // Uses the server's error_msg when there is one, otherwise a fixed failure
                        // text.
                        showMessage(user != null && !TextUtils.isEmpty(user.error_msg) ? user.error_msg : "注册失败", mRootView);
                    }
                }, new ThrowConsumer(this, mRootView, mLoadingView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer changes the button after the activity is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
