/*
 * Resets a forgotten password by phone number: the user asks for an SMS code, then submits phone,
 * new password and code. Both actions are button clicks routed here by the generated binding, and
 * each first hides the keyboard and checks the phone field, stopping at the first failed check
 * with a message on the root view. Code requests are limited to one per 60 seconds through a
 * timestamp in RMSharedPreference, and they drive a one-second countdown on the code button, held
 * in mDisposable and released in onDestroy. Submitting sends the password as an MD5 digest and
 * closes the screen only when the server reports success.
 */
package com.quanevel.rm.activitys.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 找回密码界面
 */
public class FindPsdActivity extends BaseActivity {
    //返回按钮
    @BindView(R.id.iv_left_arrow)
    ImageView mIvBack;
    //账号输入框
    @BindView(R.id.til_username)
    TextInputLayout mAccountTextInputLayout;
    //密码输入框
    @BindView(R.id.til_psd)
    TextInputLayout mPsdAccountTextInputLayout;
    //验证码输入框
    @BindView(R.id.til_check_code)
    TextInputLayout mCheckCodeTextInputLayout;
    //获取验证码按钮
    @BindView(R.id.btn_check_code)
    AppCompatButton mCheckCodeButton;
    //提交按钮
    @BindView(R.id.btn_confirm)
    AppCompatButton mConfirmButton;
    //根布局
    @BindView(R.id.rootview)
    View mRootView;
    //loading 控件
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    //定时Observable
    private Observable<Long> mIntervalObservale;

    /**
     * Seconds left on the resend countdown; it is set in sendCheckCode and then read and
     * decremented only on the main thread by the timer's observer.
     */
    private long mCount = 0;

    /**
     * Handle to the countdown subscription, set in onSubscribe and disposed when the count runs
     * out or in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_psd;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        LightStatusBarUtils.setLightStatusBar(this, true);
        setToolBar();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mAccountTextInputLayout);
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mPsdAccountTextInputLayout);
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mCheckCodeTextInputLayout);
    }

    /**
     * 初始化toolbar
     */
    private void setToolBar() {
        mIvBack.setOnClickListener(view -> finish());
        mEtPhone.setTypeface(AppHelper.getFontTypeFace(this, 3));
    }

    public void showPsd() {

    }

