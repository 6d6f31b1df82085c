/*
 * Edits the signed-in user's avatar, nickname, gender and birthday on one screen. mUserInfo is the
 * single working copy: loadUserInfo replaces it from the server, and each editor changes one field
 * of it and calls saveUserInfo, which posts all four fields together. When the save is accepted,
 * the copy is stored in the application and redrawn; when it is rejected, the screen reloads from
 * the server and drops the local change. A new avatar is first uploaded as an image, and its
 * returned URL is then saved the same way.
 */
package com.quanevel.rm.activitys.mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.SelectPicActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.FileManager;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.LoadingView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息：头像、昵称、性别、生日
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Request code that routes the picture picker's result to onActivityResult.
     */
    private static final int REQUEST_CHOOSE_IMAGE_CODE = 201;
    //user_sex：0保密，1男，2女
    private static final String[] GENDERS = {"保密", "男", "女"};
    private SimpleDraweeView mAvatarView;
    private TextView mNickNameView;
    private TextView mGenderView;
    private TextView mBirthdayView;
    private LoadingView mLoadingView;
    /**
     * Starts empty so the pickers and saveUserInfo have an object before the first load returns; a
     * successful load replaces it.
     */
    private UserInfo mUserInfo = new UserInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        mAvatarView = findViewById(R.id.sdv_avatar);
        mNickNameView = findViewById(R.id.tv_nickname);
        mGenderView = findViewById(R.id.tv_gender);
        mBirthdayView = findViewById(R.id.tv_birthday);
        mLoadingView = findViewById(R.id.loadingView);
        // The picker's result returns through onActivityResult under REQUEST_CHOOSE_IMAGE_CODE.
        findViewById(R.id.rl_avatar).setOnClickListener(v -> SkipActivityService.toSelectPicActivity(this, true, true, true, REQUEST_CHOOSE_IMAGE_CODE));
        findViewById(R.id.rl_nickname).setOnClickListener(v -> editNickName());
        findViewById(R.id.rl_gender).setOnClickListener(v -> {
            OptionPicker picker = new OptionPicker(this);
            // The wheel opens on the current gender code, which is used directly as a position in
            // GENDERS.
            picker.getWheelView().setDefaultPosition(mUserInfo.gender);
            picker.setTitle("性别");
            picker.setOnOptionPickedListener((position, item) -> {
                // The picked position is stored as the code itself: 0, 1 or 2 in the order of
                // GENDERS.
                mUserInfo.gender = position;
                saveUserInfo();
            });
            picker.setData(Arrays.asList(GENDERS));
            picker.show();
        });
        findViewById(R.id.rl_birthday).setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Only the year and month are kept, and the dialog's month is zero-based, so picking
            // March 1990 stores "1990-03"; the dialog always opens on 1 January 1995 rather than
            // on the saved birthday.
            mUserInfo.birthday = String.format("%d-%02d", year, month + 1);
            saveUserInfo();
        }, 1995, 0, 1).show());
        loadUserInfo();
    }

    private void loadUserInfo() {
        mLoadingView.show();
        RetrofitService.getInstance().getApiService(UserApi.class)
                .getUserInfo()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    mLoadingView.hide();
                    // An empty or partial response leaves the current copy and views unchanged.
                    if (response != null && response.data != null && response.data.userInfo != null) {
                        mUserInfo = response.data.userInfo;
                        showUserInfo();
                    }
                }, new ThrowConsumer(this, mNickNameView, mLoadingView));
    }

    private void showUserInfo() {
        ImageManager.instance().disPlayImage(this, mAvatarView, mUserInfo.figureurl);
        mNickNameView.setText(mUserInfo.nickname);
        // gender is used as an array index, so it must be 0, 1 or 2.
        mGenderView.setText(GENDERS[mUserInfo.gender]);
        mBirthdayView.setText(mUserInfo.birthday);
    }

    private void editNickName() {
        EditText editText = new EditText(this);
        editText.setText(mUserInfo.nickname);
        new AlertDialog.Builder(this).setTitle("修改昵称").setView(editText)
                .setNegativeButton(R.string.label_cancle, null)
                .setPositiveButton(R.string.label_confirm, (dialog, which) -> {
                    // The nickname is trimmed before saving, and an empty result is still saved.
                    mUserInfo.nickname = editText.getText().toString().trim();
                    saveUserInfo();
                }).show();
    }

    /**
     * 保存资料：nickName、user_sex、user_pic、user_birthday
     */
    private void saveUserInfo() {
        // Every save sends all four fields, so a single edit also resends the others as they are
        // held in mUserInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", mUserInfo.nickname);
        params.put("user_sex", "" + mUserInfo.gender);
        params.put("user_pic", mUserInfo.figureurl);
        params.put("user_birthday", mUserInfo.birthday);
        mLoadingView.show();
        RetrofitService.getInstance().getApiService(UserApi.class)
                .postUserInfo(params)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    mLoadingView.hide();
                    // mUserInfo already holds the edit, so success only publishes and redraws it.
                    if (response != null && response.state) {
                        application.setUserInfo(mUserInfo);
                        showUserInfo();
                    } else {
                        showToastMessage("保存失败");
                        // Reloading replaces mUserInfo with the server's copy, which undoes the
                        // unsaved change on screen.
                        loadUserInfo();
                    }
                }, new ThrowConsumer(this, mNickNameView, mLoadingView));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests and cancelled picks are ignored.
        if (requestCode != REQUEST_CHOOSE_IMAGE_CODE || resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = data.getParcelableArrayListExtra(SelectPicActivity.KEY_BACK_URIS);
        if (uris == null || uris.isEmpty()) {
            return;
        }
        mLoadingView.show();
        // Only the first selected image is uploaded, into the head-image bucket.
        FileManager.instance().uploadImage(this, uris.get(0), FileManager.MODE_BUCKET_HEAD_IMAGE, new FileManager.OnImageUploadListener() {
            @Override
            public void onUploadStart(int imageCount) {
            }

            @Override
            public void onStart(int index, int count) {
            }

            @Override
            public void onGetTokenError() {
                // Token and upload failures only hide the loading view and leave the avatar
                // unchanged.
                mLoadingView.hide();
            }

            @Override
            public void onProgress(int index, double progress, int count) {
            }

            @Override
            public void onComplete(int index, String url, int count) {
                // The uploaded URL goes through the normal save path, which keeps the loading view
                // visible until the post ends.
                mUserInfo.figureurl = url;
                saveUserInfo();
            }

            @Override
            public void onError(int index, int count) {
                mLoadingView.hide();
            }

            @Override
            public void onUploadComplete() {
            }
        });
    }
}
