/*
 * Acts as a go-between screen for social sharing. create reads the title, text, link, image
 * sources and flags from the launching intent, then posts startShare, which opens the Umeng share
 * board with a chosen platform list. Tapping a platform runs ShareBoardLisenerImpl, which picks a
 * thumbnail, wraps the content as a mini-program card or a web link, and shares it. The share
 * callbacks, the board's dismiss listener and the server reply all end in finish, which hands
 * mShareStatus back to the caller as an extra on an OK result.
 */
package com.quanevel.rm.activitys.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.quanevel.rm.R;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ShareManager;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 分享中转页面
 */

public class ShareDummyActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0B100_0000_0000_0100;

    /**
     * Intent extra keys read once in create; the caller fills them before starting this activity.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_URL = "url";
    public static final String KEY_IMAG_URL = "imageUrl";
    /**
     * Path of a local image file, used as the thumbnail only for the optimized mini-program card
     * (KEY_IS_OPTI together with KEY_XCX_CARD).
     */
    public static final String KEY_IMAG_PATH = "imagePath";
    public static final String KEY_IMAGE_RES_ID = "imageResId";
    /**
     * Read as a Parcelable bitmap; it is used only when a card is shared to WEIXIN with the
     * screenshot flag set.
     */
    public static final String KEY_BITMAP = "bitmap";
    public static final String KEY_SHARE_INTEGRAL_TYPE = "shareIntegralType";
    /**
     * Despite the name, the value is read as an int media type (MEDIA_TYPE_ALL or
     * MEDIA_TYPE_WEIXIN_CIRCLE), not as a list.
     */
    public static final String KEY_SHARE_MEDIA_LIST = "list"; // 要分享的类型
    /**
     * Key of the boolean result extra that finish writes back onto the launching intent.
     */
    public static final String KEY_SHARE_STATUS = "shareStatus";
    public static final String KEY_IS_OPTI = "isopti"; // 优化新版小程序
    private boolean mIsOpti;

    public static final String KEY_XCX_CARD = "xcxcard";
    public static final String KEY_XCX_SCREEN_SHOT = "xcxsscreenshot";
    /**
     * Mini-program page path; the URL-encoded share link is appended to it as the redirect value.
     */
    public static final String MIN_PATH_PREFIX = "/pages/index/index?redirect=";
    private boolean isxcxCard; // 分享小程序卡片
    private boolean isxcxScreenShot; // 分享小程序卡片是否截图
    private Bitmap mBitmap; // 截图的bitmap

    /**
     * 分享的类型
     */
    private int mMediaType;

    public static final int MEDIA_TYPE_ALL = 0;
    public static final int MEDIA_TYPE_WEIXIN_CIRCLE = 1;
    private String imgPath;

    private String mTitle;
    private String mContent;
    private String mUrl;
    private int mImageResId;
    private String mImgUrl;

    /**
     * 分享获取的积分类型
     */
    private int mShareIntegralType;

    /**
     * 分享是否成功
     */
    private boolean mShareStatus;

    /**
     * Handles a tap on one platform of the share board; each tap builds a fresh ShareAction aimed
     * at that platform alone.
     */
    class ShareBoardLisenerImpl implements ShareBoardlistener {

        @Override
        public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
            ShareAction shareAction = new ShareAction(ShareDummyActivity.this);

            /*
             * share_media  点击的平台类型
             */
            UMImage oneImage = null;

            // Thumbnail precedence: the local file for the optimized card, else the screenshot
            // bitmap for a card shared to WEIXIN, else the resource id, else the URL image below.
            // The optimized-card branch never checks the resource id, so an empty imgPath there
            // falls straight to mImgUrl.
            if(isxcxCard && mIsOpti) {  // 优化版小程序卡片

                if(!TextUtils.isEmpty(imgPath)) {
                    File file = new File(imgPath);
                    oneImage = new UMImage(ShareDummyActivity.this, file);  // 本地文件分享
                }

            } else if (isxcxCard && share_media == SHARE_MEDIA.WEIXIN && isxcxScreenShot && mBitmap != null) {
                // 分享小程序的时候， 如果前面已经截过图
                oneImage = new UMImage(ShareDummyActivity.this, mBitmap);
            } else if (mImageResId != 0) {
                oneImage = new UMImage(ShareDummyActivity.this, mImageResId);
            }

            // 没有其他图片时使用url图片
            if (oneImage == null) {
                // Example: a plain link with mImageResId 0 and no card flags reaches this line and
                // uses mImgUrl as the thumbnail.
                oneImage = new UMImage(ShareDummyActivity.this, mImgUrl);
            }

            // Only WEIXIN gets a mini-program card; other platforms, and cards sent to
            // WEIXIN_CIRCLE, take the web link branch below.
            if (isxcxCard && mIsOpti && share_media == SHARE_MEDIA.WEIXIN) {  // 优化版小程序卡片
                String result;
                try {
                    result = URLEncoder.encode(mUrl,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // UTF-8 support is required of every Java runtime, so this raw-link fallback
                    // is not expected to run.
                    result = mUrl;
                }

                UMMin uMin = new UMMin(mUrl);
                uMin.setThumb(oneImage);
                uMin.setTitle(mTitle);
                uMin.setDescription(mContent);
                uMin.setUserName("YOUR_MINI_PROGRAM_ID");  // 小程序的id
                uMin.setPath(MIN_PATH_PREFIX + result);  // 小程序的跳转地址
                shareAction.withMedia(uMin);
            } else if (isxcxCard && share_media == SHARE_MEDIA.WEIXIN) {
                String result;
                try {
                    result = URLEncoder.encode(mUrl,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    result = mUrl;
                }
                UMMin uMin = new UMMin(mUrl);
                uMin.setThumb(oneImage);
                uMin.setTitle(mTitle);
                uMin.setDescription(mContent);
                uMin.setUserName("YOUR_MINI_PROGRAM_ID");  // 小程序的id
                uMin.setPath(MIN_PATH_PREFIX + result);  // 小程序的跳转地址
                shareAction.withMedia(uMin);
            }
            else {
                // Every other platform, and any non-card share, gets a web link carrying the
                // chosen thumbnail.
                UMWeb web = new UMWeb(mUrl);
                web.setTitle(mTitle);  // 标题
                web.setThumb(oneImage); // 缩略图
                web.setDescription(mContent); // 描述
                shareAction.withMedia(web);
            }

            // 设置点击板块, 并设置监听器
            shareAction.setPlatform(share_media).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    LogUtil.i("分享开始： " + share_media);
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    LogUtil.i("分享结果： " + share_media);
                    // Set first, so every later finish reports success, whichever of the paths
                    // below closes the activity.
                    mShareStatus = true;

                    try {
                        // 数据统计, 分享成功才统计
                        ShareManager.mobclickUmSharePlateFormData(ShareDummyActivity.this, share_media);
                    } catch (Exception e) {
                        // 统计失败时忽略
                    }

                    // 关闭, 调用回调不回来, 分享没有结果
                    Observable.just(1)
                            .delay(800, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(integer -> finish());

                    // 登录状态
                    String loginStatus = RMApplication.getInstance().getUser_2().login_status;
                    // Only a logged-in user reports the share to the server, and login_status must
                    // equal success exactly. The 800 ms timer above also finishes the activity, so
                    // a slow reply may be dropped by the DESTROY binding.
                    if (TextUtils.equals(loginStatus, "success")){

                        // Sends the integral type and the platform code mapped from share_media;
                        // the request runs on the io scheduler and the result comes back on the
                        // main thread.
                        RetrofitService.getInstance().getApiService(UserApi.class)
                                .shareSuccessCallback(mShareIntegralType, ShareManager.getPlateformBySHARE_MEDIA(share_media))
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<ApiResponse<Status>>() {
                                    @Override
                                    public boolean test(ApiResponse<Status> statusApiResponse) {
                                        // A null response or null data counts as no reward: the
                                        // activity finishes and the item is filtered out, so the
                                        // consumer below never receives a null Status.
                                        boolean isShare = (statusApiResponse != null && statusApiResponse.data != null);
                                        if (!isShare) {
                                            finish();
                                        }
                                        return isShare;
                                    }
                                })
                                .map(new Function<ApiResponse<Status>, Status>() {
                                    @Override
                                    public Status apply(ApiResponse<Status> statusApiResponse) {
                                        return statusApiResponse.data;
                                    }
                                }).subscribe(new Consumer<Status>() {
                            @Override
                            public void accept(Status status) throws Exception {
                                // Shows the server's own message through the application context,
                                // so the toast is not tied to this finishing activity.
                                Toast.makeText(RMApplication.getInstance().getApplicationContext(), status.msg, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed report still closes; mShareStatus stays true because
                                // the share itself succeeded.
                                finish();
                            }
                        });
                    } else {
                        // Users who are not logged in get a generic success toast and no server
                        // call.
                        ToastUtils.show(RMApplication.getInstance().getApplicationContext(),
                                R.string.label_share_success);
                        finish();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    LogUtil.i("分享失败： " + share_media + "    ---> throwable:" + throwable.getMessage());
                    // Failure and cancel leave mShareStatus false, so the caller receives false
                    // under KEY_SHARE_STATUS.
                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(),
                            R.string.label_share_faile);
                    finish();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    LogUtil.i("分享取消 :  " + " " + share_media);
                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(),
                            R.string.label_share_cancle);
                    finish();
                }
            }).share();  // 进行分享
        }
    }


    /**
     * The window content view, used only to post startShare once the view is attached.
     */
    @BindView(android.R.id.content)
    View rootView;

    @Override
    protected void create(Bundle savedInstanceState) {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra(KEY_TITLE);
        mContent = intent.getStringExtra(KEY_CONTENT);
        // 0 means no drawable resource; the thumbnail logic treats 0 as absent.
        mImageResId = intent.getIntExtra(KEY_IMAGE_RES_ID, 0);
        mUrl = intent.getStringExtra(KEY_URL);
        mImgUrl = intent.getStringExtra(KEY_IMAG_URL);
        mBitmap = intent.getParcelableExtra(KEY_BITMAP);
        mShareIntegralType = intent.getIntExtra(KEY_SHARE_INTEGRAL_TYPE, 0);
        // A missing extra defaults to MEDIA_TYPE_ALL, the full platform list.
        mMediaType = intent.getIntExtra(KEY_SHARE_MEDIA_LIST, MEDIA_TYPE_ALL);

        isxcxCard = intent.getBooleanExtra(KEY_XCX_CARD, false);
        isxcxScreenShot = intent.getBooleanExtra(KEY_XCX_SCREEN_SHOT, false); // 默认是没有截图
        mIsOpti = intent.getBooleanExtra(KEY_IS_OPTI, false);
        imgPath = intent.getStringExtra(KEY_IMAG_PATH);

        // Posting defers opening the board until the content view is attached, since the board is
        // shown as a popup over this window.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                startShare();
            }
        });
    }

    private void startShare() {
        // Sets up the Umeng SDK through PushHelper when it is not yet initialized, before any
        // share object is built.
        if(!UMConfigure.isInit) {
            PushHelper.init(getApplicationContext());
        }



        ShareBoardConfig config = new ShareBoardConfig();
        // Closing the board without choosing a platform ends the activity.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        ShareAction shareAction = new ShareAction(this);

        // Example: mMediaType 1 shows only WEIXIN_CIRCLE; 0 or any other number shows
        // ShareManager.displaylist.
        if (mMediaType != MEDIA_TYPE_ALL) {
            if (mMediaType == MEDIA_TYPE_WEIXIN_CIRCLE) {
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                shareAction.setDisplayList(ShareManager.displaylist);
            }
        } else {
            shareAction.setDisplayList(ShareManager.displaylist);
        }

        // Each platform tap goes to ShareBoardLisenerImpl, which builds its own ShareAction; this
        // one only lays out and opens the board.
        shareAction.setShareboardclickCallback(new ShareBoardLisenerImpl()).open(config);

    }

    @Override
    public void finish() {
        // The result code is always RESULT_OK, so callers read KEY_SHARE_STATUS to tell success
        // from failure or cancel. The extra is put on this activity's own launch intent, which is
        // then passed back as the result data.
        setResult(Activity.RESULT_OK, getIntent().putExtra(KEY_SHARE_STATUS, mShareStatus));
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_dummy;
    }
}