    /**
     * 确认修改 逻辑
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        //隐藏软键盘
        AppHelper.hideSoftInputLayout(this, mAccountTextInputLayout, mPsdAccountTextInputLayout, mCheckCodeTextInputLayout);
        // The phone is read from the account layout's edit text; sendCheckCode repeats the same
        // empty and format checks.
        String phone = mAccountTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.label_phone_number_is_not_empty, mRootView);
            return;
        }
        if (!RegExpUtil.isMobileNumber(phone)) {
            showMessage(R.string.label_phone_number_incorrect, mRootView);
            return;
        }
        String psd_account = mPsdAccountTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(psd_account)) {
            showMessage(R.string.label_psd_is_not_empty, mRootView);
            return;
        }
        String checkcode = mCheckCodeTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(checkcode)) {
            showMessage(R.string.label_check_code_is_not_empty, mRootView);
            return;
        }
        // Reached only after all four checks pass; the password is hashed inside retsetPsd, not
        // here.
        retsetPsd(phone, psd_account, checkcode);
    }

    /**
     * 找回密码 提交 网络请求
     */
    private void retsetPsd(String phone, String psd_account, String checkcode) {
        // The loading view and the disabled button block a second submit while the request runs;
        // the completion action restores both, and on error ThrowConsumer's listener re-enables
        // the button.
        mLoadingView.show();
        mConfirmButton.setEnabled(false);
        RetrofitService.getInstance()
                .getApiService(UserApi.class)
                .ressetPsd(phone, AppHelper.encryptMD5(psd_account), checkcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Status>>() {
                    @Override
                    public void accept(ApiResponse<Status> statusApiResponse) {
                        // A null response or null data counts as failure; data with any status
                        // other than success shows the server's error_msg.
                        if (null != statusApiResponse && null != statusApiResponse.data) {
                            if (TextUtils.equals("success", statusApiResponse.data.status)) {
                                showToastMessage(R.string.label_reset_psd_success);
                                // The screen closes only on success, so after a failure the
                                // filled-in form stays for another try.
                                finish();
                            } else {
                                showMessage(statusApiResponse.data.error_msg, mRootView);
                            }
                        } else showMessage(R.string.label_reset_psd_faile, mRootView);
                    }
                }, new ThrowConsumer(this, mRootView, mLoadingView, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        // RxJava skips the completion action after an error, so the button has to
                        // be re-enabled here.
                        mConfirmButton.setEnabled(true);
                    }
                }), new Action() {
                    @Override
                    public void run() {
                        mConfirmButton.setEnabled(true);
                        mLoadingView.hide();
                    }
                });

    }

    /**
     * 发送短信验证码
     * <p>
     * 监听获取验证码按键 逻辑
     */
    @OnClick(R.id.btn_check_code)
    public void sendCheckCode() {
        //隐藏软键盘
        AppHelper.hideSoftInputLayout(this, mAccountTextInputLayout, mPsdAccountTextInputLayout, mCheckCodeTextInputLayout);
        String phone = mAccountTextInputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage(R.string.label_phone_number_is_not_empty, mRootView);
            return;
        }
        if (!RegExpUtil.isMobileNumber(phone)) {
            showMessage(R.string.label_phone_number_incorrect, mRootView);
            return;
        }
        //获取发送短信时间
        long lastTime = RMSharedPreference.getInstance().getLastSmsTime();
        long diffTime = System.currentTimeMillis() - lastTime;
        // Seconds left is 60 minus the whole seconds elapsed: a diffTime of 25,400 ms gives 60 -
        // 25 = 35s. A zero or negative diffTime shows 0s.
        if (diffTime < 60 * 1000) {
            //小于60S后重新获取即提示
            showMessage("短信验证码请求过快，请" + (60 - (diffTime > 0 ? diffTime / 1000 : 60)) + "" +
                    "s后重试", mRootView);
            return;
        }

        //保存本次发送短信时间
        RMSharedPreference.getInstance().saveLastSmsTime(System.currentTimeMillis());

        // The timestamp is saved before the request is sent, so even a failed request blocks a new
        // one for 60 seconds. The button shows 60S at once, the first tick shows 59S, and the 60th
        // tick finds mCount at 0 and restores the label, which matches the throttle window.
        mCount = 60;
        mCheckCodeButton.setText(mCount + "S");
        mCount--;
        mCheckCodeButton.setEnabled(false);
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that both the zero-count branch and onDestroy can stop the
                        // timer.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mCount <= 0) {
                            mCheckCodeButton.setText(R.string.label_check_code);
                            // disposing does not call onComplete, so re-enable here
                            mCheckCodeButton.setEnabled(true);
                            if (null != mDisposable) {
                                // interval never ends by itself; without this, a tick would arrive
                                // every second and set the label again.
                                mDisposable.dispose();
                            }
                        } else {
                            mCheckCodeButton.setText(mCount + "S");
                            mCount--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Since the interval only stops through disposal or an error, this is the
                        // only other path that gives the button back.
                        mCheckCodeButton.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        mCheckCodeButton.setEnabled(true);
                    }
                });

        //网络请求
        RetrofitService.getInstance()
                .getApiService(UserApi.class)
                .senCheckCode(phone, 2)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Status>>() {
                    // This request runs alongside the countdown rather than after it. A success
                    // status shows nothing because the running countdown already serves as
                    // feedback; only a non-success status or missing data produces a message.
                    @Override
                    public void accept(ApiResponse<Status> statusResponse) throws
                            Throwable {
                        if (null != statusResponse && null != statusResponse.data) {
                            if (!TextUtils.equals(statusResponse.data.status, "success"))
                                showMessage(statusResponse.data.error_msg, mRootView);
                        } else {
                            showMessage(R.string.label_sms_code_get_fail, mRootView);
                        }
                    }
                }, new ThrowConsumer(this, mRootView, null, new ThrowConsumer
                        .OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        // Neither the countdown nor the saved timestamp is rolled back, so after a
                        // failed request the user still waits out the 60 seconds.
                        showToastMessage(R.string.label_sms_code_get_fail);
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so no tick touches the views of a destroyed
        // screen.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
