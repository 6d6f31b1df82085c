/*
 * Opens the app's screens from anywhere by building explicit Intents, so callers depend only on
 * these static methods and not on the activity classes. Splash-flow routes take an Activity and
 * finish it after starting the next screen, so back navigation does not return to it. Routes that
 * take a Context add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Routes that want
 * a result use startActivityForResult. Box detail pages are reached differently: a URL is built
 * from the static prefix field and handed to NMEventHandle, which does the navigation.
 */
package com.quanevel.rm.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevel.rm.activitys.BoxItemListActivity;
import com.quanevel.rm.activitys.LoginActivity;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.OneKeyLoginActivity;
import com.quanevel.rm.activitys.ProtocoActivity;
import com.quanevel.rm.activitys.SelectPicActivity;
import com.quanevel.rm.activitys.WebActivity;
import com.quanevel.rm.activitys.collection.CollectionActivity;
import com.quanevel.rm.activitys.common.TkGoodDetailActivity;
import com.quanevel.rm.activitys.mine.AboutActivity;
import com.quanevel.rm.activitys.mine.ChatActivity;
import com.quanevel.rm.activitys.mine.ExcuteCloseAccountAct;
import com.quanevel.rm.activitys.mine.FindPsdActivity;
import com.quanevel.rm.activitys.mine.LogoutActivity;
import com.quanevel.rm.activitys.mine.MessageActivity;
import com.quanevel.rm.activitys.mine.MessageListActivity;
import com.quanevel.rm.activitys.mine.ModifyPsdActivity;
import com.quanevel.rm.activitys.mine.NotificationMsgList;
import com.quanevel.rm.activitys.mine.OrderMsgListActivity;
import com.quanevel.rm.activitys.mine.PrivacyPolicyActivity;
import com.quanevel.rm.activitys.mine.SettingMaterialActivity;
import com.quanevel.rm.activitys.mine.UserInfoActivity;
import com.quanevel.rm.activitys.mine.ViewHistoryActivity;
import com.quanevel.rm.activitys.register.RegisterActivity;
import com.quanevel.rm.activitys.seckill.SecKillActivity;
import com.quanevel.rm.activitys.splash.ADActivity;
import com.quanevel.rm.activitys.splash.ChooseFeatureActivity;
import com.quanevel.rm.activitys.splash.InitialActivity;
import com.quanevel.rm.activitys.splash.SplashActivity;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.Map;

/**
 * 页面跳转逻辑，解耦依赖
 */
public class SkipActivityService {
    //盒子详情页 链接前缀，要使用这个再拼接盒子id才能用
    private static String mdetailHostPrefix="https://wx.mall.example/mall/item/";

    private static String mAppDirimgPath;

