/*
 * Runs a picture picker as a pass-through screen: onCreate reads the selection options from the
 * launching intent and opens the PictureSelector gallery at once. The chosen images come back in
 * onActivityResult under RM_CHOOSE_IMG. They are converted by AppHelper.convertIntentData and
 * handed to the caller with RESULT_OK. The openAlbumed flag, set in onStop and checked in
 * onResume, closes the screen when the user comes back from the gallery without a result, so the
 * caller then sees the default RESULT_CANCELED.
 */
package com.quanevel.rm.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.quanevel.rm.R;
import com.quanevel.rm.utils.AppHelper;

import java.util.ArrayList;

public class SelectPicActivity extends AppCompatActivity {


    //上传图片 相关
    public static final String RMREQUEST_CODE = "rmrequestcode";
    /**
     * Key under which returnToBack places the selected items in the result intent.
     */
    public static final String KEY_BACK_URIS = "uris";
    public static final String KEY_SHOW_CAMERA = "camera";
    public static final String KEY_SINGLE = "single";
    public static final String KEY_MAX_CHOOSE_COUNT = "count";
    public static final String KEY_CLIP_PIC = "clip";
    /**
     * Together with KEY_PIC_SIZE_H these set the crop aspect ratio and output size, and only take
     * effect when cropping is on and both values are positive.
     */
    public static final String KEY_PIC_SIZE_W = "widht";
    public static final String KEY_PIC_SIZE_H = "height";


    private static final int REQUEST_CAMER = 0x301;
    private static final int REQUEST_CLIP = REQUEST_CAMER + 1;
    private static final int REQUEST_PHOTO = REQUEST_CLIP + 1;

    private static final int ITEM_TYPE_PICTURE = 0x201;
    private static final int ITEM_TYPE_CAMERA = ITEM_TYPE_PICTURE + 1;
    private static final int EDFAULT_CHOOSE_MAX_COUNT = 20;

    private static final int PERMISSION_READ_PHOTO_CAMER = 0x306;
    private static final int PERMISSION_REQUEST = 0x401;
    private static final int PERMISSION_READ_EXTRNAL_STORGAGE_REQUEST = PERMISSION_REQUEST + 1;

    //选择图片的请求码
    private static final int RM_CHOOSE_IMG = 121;


    private static String mAppDirimgPath;


    private static final int DATA_LOADED = 0x110;
    private static final int MAX_SIDE = 1200;   //最大边宽
    //裁剪图片宽高
    private static final int PIC_SIZE_W = 500;
    private static final int PIC_SIZE_H = 500;


    private static int mWebRequestCode;
    private int mMaxCount;
    private boolean isClip; //是否需要裁剪
    private boolean isShowCamera; //是否显示拍照
    private boolean isSingle; //是否单选


    private boolean openAlbumed = false;

    public SelectPicActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);


        isShowCamera = getIntent().getBooleanExtra(KEY_SHOW_CAMERA, true);
        isSingle = getIntent().getBooleanExtra(KEY_SINGLE, true);
        // A count supplied by the caller is used as given; without the extra the limit is 20, and
        // doSelectionPicture later raises anything below 2 up to 2.
        mMaxCount = getIntent().hasExtra(KEY_MAX_CHOOSE_COUNT) ? getIntent().getIntExtra(KEY_MAX_CHOOSE_COUNT, 1) : EDFAULT_CHOOSE_MAX_COUNT;
        // Cropping is forced off in multiple-selection mode even if the caller asked for it, so a
        // single-image pick is the only case that can crop.
        isClip = getIntent().getBooleanExtra(KEY_CLIP_PIC, true) && isSingle;
        mWebRequestCode = getIntent().getIntExtra(RMREQUEST_CODE, 0);

        // Missing size extras default to 0, which skips the fixed aspect ratio in
        // doSelectionPicture.
        int width = getIntent().getIntExtra(KEY_PIC_SIZE_W, 0);
        int height = getIntent().getIntExtra(KEY_PIC_SIZE_H, 0);
        doSelectionPicture(this, isSingle, isShowCamera, isClip, mMaxCount, width, height, RM_CHOOSE_IMG);
    }


    private void returnToBack(ArrayList list) {

        // The list is added to this activity's own launching intent, so the caller receives its
        // original extras back along with the selected items.
        setResult(Activity.RESULT_OK, getIntent().putParcelableArrayListExtra(KEY_BACK_URIS, list));
        this.finish();

    }

    /**
     * 打开相册 / 相机
     *
     * @param activity   context
     * @param isSingle   是否单选
     * @param isCamera   是否需要开启相机
     * @param isClip     是否需要裁剪
     * @param maxCount   多选最多可选张数
     * @param w          尺寸 w
     * @param h          尺寸 h
     * @param resultCode 返回码 requestCode
     */
    private void doSelectionPicture(Activity activity, boolean isSingle, boolean isCamera, boolean isClip, int maxCount, int w, int h, int resultCode) {

        // Example: a caller passing count 1 gets a limit of 2; in single mode the selector still
        // returns one image.
        maxCount = Math.max(2, maxCount);

        // The crop-related options below only matter when enableCrop receives true.
        PictureSelectionModel selectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                // 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxCount)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                // 多选 or 单选
                .selectionMode(isSingle ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)

                // 是否显示拍照按钮
                .isCamera(isCamera)
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .glideOverride(165, 165)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度



                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .minimumCompressSize(300)// 小于300kb的图片不压缩
                .synOrAsy(true)
                .cropCompressQuality(75)
                .enableCrop(isClip)// 是否裁剪
                .compress(true)// 是否压缩
                .isDragFrame(true)

        ;

        //裁剪比例
        if (isClip && w > 0 && h > 0) {
            // Locks the crop frame to w:h and crops to w×h, e.g. 500 and 500 give a square 500×500
            // result.
            selectionModel
                    .withAspectRatio(w, h)
                    .cropWH(w, h);
        }

        // Launches the gallery with RM_CHOOSE_IMG as the request code, which onActivityResult
        // matches on.
        selectionModel.forResult(resultCode);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs once the gallery covers this screen, marking that the picker has been shown.
        if (openAlbumed == false) {
            openAlbumed = true;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        //重新打开 返回上个Activity
        if (openAlbumed) {
            this.finish();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code is ignored here and falls through to the
        // finish in onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == RM_CHOOSE_IMG) {
            Log.e("dev", "----onactiviytresutl--");

            //execute callback
            ArrayList mUris = (ArrayList) AppHelper.convertIntentData(data);
            // The converted list from the picker's result intent is returned as-is to the caller.
            returnToBack(mUris);

        }


    }



}
