package com.quanevel.rm.views.event;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.WebActivity;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.service.RMUpdateService;
import com.quanevel.rm.service.ShareManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.utils.StringUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NMEventHandle{

    private NMEventHandle(){

    }

    /**
     * Returns the one shared instance, which is created when the holder class below is first
     * loaded.
     */
    public static NMEventHandle instance(){
        return NMEventHandleConStructor.mNmEventHandle;
    }

    /**
     * The JVM initialises this holder class lazily and only once, so the instance is built on the
     * first instance() call without explicit locking.
     */
    private static class NMEventHandleConStructor{
        private static NMEventHandle mNmEventHandle = new NMEventHandle();
    }

    /**
     * Same as the four-argument form with flag set to true, so plain URLs are opened.
     */
    public boolean hanleStr(Context context, String str, String title){
        return hanleStr(context, str, true, title);
    }

    /**
     * Returns false only when str was treated as an ordinary URL. Every scheme link, mini-program
     * link or empty string returns true, whether or not any screen opened. With flag false, or
     * when the context is already a WebActivity, a plain URL opens nothing and false is returned,
     * leaving it to the caller.
     */
    public boolean hanleStr(Context context, String str, boolean flag, String title){
        // An empty or null string counts as handled, so callers do nothing further with it.
        if (TextUtils.isEmpty(str)){
            return true;
        }
        if (str.contains("action/xcx")){//小程序链接处理
            Map<String, String> params = NMUtil.getParamsMap(str);//调用该工具方法转化所有参数成Map
            doXcl(params, context);
            return true;
        }else if(NMUtil.isOld(str)){//兼容老平台
            doOld(str, context);
            return true;
        }else {
            boolean result = NMUtil.isNYB(str);
            if (!result){
                // The WebActivity check keeps a web page that is already showing a URL from
                // opening another WebActivity for it.
                if (flag && !(context instanceof WebActivity)){
                      Uri uri = Uri.parse(str);
                      String host = uri.getHost();
                      String pathSegment = uri.getPath();
                      String query = uri.getQuery();
                      String segment = null;
                      // A host that is missing or fails RegExpUtil.checkHost always goes to
                      // WebActivity, whatever the path.
                      if (!TextUtils.isEmpty(host) && RegExpUtil.checkHost(host)){
                          List<String> segmentList = uri.getPathSegments();
                          if (segmentList.size() >= 3){
                              segment = segmentList.get(2);
                              // Seckill must be tested first, because "mall/activity/seckill" also
                              // contains "mall/activity" and would otherwise fall into the
                              // branches below.
                              if (pathSegment.contains("mall/activity/seckill")){
                                  SkipActivityService.toSecAct(context);
                              }else if (pathSegment.contains("mall/activity") && TextUtils.equals("new_user_quan", segment)){//新人领券
                                  // This posts an event to EventBus subscribers instead of
                                  // starting an activity, so the screen reaction is left to
                                  // whoever listens.
                                  EventBusUtil.postEvent(89);
                              }else if(pathSegment.contains("mall/activity") && StringUtil.isInteger(segment) && (query == null || !query.contains("group"))){
                                  int id = Integer.parseInt(segment);
                                  // A title passed in by the caller takes priority. The "title"
                                  // query parameter is read only when it is empty, and the fixed
                                  // label below is used when both are empty.
                                  if (TextUtils.isEmpty(title)){
                                      title = uri.getQueryParameter("title");
                                  }
                                  SkipActivityService.toBoxItemListActivtybyAid(context, id, TextUtils.isEmpty(title) ? "推荐" : title);
                              }
                              else{
                                  SkipActivityService.toWebActivity(context, str);
                              }
                          }else{
                              SkipActivityService.toWebActivity(context, str);
                          }
                      }else{
                          SkipActivityService.toWebActivity(context, str);
                      }
                }
                return false;
            }else{
                //区分 action 与 page
                switch (NMUtil.getAction(str)){
                    case NMUtil.ACTION_NO:
                        // When an update is available the user is asked to upgrade. Otherwise a
                        // please-wait message is shown, and nothing opens either way.
                        if (RMApplication.getInstance().isUpdateAble()){
                            ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_upgraded);
                        }else{
                            ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_wait);
                        }
                        break;
                    case NMUtil.ACTION_ACTION:
                        doAction(str, context);
                        break;
                    case NMUtil.ACTION_PAGE:
                        doPage(str, context);
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Same as the main overload with an empty title, so only the URL's own "title" parameter can
     * name the item list.
     */
    public boolean hanleStr(Context context, String str, boolean flag){
        return hanleStr(context, str, flag, "");
    }

    public boolean hanleStr(Context context, String str){
        return hanleStr(context, str, true);
    }

    protected void doOld(String str, Context context){//兼容老平台
        Map<String, String> params = NMUtil.getParamsMap(str);
        if (str.contains("itemDetail")){
            doGoodsDetail2(params, context);//字段不一致另外方法
        } else if(str.contains("goodsList")){
            doGoodsList(params, context);
        } else if(str.contains("fashionItem")){
            doFashing(context);
        }else if(str.contains("haokanme")){
            doLookGood(context);
        }else if(str.contains("postageFree")){
            doQualityStreet1(context);
        }else if(str.contains("dailyToiletries")){
            doDailyToiletries(context);
        }else if(str.contains("WeatherMatchs")){
            // The old names "WeatherMatchs" and "matchToday" both open the same channel.
            doWeatherMatchs(context);
        }else if(str.contains("matchToday")){
            doWeatherMatchs(context);
        }else if(RMApplication.getInstance().isUpdateAble()){
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_upgraded);
        }
    }

    protected void doAction(String str, Context context){
        String action = NMUtil.getMainStr(str);
        Map<String, String> params = NMUtil.getParamsMap(str);
        if (TextUtils.equals("copy", action)){
            doCopy(params, context);
        }else if(TextUtils.equals("alert", action)){
            doAlert(params, context);
        }else if(TextUtils.equals("share", action)){
            doShare(params, context);
        }else if(str.contains("showJdPage")){
            doShowJDPage(params, context);
        }else if(str.contains("action/http")){
            // Opens the value of the "url" parameter in WebActivity through doWebUrl.
            doWebUrl(params, context);
        }else if(RMApplication.getInstance().isUpdateAble()){
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_upgraded);
        }
    }

    private void doShowJDPage(Map<String, String> params, Context context){//京东跳转活动

    }
    /**
     * The whole parameter map is forwarded unchanged, so the list screen decides which keys it
     * reads.
     */
    private void doGoodsList(Map<String, String> params, Context context){
        SkipActivityService.toTBGoodsListActivity(context, params);
    }

    private void doGoddsDetail(Map<String, String> params, Context context){
        String itemId = params.get("id");
        String siteId = params.get("type");//type 为 mall 表示自营商品，taobao 淘宝商品
        String url = params.get("link");
        if (TextUtils.isEmpty(url)){
            url = params.get("url");
        }
        if (TextUtils.equals(siteId, "taobao")){


        }else if(TextUtils.equals(siteId, "mall")){
            if (TextUtils.isEmpty(url)){
                return;
            }
            hanleStr(context, url, true);
        }
    }

    /***
     *  小程序启动
     * @param params
     * @param context
     */
    private void doXcl( Map<String, String> params,Context context){
        // "name" becomes the request's userName and "path" the page to open. Either may be null
        // when the link lacks it.
        String userName= params.get("name");
        String path=params.get("path");
        // A fresh API handle is created and registered with the app id on every call before the
        // request is sent, so no SDK object is kept between launches.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;                  // 填小程序原始id
        req.path = path;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req);
    }

    /**
     * Any exception raised while starting the web activity is printed and swallowed, so a bad url
     * never reaches hanleStr's caller.
     */
    private void doWebUrl(Map<String, String> params, Context context){
        try {
            String url = params.get("url");
            SkipActivityService.toWebActivity(context, url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The branch order matters because many tests are substring checks on the whole string.
     * "DailyToiletriesList" must precede "DailyToiletries", and "HairDetail" must precede "Hair",
     * or the longer names would be caught by the shorter ones. Exact tests compare only end, the
     * last path segment.
     */
    protected void doPage(String str, Context context){
		/*判断页面
		细节    处理*/
        String end = NMUtil.getMainStr(str);
        Map<String, String> params = NMUtil.getParamsMap(str);
        if (TextUtils.equals("KLChat", end)){

            String biz = params.get("biz");
            LogUtil.e("聊天biz--->  " + biz);
            // A missing or non-numeric biz falls back to chat type 3. For example, biz=7 opens
            // toChativity(context, 7), and biz=abc opens type 3.
            if (TextUtils.isEmpty(biz)){
                SkipActivityService.toChativity(context, 3);
            }else if(RegExpUtil.isNumber(biz)){
                SkipActivityService.toChativity(context, Integer.parseInt(biz));
            }else{
                SkipActivityService.toChativity(context, 3);
            }
        }else if(TextUtils.equals("SeckillPage", end)){
            SkipActivityService.toSecAct(context);
        }else if(TextUtils.equals("goodsList", end)){
            doGoodsList(params, context);
        }else if(TextUtils.equals("PostageFree", end)){//品质街
            doQualityStreet1(context);
        }else if(TextUtils.equals("MatchDetail", end)){//搭配详情
            doCollocationDetail(params, context);
        }else if(str.contains("WeatherMatchs")){//今日穿衣标准搭配
            doWeatherMatchs(context);
        }else if(TextUtils.equals("Match", end)){//搭配大全
            doCollocationClassify(params, context);
        }else if(TextUtils.equals("ProductDetail", end)){//商品详情
            doGoodsDetail(params, context);
        }else if(TextUtils.equals("FashionItem", end)){//单品推荐
            doFashing(context);
        }else if(TextUtils.equals("MySettings", end)){//设置
            doSetting(context);
        }else if(TextUtils.equals("MyAboutUs", end)){//关于我们
            doAbout(context);
        }else if(TextUtils.equals("MyFavorite", end) || TextUtils.equals("FavoriteSingleProduct", end) || TextUtils.equals("FavoriteMatch", end)){//我的收藏
            doCollection(context);
        }else if(TextUtils.equals("RecommendMore", end)){//推荐更多优质商品
            doRecommendMoreQualityGoods(params, context);
        }else if(str.contains("BrandWallList")){//搜索全品品牌
            doSearchBrand(context);
        }else if(str.contains("DailyToiletriesList")){
            doDailyToiletriesList(context, params);
        }
        else if(str.contains("DailyToiletries")){//日用品
            doDailyToiletries(context);
        }else if(str.contains("DressTest")){//穿衣测试
            doDressTest(context);
        }else if(str.contains("LoversZone")){//情侣空间
            doLoversZone(context);
        }else if(str.contains("HaokanmeDetail")){//好看么详情
            doLookGoodDetail(context, params);
        }else if(str.contains("SystemMessage")){//系统消息->活动
            doSystemMessage(context, params);
        }else if(str.contains("HaokanmeCommentReply")){//好看么回复
            doHaokanmeCommentReply(context, params);
        }else if(str.contains("HairDetail")){//发型详情
            doHairDetail(context, params);
        }else if(str.contains("Hair")){//发型页面
            doHair(context);
        }else if(str.contains("BrandStoryItems")){//品牌故事内容
            doBrandStoryItems(context, params);
        }else if(str.contains("DressSchool")){//着装学校
            doDressSchool(context);
        }else{
            // Unknown page names are resolved by reflection. End "Foo" first tries
            // com.quanevel.rm.activitys.common.FooActivity. If that fails, end is accepted as a
            // class name only when it already starts with that package prefix, and it is then
            // started with FLAG_ACTIVITY_NEW_TASK.
            try {
                Intent intent = new Intent();
                Class<?> cls = null;
                try {
                    cls = Class.forName("com.quanevel.rm.activitys.common." + end + "Activity");
                } catch (Exception e) {
                    if (end == null || !end.startsWith("com.quanevel.rm.activitys.common.")) {
                        throw new ClassNotFoundException(end);
                    }
                    cls = Class.forName(end);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(context, cls);
                // Every query parameter is copied into the intent as a String extra under the same
                // key, so target activities must parse numbers themselves.
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    intent.putExtra(key, params.get(key));
                }
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                if (RMApplication.getInstance().isUpdateAble()){
                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_upgraded);
                }else{
                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_wait);
                }
            }
        }
    }



    private void doAbout(Context context){//关于我们
        SkipActivityService.toAbout(context);
    }

    private void doDailyToiletriesList(Context context, Map<String, String> params){
        String string = params.get("entity");
        try {
            JSONObject jo = new JSONObject(string);
            int dailyToiletryId = jo.getInt("dailyToiletryId");
            String dailyToiletryName = jo.getString("dailyToiletryName");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void doLookGoodDetail(Context context, Map<String, String> params){//好看么详情
        String haokanmeId = params.get("haokanmeId");
        try{
            int id = Integer.valueOf(haokanmeId);
            BeautyPhoto beautyPhoto = new BeautyPhoto();
            beautyPhoto.haokanme_id = id;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void doQualityStreet1(Context context){//品质街页面

    }
    private void doDailyToiletries(Context context){//日用品频道

    }
    private void doLoversZone(Context context){//情侣空间频道

    }
    private void doWeatherMatchs(Context context){//今日穿衣标准搭配频道

    }
    private void doDressSchool(Context context){//着装学校频道

    }
    private void doFashing(Context context){//单品推荐频道

    }

    private void doDressTest(Context context){//穿衣测试频道
    }
    private void doHair(Context context){//发型推荐

    }
    private void doSystemMessage(Context context, Map<String, String> params){//系统消息活动
        String messageTitle = params.get("messageTitle");
        if (TextUtils.isEmpty(messageTitle)){
            return;
        }else{
            //TODO condition
        }
    }
    private void doHaokanmeCommentReply(Context context, Map<String, String> params){//好看么回复
        String commentId = params.get("commentId");//评论的id
        String memberId = params.get("memberId");//发表评论者id
        String nickName = params.get("nickName");//昵称
        int commentId_;
        try {
            commentId_ = Integer.valueOf(commentId);
        } catch (NumberFormatException e) {
            return;
        }
        int memberId_ = 0;
        if (!TextUtils.isEmpty(memberId)){
            try {
                memberId_ = Integer.valueOf(memberId);
            } catch (NumberFormatException e) {
                return;
            }
        }

        //TODO 处理页面跳转
    }
    private void doLookGood(Context context){//好看么首页
    }

    /**
     * Shows a confirm dialog instead of opening content. The positive button starts the update
     * download, and any other button just dismisses the dialog.
     */
    private void doBrandStoryItems(Context context, Map<String, String> params){//品牌故事内容

        new MaterialDialog.Builder(context)
                .title(R.string.label_warning)
                .content(R.string.label_download_nyb)
                .positiveText(R.string.label_confirm)
                .positiveColorRes(R.color.material_red_400)
                .negativeText(R.string.label_cancle)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                // The context captured here is the one passed to
                                // doBrandStoryItems, so the service starts from that screen's
                                // context.
                                toUpdateAppServices(context);
                                break;
                            default:
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Starts RMUpdateService with three String extras, "titleId", "url" and "appname". The service
     * reads them to download and name the package.
     */
    private void toUpdateAppServices(Context context){
        Intent mintent = new Intent(context, RMUpdateService.class);
        mintent.putExtra("titleId", "-----");
        mintent.putExtra("url", "https://openbox.mobilem.360.cn/index/d/sid/3003929");
        mintent.putExtra("appname", "穿衣有品");
        context.startService(mintent);
    }

    private void doHairDetail(Context context, Map<String, String> params){//发型详情
        String hairId = params.get("hairId");
        if (TextUtils.isEmpty(hairId)){
            return;
        }else{
            //TODO condition;
        }
    }



    private void doCampaign(Map<String, String> params, Context context){
        String campaignType = params.get("campaignType");
        String messageTitle = params.get("messageTitle");
        if (TextUtils.isEmpty(campaignType)){
            return;
        }else{
            //TODO condition
        }
    }


    private void doCollocationDetail(Map<String, String> params, Context context){
        // This page goes straight to the update download without the confirm dialog that
        // doBrandStoryItems shows.
        toUpdateAppServices(context);
    }
    private void doCollocationClassify(Map<String, String> params, Context context){
        String kind = params.get("kind");//搭配分类的区分标记
        String classification = params.get("classification");//分类的实体对象
        try {
            int kind_ = Integer.valueOf(kind);
            JSONObject jo = new JSONObject(classification);
            int classificationId = jo.getInt("classificationId");
            String classificationName = jo.getString("classificationName");
            //TODO 页面跳转实现
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void doGoodsDetail(Map<String, String> params, Context context){
        String productId = params.get("productId");

        int productId_;
        try {
            productId_ = Integer.valueOf(productId);
        } catch (NumberFormatException e) {
            return;
        }

        String isv_code = params.get("isv_code");
        int talentId_ = -1;
        try{
            String talentId = params.get("talent_id");
            if (!TextUtils.isEmpty(talentId)){
                talentId_ = Integer.valueOf(talentId);
            }
        }catch (Exception e){
        }

    }
    private void doGoodsDetail2(Map<String, String> params, Context context){
        String item_id = params.get("item_id");

        int productId_;
        try {
            productId_ = Integer.valueOf(item_id);
        } catch (NumberFormatException e) {
            return;
        }

        String isv_code = params.get("isv_code");
        int talentId_ = -1;
        try{
            String talentId = params.get("talent_id");
            if (!TextUtils.isEmpty(talentId)){
                talentId_ = Integer.valueOf(talentId);
            }
        }catch (Exception e){
        }

    }
    private void doSetting(Context context){//设置
        SkipActivityService.toSettingActivity(context);
    }
    private void doCollection(Context context){
        SkipActivityService.toCollectionActivity(context);

    }
    private void doRecommendMoreQualityGoods(Map<String, String> params, Context context){
        String userAge = params.get("userAge");//年龄
        int userAge_;
        try {
            userAge_ = Integer.valueOf(userAge);
        } catch (NumberFormatException e) {
            return;
        }
    }
    private void doSearchBrand(Context context){
    }



    /**
     * Puts the "text" parameter on the clipboard as a plain-text clip with no label, then confirms
     * with a toast. A link without text still shows the toast.
     */
    private void doCopy(Map<String, String> params, Context context){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, params.get("text")));
        ToastUtils.show(RMApplication.getInstance().getApplicationContext(), context.getString(R.string.label_setting_quanevel_copy));
    }

    /**
     * Neither button has a callback, so the dialog only displays the "text" parameter and changes
     * nothing when closed.
     */
    private void doAlert(Map<String, String> params, Context context){
        new MaterialDialog.Builder(context)
                .content(params.get("text"))
                .positiveText(R.string.label_confirm)
                .negativeText(R.string.label_cancle)
                .show();
    }

    /***
     * 分享：type 为分享方式，item 为分享内容的 JSON
     * @param params
     * @param context
     */
    private void doShare(Map<String, String> params, Context context){
        // The outer catch swallows every failure, so sharing fails silently in several cases. A
        // missing or non-integer "type" stops it, and so does a context that is not an Activity,
        // through the cast.
        try {
            int type = Integer.valueOf(params.get("type"));
            String imgUrl = null;
            JSONObject jo = null;
            String info = null;
            String title = null;
            int shareType = 0;
            boolean xcxCard = false;

            // Fields are read in order until the first failure. If "item" is valid JSON but lacks
            // "title", info is set, title stays null, shareType stays 0 and xcxCard stays false.
            // If "item" is missing or not JSON, jo stays null, so cases 1 to 5 throw inside the
            // outer try and nothing is shared.
            try {
                imgUrl = params.get("imgUrl");
                jo = new JSONObject(params.get("item"));
                info = jo.getString("info");
                title = jo.getString("title");
                shareType = jo.getInt("type");

                xcxCard = jo.optBoolean("xcxCard",false);
            }catch (Exception e){
            }
            // Type 0 shares the app using only info and title. Types 1 to 3 build a share link
            // from a fixed base plus "productId" (type 1) or "matchId" (types 2 and 3), appending
            // an empty string when the id is absent. Types 4 and 5 use the item's own "link".
            switch (type){
                case 0:
                    ShareManager.instance().shareAppByDummyActivity((Activity) context, info, title);
                    break;
                case 1:
                    ShareManager.instance().shareByDummyActivity((Activity) context, 0, title, info, imgUrl, 0, "https://www.share-site.example/share/shareitem.php?item_id=" +
                                    (jo.has("productId") ? jo.getInt("productId") : ""), shareType);
                    break;
                case 2:
                    ShareManager.instance().shareByDummyActivity((Activity) context, 0, title, info, imgUrl, 0, "https://www.share-site.example/share/sharematch.php?match_id=" +
                                    (jo.has("matchId") ? jo.getInt("matchId") : ""), shareType);
                    break;
                case 3:
                    ShareManager.instance().shareByDummyActivity((Activity) context, 0, title, info, imgUrl, 0, "https://www.share-site.example/share/sharehkm.php?hkm_id=" +
                                    (jo.has("matchId") ? jo.getInt("matchId") : ""), shareType);
                    break;
                case 4:
                    ShareManager.instance().shareByDummyActivity((Activity) context, 0, title, info, imgUrl, 0, jo.has("link") ? jo.getString("link") : "", shareType);
                    break;
                case 5:
                    // Only type 5 passes xcxCard on to ShareManager, through the longer overload
                    // with two further fixed arguments.
                    ShareManager.instance().shareByDummyActivity((Activity) context, 0, title, info, imgUrl, 0, jo.has("link") ? jo.getString("link") : "", shareType, xcxCard, false, null);
                    break;
                default:
                    // An unknown share type gets the same upgrade or please-wait toast as unknown
                    // actions.
                    if (RMApplication.getInstance().isUpdateAble()){
                        ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_upgraded);
                    }else{
                        ToastUtils.show(RMApplication.getInstance().getApplicationContext(),R.string.label_please_wait);
                    }
                    break;
            }
        }catch (Exception e){

        }

    }
}
