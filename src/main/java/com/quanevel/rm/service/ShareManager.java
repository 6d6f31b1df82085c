/*
 * Shares app content to social platforms through the UMeng share SDK, in one of two ways. The
 * direct path, open(), shows a share board limited to displaylist; tapping a platform builds a web
 * card from the title, description, thumbnail and page URL and shares it there. The
 * ByDummyActivity path packs the same data into Intent extras and starts ShareDummyActivity for a
 * result on the calling Activity. After a successful direct share, a logged-in user's share is
 * reported to the server with its integral type and a platform string from
 * getPlateformBySHARE_MEDIA, and the server's message is shown as a toast. A user who is not
 * logged in sees a local toast instead. The singleton keeps no mutable state; every call needs a
 * live Activity, because both the board and startActivityForResult attach to it.
 */
package com.quanevel.rm.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.ShareDummyActivity;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.beans.Collocation;
import com.quanevel.rm.beans.CollocationDetail;
import com.quanevel.rm.beans.Goods;
import com.quanevel.rm.beans.GoodsDetail;
import com.quanevel.rm.beans.Hair;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.beans.WeatherToday;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ShareManager {
    private static final String TAG = "ShareManager";
    /**
     * Integral type codes, sent as shareIntegralType to the server callback and to
     * ShareDummyActivity. SHARE_TYPE_APP (0) is also passed as the shareType argument of
     * shareByDummyActivity.
     */
    public static final int SHARE_TYPE_APP = 0;
    public static final int SHARE_TYPE_SINGLE_GOODS = 1;
    public static final int SHARE_TYPE_COLLOCATION = 2;
    public static final int SHARE_TYPE_BEAUTY_PHOTO = 3;
    public static final int SHARE_TYPE_TODAY_CLOTHING = 4;
    public static final int SHARE_TYPE_HTML = 5;
    /**
     * Default description for the goods-detail shares, used in place of the goods' own text.
     */
    private static String TITLE = "给你看个好东西~";
    /**
     * The four platforms offered on the direct share board. getPlateformBySHARE_MEDIA also maps
     * SINA, which this board does not show.
     */
    public static final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * Holder-class singleton: ShareManagerHolder is initialised on the first call, and JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static final ShareManager instance() {
        return ShareManagerHolder.shareManager;
    }

    private static class ShareManagerHolder {
        private static final ShareManager shareManager = new ShareManager();
    }

    /**
     * Private, so instance() is the only way to get a ShareManager.
     */
    private ShareManager() {
    }

    /**
     * Shares the app's download page through the direct board, with the bundled logo drawable as
     * thumbnail and integral type SHARE_TYPE_HTML (5).
     */
    public void shareApp(Activity context) {
        open(context, "穿品商城", "个人形象专属搭配商城，穿衣搭配轻松搞定!", new UMImage(context, R.drawable.icon_logo), "https://a.app.qq.com/o/simple.jsp?pkgname=com.quanevel.rm", ShareManager.SHARE_TYPE_HTML);
    }

    /**
     * Same share through ShareDummyActivity. The image URL is "" and the logo arrives as a
     * drawable id, so the receiver has to load it from the resource.
     */
    public void shareAppByDummyActivity(Activity context) {
        shareByDummyActivity(context, ShareManager.SHARE_TYPE_APP, "穿品商城", "个人形象专属搭配商城，穿衣搭配轻松搞定!", "", R.drawable.icon_logo, "https://a.app.qq.com/o/simple.jsp?pkgname=com.quanevel.rm", ShareManager.SHARE_TYPE_HTML);
    }

    public void shareApp(Activity context, String info, String title) {
        // TextUtils.isEmpty is true for null or "", so if either text is missing, both are
        // replaced by the default app texts rather than mixing in one of them.
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(title)) {
            open(context, title, info, new UMImage(context, R.drawable.icon_logo), "https://a.app.qq.com/o/simple.jsp?pkgname=com.quanevel.rm", ShareManager.SHARE_TYPE_HTML);
        } else {
            shareApp(context);
        }
    }

    public void shareAppByDummyActivity(Activity context, String info, String title) {
        // Same fallback rule as the direct overload above, routed to the dummy-activity variant.
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(title)) {
            shareByDummyActivity(context, ShareManager.SHARE_TYPE_APP, title, info, "", R.drawable.icon_logo, "https://a.app.qq.com/o/simple.jsp?pkgname=com.quanevel.rm", ShareManager.SHARE_TYPE_HTML);
        } else {
            shareAppByDummyActivity(context);
        }
    }

    /**
     * 分享单品
     */
    public void shareSingleGood(Activity context, Goods goods) {
        // A null goods shows nothing and gives no feedback. The page URL is the item share page
        // with item_id appended; for example, item_id 42 ends the URL with "item_id=42".
        if (goods != null)
            open(context, goods.title, goods.description, new UMImage(context, goods.pic_url), "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }

    /**
     * 分享单品
     */
    public void shareSingleGoodByDummyActivity(Activity context, Goods goods) {
        // Passes shareType 0 and resId 0, so the picture reaches ShareDummyActivity only as the
        // pic_url string.
        if (goods != null)
            shareByDummyActivity(context, 0, goods.title, goods.description, goods.pic_url, 0, "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }

    /**
     * 分享单品
     */
    public void shareGoodDetail(Activity context, GoodsDetail goods) {
        // Uses the goods title with the fixed TITLE text as description, not a description field;
        // the URL is built from item_id as in shareSingleGood.
        if (goods != null)
            open(context, goods.title, TITLE, new UMImage(context, goods.pic_url), "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }

    /**
     * 分享单品
     */
    public void shareGoodDetailByDummyActivity(Activity context, GoodsDetail goods) {
        // Dummy-activity counterpart of the GoodsDetail share, with the same title, TITLE
        // description, pic_url and item_id URL.
        if (goods != null)
            shareByDummyActivity(context, 0, goods.title, TITLE, goods.pic_url, 0, "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }
    /**
     * 分享单品
     */
    public void shareGoodDetail(Activity context, Goods goods) {
        // Overload taking a plain Goods, sharing exactly like the GoodsDetail version.
        if (goods != null)
            open(context, goods.title, TITLE, new UMImage(context, goods.pic_url), "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }

    /**
     * 分享单品
     */
    public void shareGoodDetailByDummyActivity(Activity context, Goods goods) {
        // Dummy-activity form of the Goods overload; resId 0 leaves pic_url as the only image
        // source.
        if (goods != null)
            shareByDummyActivity(context, 0, goods.title, TITLE, goods.pic_url, 0, "https://www.shop.example/share/shareitem.php?item_id=" + goods.item_id, ShareManager.SHARE_TYPE_COLLOCATION);
    }

    /**
     * 分享搭配
     */
    public void shareCollocationGoods(Activity context, Collocation collocation) {
        // Fixed title, collocation.info as description and big_image as thumbnail. The page is the
        // match share page keyed by collocation_id, with integral type 3.
        if (collocation != null)
            open(context, "给你看套男装搭配", collocation.info, new UMImage(context, collocation.big_image), "https://www.shop.example/share/sharematch.php?match_id=" + collocation.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享搭配
     */
    public void shareCollocationGoodsByDummyActivity(Activity context, Collocation collocation) {
        // The fixed title sent here differs from the one used by the direct Collocation share
        // above.
        if (collocation != null)
            shareByDummyActivity(context, 0, "给你看看这个搭配～", collocation.info, collocation.big_image, 0, "https://www.shop.example/share/sharematch.php?match_id=" + collocation.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享搭配
     */
    public void shareCollocationGoods(Activity context, CollocationDetail collocation) {
        // CollocationDetail overload, reading the same four fields as the Collocation version.
        if (collocation != null)
            open(context, "给你看套男装搭配", collocation.info, new UMImage(context, collocation.big_image), "https://www.shop.example/share/sharematch.php?match_id=" + collocation.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享搭配 打开dummyActivity进行分享
     */
    public void shareCollocationGoodsByDummyActivity(Activity context, CollocationDetail collocation) {
        // Dummy-activity form for CollocationDetail; this one keeps the same title as its direct
        // counterpart.
        if (collocation != null)
            shareByDummyActivity(context, 0, "给你看套男装搭配", collocation.info, collocation.big_image, 0, "https://www.shop.example/share/sharematch.php?match_id=" + collocation.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享发型
     */
    public void shareHair(Activity context, Hair hair) {
        // The hair's title becomes the description, and hair_id is appended to the same match
        // share page used for collocations.
        if (hair != null)
            open(context, "给你看看这个搭配～", hair.title, new UMImage(context, hair.picture), "https://www.shop.example/share/sharematch.php?match_id=" + hair.hair_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享今天穿什么
     */
    public void shareWeatherTodayClothe(Activity context, WeatherToday weatherToday) {
        // Only weatherToday is null-checked; its match field is dereferenced for info, big_image
        // and collocation_id, so match must be set.
        if (weatherToday != null)
            open(context, "今天穿什么～", weatherToday.match.info, new UMImage(context, weatherToday.match.big_image), "https://www.shop.example/share/sharematch.php?match_id=" + weatherToday.match.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享今天穿什么
     */
    public void shareWeatherTodayClotheByDummyActivity(Activity context, WeatherToday weatherToday) {
        // Same fields and precondition on weatherToday.match as the direct version, sent through
        // ShareDummyActivity.
        if (weatherToday != null)
            shareByDummyActivity(context, 0, "今天穿什么～", weatherToday.match.info, weatherToday.match.big_image, 0, "https://www.shop.example/share/sharematch.php?match_id=" + weatherToday.match.collocation_id, ShareManager.SHARE_TYPE_BEAUTY_PHOTO);
    }

    /**
     * 分享美图
     */
    public void shareBeautyPhoto(Activity context, BeautyPhoto beautyPhoto) {
        if (beautyPhoto != null) {
            // The photo's comment is the description and haokanme_id keys the share page; integral
            // type is SHARE_TYPE_TODAY_CLOTHING (4).
            open(context, "这个应用好好玩,型男自拍，大家来点赞~", beautyPhoto.comment, new UMImage(context, beautyPhoto.image), "https://www.shop.example/share/sharehkm.php?hkm_id=" + beautyPhoto.haokanme_id, ShareManager.SHARE_TYPE_TODAY_CLOTHING);
        }
    }


    /**
     * 分享美图
     */
    public void shareBeautyPhotoByDummyActivity(Activity context, BeautyPhoto beautyPhoto) {
        if (beautyPhoto != null) {
            // Dummy-activity form of the photo share, with resId 0 so the image travels as a URL
            // string.
            shareByDummyActivity(context, 0, "这个应用好好玩,型男自拍，大家来点赞~", beautyPhoto.comment, beautyPhoto.image, 0, "https://www.shop.example/share/sharehkm.php?hkm_id=" + beautyPhoto.haokanme_id, ShareManager.SHARE_TYPE_TODAY_CLOTHING);
        }
    }

    /**
     * 打开分享框
     *
     * @param activity
     * @param title            标题
     * @param content          内容
     * @param imageUrl         图片路径
     * @param url              分享页面地址
     * @param shareIntegralType 分享积分类型
     */
    public void open(Activity activity, String title, String content, String imageUrl, String url, int shareIntegralType) {
        // Wraps the image URL string in a UMImage and delegates to the UMImage overload, which
        // does all the work.
        open(activity, title, content, new UMImage(activity, imageUrl), url, shareIntegralType);
    }

    public void shareByDummyActivity(Activity context, int shareType, String titile,
                                     String description, String img, int resId, String costUrl, int shareIntegralType) {
        Intent intent = new Intent(context, ShareDummyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added on every dummy-activity launch in this class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The share type goes out under KEY_SHARE_MEDIA_LIST, not under a "shareType" key.
        intent.putExtra(ShareDummyActivity.KEY_SHARE_MEDIA_LIST, shareType);
        intent.putExtra(ShareDummyActivity.KEY_CONTENT, description);
        // In this overload img is sent under KEY_IMAG_URL and resId under KEY_IMAGE_RES_ID; callers
        // pass either a picture URL with resId 0, or "" with a drawable id.
        intent.putExtra(ShareDummyActivity.KEY_IMAG_URL, img);
        intent.putExtra(ShareDummyActivity.KEY_IMAGE_RES_ID, resId);
        intent.putExtra(ShareDummyActivity.KEY_TITLE, titile);
        intent.putExtra(ShareDummyActivity.KEY_URL, costUrl);
        intent.putExtra(ShareDummyActivity.KEY_SHARE_INTEGRAL_TYPE, shareIntegralType);
        // The result comes back to the calling Activity's onActivityResult with request code
        // ShareDummyActivity.REQUEST_CODE (16388).
        context.startActivityForResult(intent, ShareDummyActivity.REQUEST_CODE);
        // Passing 0 for both animations suppresses the activity transition. It must follow the
        // start call to apply to this launch.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Variant for local-image and mini-program card shares. isXCX_CARD, isOpti and isScrennShotXCX
     * are forwarded as booleans for ShareDummyActivity to interpret.
     */
    public void shareByDummyActivity(Activity context, int
            shareType, String title, String description, String bgPath, String imgUrl,
                                     String costUrl, int shareIntegralType, boolean isXCX_CARD, boolean isOpti, boolean isScrennShotXCX) {
        Intent intent = new Intent(context, ShareDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ShareDummyActivity.KEY_SHARE_MEDIA_LIST, shareType);
        intent.putExtra(ShareDummyActivity.KEY_CONTENT, description);
        intent.putExtra(ShareDummyActivity.KEY_TITLE, title);
        // Unlike the other overloads, this one sends a local path under KEY_IMAG_PATH and the remote
        // picture under KEY_IMAG_URL, and sends no KEY_IMAGE_RES_ID.
        intent.putExtra(ShareDummyActivity.KEY_IMAG_PATH, bgPath);
        intent.putExtra(ShareDummyActivity.KEY_IMAG_URL, imgUrl);
        // isOpti is sent only by this overload.
        intent.putExtra(ShareDummyActivity.KEY_IS_OPTI, isOpti);
        intent.putExtra(ShareDummyActivity.KEY_URL, costUrl);
        intent.putExtra(ShareDummyActivity.KEY_SHARE_INTEGRAL_TYPE, shareIntegralType);
        intent.putExtra(ShareDummyActivity.KEY_XCX_CARD, isXCX_CARD);
        intent.putExtra(ShareDummyActivity.KEY_XCX_SCREEN_SHOT, isScrennShotXCX);
        context.startActivityForResult(intent, ShareDummyActivity.REQUEST_CODE);
        // Same result routing and no-animation launch as the other overloads.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Variant that also carries a Bitmap. Bitmap is Parcelable, so it is written into the Intent
     * itself, and a large image adds directly to the Intent's size.
     */
    public void shareByDummyActivity(Activity context, int
            shareType, String title, String description, String imgUrl, int thumb,
                                     String costUrl, int shareIntegralType, boolean isXCX_CARD, boolean isScrennShotXCX, Bitmap IMAGE_BITMAP) {
        Intent intent = new Intent(context, ShareDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ShareDummyActivity.KEY_SHARE_MEDIA_LIST, shareType);
        intent.putExtra(ShareDummyActivity.KEY_CONTENT, description);
        // Here imgUrl is sent under KEY_IMAG_URL and thumb under KEY_IMAGE_RES_ID, matching the key
        // layout of the first overload.
        intent.putExtra(ShareDummyActivity.KEY_IMAG_URL, imgUrl);
        intent.putExtra(ShareDummyActivity.KEY_IMAGE_RES_ID, thumb);
        intent.putExtra(ShareDummyActivity.KEY_TITLE, title);
        intent.putExtra(ShareDummyActivity.KEY_URL, costUrl);
        intent.putExtra(ShareDummyActivity.KEY_SHARE_INTEGRAL_TYPE, shareIntegralType);
        intent.putExtra(ShareDummyActivity.KEY_XCX_CARD, isXCX_CARD);
        intent.putExtra(ShareDummyActivity.KEY_XCX_SCREEN_SHOT, isScrennShotXCX);
        // KEY_BITMAP is set only by this overload; the other two never put a bitmap in the Intent.
        intent.putExtra(ShareDummyActivity.KEY_BITMAP, IMAGE_BITMAP);
        context.startActivityForResult(intent, ShareDummyActivity.REQUEST_CODE);
        // Result returns to the calling Activity under ShareDummyActivity.REQUEST_CODE, as with
        // the other overloads.
        context.overridePendingTransition(0, 0);
    }

    /**
     * 分享
     *
     * @param activity
     * @param title                     标题
     * @param content                   描述
     * @param umImage                   缩略图
     * @param url                       分享页面地址
     * @param shareIntegralType         分享积分类型
     */
    public void open(Activity activity, final String title, final String content, final UMImage umImage, final String url, final int shareIntegralType) {
        try {
            final ShareBoardConfig config = new ShareBoardConfig();
            // Board menu items are drawn without a background shape.
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
            // The first ShareAction only shows the board. Nothing is shared until the user picks a
            // platform and the click callback runs.
            new ShareAction(activity).setDisplayList(ShareManager.displaylist)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The web card is built inside the click, from the captured final
                            // parameters, so each tap shares a fresh UMWeb with the same title,
                            // thumbnail and description.
                            final UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setThumb(umImage);  //缩略图
                            web.setDescription(content);//描述
                            // A second ShareAction, bound to the chosen platform, sends the card;
                            // its listener receives start, result, error and cancel for that one
                            // share.
                            new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    LogUtil.i("分享开始： " + share_media);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    LogUtil.i("分享结果： " + share_media);
                                    // logged-in users report the share to the server for integral
                                    if (TextUtils.equals(RMApplication.getInstance().getUser_2().login_status, "success")) {
                                        // The report runs on an io thread and is observed on the
                                        // main thread, so the Toast in accept is shown from the UI
                                        // thread.
                                        RetrofitService.getInstance().getApiService(UserApi.class)
                                                .shareSuccessCallback(shareIntegralType, ShareManager.getPlateformBySHARE_MEDIA(share_media))
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .filter(new Predicate<ApiResponse<Status>>() {
                                                    @Override
                                                    public boolean test(ApiResponse<Status> response) throws Exception {
                                                        // Drops a null response or missing data, so map and
                                                        // accept only ever see a non-null Status and nothing
                                                        // is shown for such replies.
                                                        return response != null && response.data != null;
                                                    }
                                                })
                                                .map(new Function<ApiResponse<Status>, Status>() {
                                                    @Override
                                                    public Status apply(ApiResponse<Status> response) throws Exception {
                                                        return response.data;
                                                    }
                                                })
                                                .subscribe(new Consumer<Status>() {
                                                    @Override
                                                    public void accept(Status status) throws Exception {

                                                        // Shows the server-supplied status.msg as the
                                                        // success message for logged-in users.
                                                        Toast.makeText(RMApplication.getInstance().getApplicationContext(), status.msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    // Errors from the report reach this consumer, which
                                                    // does nothing, so a failed report produces no
                                                    // toast.
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                    }
                                                });
                                    } else {
                                        // Users who are not logged in get a local success toast
                                        // and no server call.
                                        ToastUtils.show(RMApplication.getInstance().getApplicationContext(), R.string.label_look_good_share_success);
                                    }

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    // Logs the platform and the throwable's message, then shows
                                    // the share-failed string.
                                    LogUtil.i("分享失败： " + share_media + "    ---> throwable:" + throwable.getMessage());
                                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(), R.string.label_share_faile);
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    // A cancelled share is only logged; the user sees no toast.
                                    LogUtil.i("分享取消 :   " + share_media);
                                }
                            }).share();
                        }
                    }).open(config);
        } catch (Exception e) {
        }
    }


    public static void mobclickUmSharePlateFormData
    (Activity
             activity, SHARE_MEDIA plateform) {
        RMApplication.getInstance().getUser_2();
    }


    /**
     * @platform enum to String
     * SINA(微博，类似微信分享到微博)
     * WEIXIN,   WEIXIN_CIRCLE,(微信，分享朋友圈)
     * QQ,   QZONE ,QQ空间(QQ，QQ空间)
     */
    public static String getPlateformBySHARE_MEDIA(SHARE_MEDIA share_media) {
        // Compares enum names via toString, so share_media must be non-null. For example,
        // WEIXIN_CIRCLE yields "weixinArea" and QZONE yields "qqArea".
        if (SHARE_MEDIA.SINA.toString().equals(share_media.toString())) {
            //SINA(微博，类似微信分享到微博)
            return "sinaArea";
        } else if (SHARE_MEDIA.WEIXIN.toString().equals(share_media.toString())) {
            //WEIXIN,   WEIXIN_CIRCLE,(微信，分享朋友圈)
            return "weixin";
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.toString().equals(share_media.toString())) {
            //WEIXIN,   WEIXIN_CIRCLE,(微信，分享朋友圈)
            return "weixinArea";
        } else if (SHARE_MEDIA.QQ.toString().equals(share_media.toString())) {
            //QQ,   QZONE ,QQ空间(QQ，QQ空间)
            return "qq";
        } else if (SHARE_MEDIA.QZONE.toString().equals(share_media.toString())) {
            //QQ,   QZONE ,QQ空间(QQ，QQ空间)
            return "qqArea";
        }
        // Any platform outside the five mapped ones gets an empty string, which is what the server
        // callback then receives.
        return "";
    }


}
