/*
 * Static helpers that open shopping pages by starting TaoBaoDummyActivity, with an action code and
 * its arguments in Intent extras. Each Intent sets FLAG_ACTIVITY_NEW_TASK. The ...ByDummyActivity
 * variants build that Intent directly. The shorter overloads delegate to fuller ones with defaults
 * such as an empty isvCode, a tablentId of 0 or a null listener. Of the methods without the
 * DummyActivity suffix, showDetailByItemId only records an event through AppHelper, and showUrl
 * only checks for an empty URL.
 */
package com.quanevel.rm.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevel.rm.activitys.common.TaoBaoDummyActivity;

import java.util.List;

public class TaoBaoUtil {

    /**
     * Receivers implement one method per outcome: a cart add, a payment, or a failure with a
     * numeric code and message.
     */
    public interface OnAlibcTradeCallbackListener {
        void onCartSuccess(List successOrders, List failedOrders); //添加购物车成功回调
        void onPaySuccess(List successOrders, List failedOrders); //支付成功回调
        void onFailure(int errorCode, String errMsg); // 失败回调
    }

    /**
     * The openId goes in as the itemId argument of showDetailByItemId with isHasTablentId false,
     * so this call ends in event logging.
     */
    public static void goToTaoBaoByOpenId(Activity activity, String openId, String isvCode) {
        showDetailByItemId(activity, openId, isvCode, false);
    }

    /**
     * 通过OpenId和DummyActivity跳转淘宝打开商品详情
     */
    public static void goToTaoBaoByOpenIdAndDummyActivity(Activity activity, String openId, String isvCode) {
        // Delegates with tablentId 0, the same default the other short overloads use.
        goToTaoBaoByOpenIdAndDummyActivity(activity, openId, isvCode, 0);
    }

    /**
     * 通过OpenId和DummyActivity跳转淘宝打开商品详情
     */
    public static void goToTaoBaoByOpenIdAndDummyActivity(Activity activity, String openId, String isvCode, int tablentId) {
        // Unlike showDetailByItemIdAndDummyActivity, this Intent sets KEY_OPEN_IID but no
        // KEY_ITEM_ID.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_PAGE);
        intent.putExtra(TaoBaoDummyActivity.KEY_OPEN_IID, openId);
        intent.putExtra(TaoBaoDummyActivity.KEY_ISVCODE, isvCode);
        intent.putExtra(TaoBaoDummyActivity.KEY_TALENT_ID, tablentId);

        activity.startActivity(intent);
    }

    public static void showDetailByItemId(Activity activity, String itemId, String isvCode) {
        showDetailByItemId(activity, itemId, isvCode, false);
    }

    public static void showDetailByItemId(Activity activity, String itemId, String isvCode, boolean isHasTablentId) {
        // Fills in a null listener.
        showDetailByItemId(activity, itemId, isvCode, isHasTablentId, null);
    }

    /**
     * 记录跳转天猫商品的事件
     * @param activity       上下文
     * @param itemId         商品id
     * @param isvCode        合作伙伴ID
     * @param isHasTablentId 是否有拼团
     */
    public static void showDetailByItemId(Activity activity, String itemId, String isvCode, boolean isHasTablentId, OnAlibcTradeCallbackListener listener) {
        // Appears only when debug toasts are switched on in ToastUtils.showDebug.
        ToastUtils.showDebug("显示详情页开始");

        // A null or empty itemId returns before any event is recorded.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }

        // The event is keyed by this string and attributed to isvCode through AppHelper.
        String eventKey = " item_go_tmall";
        AppHelper.addEventByIsvCode(activity, eventKey, isvCode);
    }

    /**
     * 显示商品详情,拼团编号为0
     */
    public static void showDetailByItemIdAndDummyActivity(Activity activity, String itemId, String openId) {
        // Defaults isvCode to an empty string and tablentId to 0.
        showDetailByItemIdAndDummyActivity(activity, itemId, openId, "", 0);
    }

    /**
     * 显示商品详情
     */
    public static void showDetailByItemIdAndDummyActivity(Activity activity, String itemId, String openId, String isvCode, int tablentId) {
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_PAGE);
        // The "" + itemId concatenation turns a null itemId into the text "null" rather than
        // leaving the extra null.
        intent.putExtra(TaoBaoDummyActivity.KEY_ITEM_ID, "" + itemId);
        intent.putExtra(TaoBaoDummyActivity.KEY_OPEN_IID, openId);
        intent.putExtra(TaoBaoDummyActivity.KEY_ISVCODE, isvCode);
        intent.putExtra(TaoBaoDummyActivity.KEY_TALENT_ID, tablentId);

