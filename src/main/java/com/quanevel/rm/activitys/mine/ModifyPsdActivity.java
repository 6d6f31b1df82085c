/*
 * Lets the user change their password. create sets the toolbar title and back arrow, then wires
 * one Rx chain to the confirm button. Each click passes four filters in turn: they read the old,
 * new and repeated new password into fields, and the chain stops at the first empty value or at a
 * mismatch. It then sends MD5 hashes of the old and new passwords through UserApi.modifyPsd on the
 * io scheduler. The reply is unwrapped to a Status whose update_status picks between a success
 * toast that closes the screen and the server's error_msg.
 */
package com.quanevel.rm.activitys.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.LoadingView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ModifyPsdActivity extends BaseActivity {
    @BindView(R.id.til_new_psd)
    TextInputLayout mNewPsdTextInputLayout;
    @BindView(R.id.til_old_psd)
    TextInputLayout mOldPsdTextInputLayout;
    @BindView(R.id.til_seconds_new_psd)
    TextInputLayout mSecondsNewPsdInputLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appBar)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.btn_confirm)
    View mConfirmView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    /**
     * Each filter sets its own field on every click before any later step reads it, so the three
     * empty checks must run before the equality check and the request.
     */
    private String mOldPsd, mSecondNewPsd, mNewPsd;

    @Override
    protected void create(Bundle savedInstanceState) {
        setToolBar();
        initListener();
    }

    private void setToolBar() {
        mTitleView.setText(R.string.page_modify_psd);
        AppHelper.setViewElevation(mAppbarLayout, getResources().getDimension(R.dimen.dp_2));
        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        // The back arrow just finishes the activity, sets no result and drops anything typed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mOldPsdTextInputLayout);
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mNewPsdTextInputLayout);
        AppHelper.addTextInputLayoutErrorEnableTextChangeListener(this, mSecondsNewPsdInputLayout);
        // throttleFirst passes the first click in each two-second window and drops the rest, so a
        // double tap sends one request; bindUntilEvent(DESTROY) ends the click stream when the
        // activity is destroyed.
        RxView.clicks(mConfirmView).throttleFirst(2, TimeUnit.SECONDS)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Throwable {
                        // The text is not trimmed, so a value of only spaces, such as "  ", passes
                        // TextUtils.isEmpty and goes on.
                        mOldPsd = mOldPsdTextInputLayout.getEditText().getText().toString();
                        if (TextUtils.isEmpty(mOldPsd)) {
                            showMessage(R.string.label_not_empty, mAppbarLayout);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Throwable {
                        mNewPsd = mNewPsdTextInputLayout.getEditText().getText().toString();
                        if (TextUtils.isEmpty(mNewPsd)) {
                            showMessage(R.string.label_not_empty, mAppbarLayout);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Throwable {
                        mSecondNewPsd = mSecondsNewPsdInputLayout.getEditText().getText().toString();
                        if (TextUtils.isEmpty(mSecondNewPsd)) {
                            showMessage(R.string.label_not_empty, mAppbarLayout);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Throwable {
                        // The two new entries must match exactly. For example "abc" against "abc "
                        // fails here, and the mismatch is shown both as a message and as the
                        // repeat field's error text.
                        if (!TextUtils.equals(mNewPsd, mSecondNewPsd)) {
                            showMessage(R.string.label_twice_psd_not_equlse, mAppbarLayout);
                            mSecondsNewPsdInputLayout.setErrorEnabled(true);
                            mSecondsNewPsdInputLayout.setError(getString(R.string.label_twice_psd_not_equlse));
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<Object, ObservableSource<ApiResponse<Status>>>() {
                    @Override
                    public Observable<ApiResponse<Status>> apply(Object o) throws Throwable {
                        // This runs on the main thread set by the observeOn above, so it can show
                        // the loader and hide the keyboard before the request is built.
                        mLoadingView.show();
                        AppHelper.hideSoftInputLayout(ModifyPsdActivity.this, mNewPsdTextInputLayout,
                                mOldPsdTextInputLayout, mSecondsNewPsdInputLayout);
                        // Only the hashed old and new passwords are sent; the repeat entry is
                        // never sent. Errors in this inner request go to ThrowConsumer and are
                        // then turned into completion by onErrorComplete, so one failed request
                        // does not end the outer click stream and the next click can retry.
                        return RetrofitService.getInstance().getApiService(UserApi.class)
                                .modifyPsd(AppHelper.encryptMD5(mOldPsd), AppHelper.encryptMD5(mNewPsd))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new ThrowConsumer(ModifyPsdActivity.this, mCoordinatorLayout, mLoadingView, new ThrowConsumer.OnThrowActionErrorListener() {
                                    @Override
                                    public void onThrowActionError(Throwable throwable) {
                                        mConfirmView.setEnabled(true);
                                    }
                                }))
                                .onErrorComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ApiResponse<Status>>bindToLifecycle())
                .filter(new Predicate<ApiResponse<Status>>() {
                    @Override
                    public boolean test(ApiResponse<Status> response) throws Throwable {
                        // A null response or one without data is dropped here, and no later step
                        // would hide the loader, so it is hidden now.
                        boolean success = response != null && response.data != null;
                        if (!success) {
                            mLoadingView.hide();
                        }
                        return success;
                    }
                })
                .map(new Function<ApiResponse<Status>, Status>() {
                    @Override
                    public Status apply(ApiResponse<Status> response) throws Throwable {
                        return response.data;
                    }
                })
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Throwable {
                        mLoadingView.hide();
                        mConfirmView.setEnabled(true);
                        // Only the exact string "success" counts. Any other update_status, null
                        // included, keeps the screen open and shows error_msg on the coordinator
                        // layout.
                        if (TextUtils.equals("success",status.update_status)) {
                            showToastMessage(R.string.label_modify_psd_success);
                            finish();
                        }else{
                            showMessage(status.error_msg,mCoordinatorLayout);
                        }
                    }
                }, new ThrowConsumer(this, mCoordinatorLayout, mLoadingView, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        // Reached only for errors outside the inner request, because that request
                        // already turns its own errors into completion.
                        mConfirmView.setEnabled(true);
                    }
                }));

    }

    @Override
    protected int getLayoutResId() {
        // Must contain every id bound by the annotations above.
        return R.layout.activity_modify_psd;
    }
}