    /**
     * Finishing the caller right after startActivity takes it off the back stack, so pressing back
     * from the splash screen does not return here; the next two routes use the same pattern.
     */
    public static void toSplashActivity(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    public  static void toInitialActivity(Activity activity){
        Intent intent = new Intent(activity, InitialActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    public static void toMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /*
     *    跳到广告页
     */
    public static void toADActivity(Activity activity, String imageUrl, String linkUrl) {
        // Both urls are stored under ADActivity's own key constants, so the ad screen reads them
        // with the same names it defines; the caller is finished as in the splash routes.
        Intent intent = new Intent(activity, ADActivity.class);
        intent.putExtra(ADActivity.IMAGE_URL_KEY, imageUrl);
        intent.putExtra(ADActivity.LINK_URL_KEY, linkUrl);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void toAccLogin(Context context){
        // A request code of 0 means no result is wanted, so this overload always ends in a plain
        // startActivity.
        toAccLogin(context,0);
    }

    public static void  toAccLogin(Context context,int requestCode){
        Intent intent = new Intent(context, LoginActivity.class);
        // startActivityForResult exists only on Activity, so a non-zero code with a non-Activity
        // context falls back to startActivity and no result is delivered; e.g.
        // toAccLogin(appContext, 5) opens login, but onActivityResult never sees code 5.
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
    public static void  toLogin(Context context){
        toLogin(context,0);
    }

    public static void  toLogin(Context context,int requestCode){
        // Uses the same request-code rule as toAccLogin but opens the one-key login screen
        // instead.
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        if (requestCode != 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /*
     *    跳转到注册页面
     */
    public static void toRegister(Activity activity,int requestCode){
        Intent intent =  new Intent(activity, RegisterActivity.class);
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent,requestCode);
    }

    /*
     *    跳转H5页面
     */
    public static void toWebActivity(Context context, String url) {
       toWebActivity(context, url, null);
    }

    public static void toWebActivity(Context context, String url, String title) {
        // A null or empty url returns before any Intent is built, and so does a null context, so
        // callers can pass unchecked values without a crash here.
        if(TextUtils.isEmpty(url))return;
        if(context==null)return;

        Intent intent = new Intent(context, WebActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context, and rejects the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        // The title extra is added only when it is non-empty, so the one-argument overload, which
        // passes null, sends no "title" key at all.
        if(!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }


    public static void toProtroActivity(Context context){
        context.startActivity(new Intent(context, ProtocoActivity.class));
    }

    public static void toPrivacyActivity(Context context){
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    public static void toSelectPicActivity(Activity activity, boolean single, boolean camera, boolean isClip, int requestcode) {
        // Zero for width, height and count means "not set": the full overload then skips those
        // extras.
        toSelectPicActivity(activity, single, camera, isClip, 0, 0, 0, requestcode);
    }

    public static void toSelectPicActivity(Activity activity, boolean single, boolean camera, boolean isClip, int width, int height, int count, int requestcode) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        // The request code is sent twice: once as an extra the picker can read, and once as the
        // code for startActivityForResult.
        intent.putExtra(SelectPicActivity.RMREQUEST_CODE, requestcode);
        intent.putExtra(SelectPicActivity.KEY_CLIP_PIC, isClip);
        intent.putExtra(SelectPicActivity.KEY_SHOW_CAMERA, camera);
        intent.putExtra(SelectPicActivity.KEY_SINGLE, single);
        // Each limit is added only when it is non-zero; e.g. width 800, height 0 and count 0 put
        // only KEY_PIC_SIZE_W.
        if (count != 0) {
            intent.putExtra(SelectPicActivity.KEY_MAX_CHOOSE_COUNT, count);
        }
        if (width != 0) {
            intent.putExtra(SelectPicActivity.KEY_PIC_SIZE_W, width);
        }
        if (height != 0) {
            intent.putExtra(SelectPicActivity.KEY_PIC_SIZE_H, height);
        }
        activity.startActivityForResult(intent, requestcode);
    }

    /*
     *    跳转盒子详情
     */
    public static void toBoxItemDetail(Context context,int boxItemId){
        // No Intent is built for detail pages; the string prefix plus the id goes to
        // NMEventHandle, so id 42 produces the prefix followed by "42".
        NMEventHandle.instance().hanleStr(context, mdetailHostPrefix+boxItemId);

    }

    /**
     * The Activity overloads do the same as the Context ones; Java chooses them when the
     * argument's static type is Activity.
     */
    public static void toBoxItemDetail(Activity activity,int boxItemId){
        NMEventHandle.instance().hanleStr(activity, mdetailHostPrefix+boxItemId);

    }

    public static void toBoxItemDetail(Activity activity,int boxItemId,String lvsId){
        // lvsId is appended as an ord_source query parameter with no encoding, so id 42 and lvsId
        // "ab" give the prefix plus "42?ord_source=ab"; a null lvsId becomes the text "null".
        NMEventHandle.instance().hanleStr(activity, mdetailHostPrefix+boxItemId+"?"+"ord_source="+lvsId);

    }

    public static void toBoxItemDetail(Context context,int boxItemId,String lvsId){
        NMEventHandle.instance().hanleStr(context, mdetailHostPrefix+boxItemId+"?"+"ord_source="+lvsId);

    }

    /*
     *    为盒子产品列表，传lviewId
     */
    public static void toBoxItemListActivty(Context context,int lviewId,String lViewTitle){
        // BoxItemListActivity.start builds the Intent itself, so the extras and flags for the list
        // screen are set there.
        BoxItemListActivity.start(context,lviewId,lViewTitle);
    }

    public static void toBoxItemListActivtybyAid(Context context,int aid,String lViewTitle){
        // Passes 0 as the list id and supplies aid through the four-argument start overload
        // instead.
        BoxItemListActivity.start(context,0,lViewTitle,aid);
    }

    public static void toTBGoodsListActivity(Context mContext, Map<String, String> params) {
        // The whole parameter map is forwarded as is to the map-taking start overload.
        BoxItemListActivity.start(mContext,params);

    }

    public static void toTBGoodsDetailAct(Context context, String id,String price) {
        Intent intent = new Intent(context, TkGoodDetailActivity.class);
        intent.putExtra(TkGoodDetailActivity.KEY_GOODS_ID, id);
        intent.putExtra(TkGoodDetailActivity.KEY_GOODS_PRICE, price);
        // FLAG_ACTIVITY_NEW_TASK is added whatever the context type, unlike the routes that check
        // for an Activity first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /*
     *    跳商品详情，id 固定为 "421971"
     */
    public static void toGoodsDetailActivity(Context context, int id) {
        Intent intent = new Intent(context, TkGoodDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", "421971");

        context.startActivity(intent);
    }

    /*
     *    跳转收藏列表
     */
    public static void toCollectionActivity(Context context){
        // Any exception from startActivity is caught and dropped, so on failure the call returns
        // quietly and no list opens.
        try {
            context.startActivity(new Intent(context, CollectionActivity.class));
        } catch (Exception e) {

        }
    }

    /*
     *    跳到消息列表中间页
     */
    public static void gotoMessageListActivity(Context mContext, Message message) {
        Intent intent = new Intent(mContext, MessageListActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The Message object travels inside the Intent under MessageListActivity's own key
        // constant, where the target screen reads it back.
        intent.putExtra(MessageListActivity.KEY_MESSAGE, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Deprecated
    public static void toMessage(Context context){
        Intent intent = new Intent(context, MessageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toNotifyMsgListAct(Context context) {
        Intent intent = new Intent(context, NotificationMsgList.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /*
     *    跳转聊天
     */
  public  static void  toChativity(Context context,int biz){
      Intent intent = new Intent(context, ChatActivity.class);
      if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // The biz value is sent as an int extra under the literal key "value__".
      intent.putExtra("value__",biz);
      context.startActivity(intent);


  }

  public static void toOrderMsgListAct(Context context){
      Intent intent= new Intent(context, OrderMsgListActivity.class);
      if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
  }

    /*
     *    浏览历史
     */
    public static void toViewHistory(Context context){
        // This route and the settings-area routes after it add no NEW_TASK flag, so they rely on
        // being given an Activity context.
        context.startActivity(new Intent(context, ViewHistoryActivity.class));
    }
    /*
     *    设置中心
     */
    public static void toSettingActivity(Context context){
        context.startActivity(new Intent(context, SettingMaterialActivity.class));
    }
    /*
     *    修改密码页面
     */
    public static void toModifyPsd(Context context){
        context.startActivity(new Intent(context, ModifyPsdActivity.class));
    }

    /*
     *    个人信息
     */
   public  static void toUserInfo(Context context){
       context.startActivity(new Intent(context, UserInfoActivity.class));

   }

   public static void toFindPsd(Context context){
        context.startActivity(new Intent(context,FindPsdActivity.class));
   }

    public static void toAbout(Context context){
        context.startActivity(new Intent(context,AboutActivity.class));
    }

    public static void toSecAct(Context context){
        Intent intent = new Intent(context, SecKillActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    //注销
    public static void toCloseAccount(Context ctx) {
        ctx.startActivity(new Intent(ctx, LogoutActivity.class));
    }

    //执行注销
    public static void toExcuteCloseAccount(Context ctx){
        ctx.startActivity(new Intent(ctx, ExcuteCloseAccountAct.class));
    }
    public  static void toChooseFeatureAct(Activity activity){
        // Passes empty strings, not null, for image url and link url.
        toChooseFeatureAct( activity, "", "");
    }

    public static void toChooseFeatureAct(Activity activity, String imgUrl, String linkUrl){
        Intent intent =new Intent(activity, ChooseFeatureActivity.class);
        // The two urls go under the plain keys "value1" and "value2", and the caller is finished
        // after the start, as in the splash routes.
        intent.putExtra("value1",imgUrl);
        intent.putExtra("value2",linkUrl);
        activity.startActivity(intent);

        activity.finish();

    }

}