        activity.startActivity(intent);
    }

    /**
     * Minimal variant that sends only the action and item id, with no open id, isvCode or
     * tablentId extras.
     */
    public static void showDetailByItemIdAndDummyActivity(Activity activity, String itemId) {
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_PAGE);
        intent.putExtra(TaoBaoDummyActivity.KEY_ITEM_ID, "" + itemId);

        activity.startActivity(intent);
    }

    public static void addToCart(Activity activity, String itemId, String isvCode) {
        // Defaults isHasTablentId to false and the listener to null.
        addToCart(activity, itemId, isvCode, false, null);
    }

    public static void addToCart(Activity activity, String itemId, String isvCode, boolean isHasTablentId, OnAlibcTradeCallbackListener listener) {
    }


    /**
     * 通过ItemId添加商品到购物车
     */
    public static void addToCartByDummyActivity(Activity activity, String itemId, String isvCode) {
        // Defaults tablentId to 0.
        addToCartByDummyActivity(activity, itemId, isvCode, 0);
    }

    /**
     * 通过ItemId添加商品到购物车
     */
    public static void addToCartByDummyActivity(Activity activity, String itemId, String isvCode, int tablentId) {
        // Uses ACTION_ADD_CART, and itemId is put as is, without the "" + conversion the detail
        // methods use, so a null stays null.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_ADD_CART);
        intent.putExtra(TaoBaoDummyActivity.KEY_ITEM_ID, itemId);
        intent.putExtra(TaoBaoDummyActivity.KEY_ISVCODE, isvCode);
        intent.putExtra(TaoBaoDummyActivity.KEY_TALENT_ID, tablentId);

        activity.startActivity(intent);
    }

    public static void showShop(Activity activity, String shopId) {
    }


    /**
     * 通过ShopId打开商铺页面
     */
    public static void showShopByDummyActivity(Activity activity, String shopId) {
        // ACTION_SHOP carries only the shop id.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_SHOP);
        intent.putExtra(TaoBaoDummyActivity.KEY_SHOP_ID, shopId);

        activity.startActivity(intent);
    }

    public static void showCart(Activity activity) {
    }

    /**
     * 打开DummyActivity购物车
     */
    public static void showCartByDummyActivity(Activity activity) {
        // The cart page needs no arguments beyond the action.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_SHOW_CART);

        activity.startActivity(intent);
    }

    public static void showOrder(Activity activity, int type) {
    }

    /**
     * 打开DummyActivity的订单页面，type=0表示全部订单
     * @param type     0-3，type=0表示全部订单
     */
    public static void showOrderByDummyActivity(Activity activity, int type) {
        // type is forwarded unchecked, so a value outside the documented range reaches the
        // activity as is.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_ORDER);
        intent.putExtra(TaoBaoDummyActivity.KEY_ORDER_TYPE, type);

        activity.startActivity(intent);
    }

    /**
     * @param url      URL
     */
    public static void showUrl(Activity activity, String url) {
        // Delegates with no group-buy flag and no listener.
        showUrl(activity, url, false, null);
    }

    /**
     * URL为空时提示
     */
    public static void showUrl(Activity activity, String url, boolean isHasTablentId, OnAlibcTradeCallbackListener listener) {
        // A null or empty url shows a short toast.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "URL为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 通过DummyActivity显示网页,拼团编号为0
     * @param url      URL
     */
    public static void showUrlByDummyActivity(Activity activity, String url) {
        showUrlByDummyActivity(activity, url, 0);
    }


    /**
     * 通过DummyActivity显示网页
     * @param url      URL
     */
    public static void showUrlByDummyActivity(Activity activity, String url, int tablentId) {
        // ACTION_URL carries the url and tablentId, and an empty url is not filtered here, unlike
        // in showUrl.
        Intent intent = new Intent(activity, TaoBaoDummyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TaoBaoDummyActivity.KEY_ACTION, TaoBaoDummyActivity.ACTION_URL);
        intent.putExtra(TaoBaoDummyActivity.KEY_URL, url);
        intent.putExtra(TaoBaoDummyActivity.KEY_TALENT_ID, tablentId);

        activity.startActivity(intent);
    }

}
