/*
 * Opens a Taobao page from intent extras and then closes itself. On the first onResume, toTaobao
 * reads the action and ids, launches the matching TaoBaoUtil page, and closes at once unless a
 * talent id is given. With a talent id it installs trade callbacks: a payment success reports the
 * paid items to the server with addOrderRelationShip before closing, while a cart success or a
 * failure lets the next onResume close the screen. The isFirst and isBack flags tie this sequence
 * to later resumes.
 */
package com.quanevel.rm.activitys.common;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.quanevel.rm.api.OrderApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.TaoBaoUtil;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Desc: 淘宝中转
 */

public class TaoBaoDummyActivity extends RxAppCompatActivity {

    /**
     * KEY_ACTION selects one of the ACTION_ constants; the other keys hold the ids that action
     * reads.
     */
    public static final String KEY_ISVCODE = "isvCode";
    public static final String KEY_ACTION = "page";
    public static final String KEY_OPEN_IID = "open_iid";
    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_SHOP_ID = "shopId";
    public static final String KEY_TALENT_ID = "tablentId";
    public static final String KEY_URL = "url";
    public static final String KEY_ORDER_TYPE = "orderType";
    public static final int ACTION_PAGE = 1;
    public static final int ACTION_SHOP = 2;
    public static final int ACTION_URL = 3;
    public static final int ACTION_ADD_CART = 4;
    public static final int ACTION_SHOW_CART = 5;
    public static final int ACTION_ORDER = 6;

    /**
     * False until the first onResume, so Taobao is launched only once per instance.
     */
    private boolean isFirst;

    /**
     * 是否从当前页面回来, 不包括当前启动
     */
    private boolean isBack;

    /**
     * Created only when a talent id is present, and passed only to the TaoBaoUtil calls that
     * accept a callback.
     */
    private TaoBaoUtil.OnAlibcTradeCallbackListener mListener;

    private void toTaobao() {
        Intent intent = getIntent();

        final int talentId = intent.getIntExtra(KEY_TALENT_ID, 0);

        if (talentId != 0) {
            mListener = new TaoBaoUtil.OnAlibcTradeCallbackListener() {
                @Override
                public void onCartSuccess(List list, List list1) {
                    isBack = true;
                }

                @Override
                public void onPaySuccess(List list, List list1) {
                    LogUtil.i("回调 付款成功");
                    // Cleared so that a resume while the order report is in flight does not close
                    // early; the request's own outcome closes instead.
                    isBack = false;
                    // The item list is joined with commas, so a list of 123 and 456 is sent as
                    // "123,456" together with the talent id. A value, an error or completion each
                    // call close.
                    RetrofitService.getInstance().getApiService(OrderApi.class)
                            .addOrderRelationShip(talentId, TextUtils.join(",", list))
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ApiResponse<Status>>() {
                                @Override
                                public void accept(ApiResponse<Status> statusApiResponse) {
                                    close();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    close();
                                }
                            }, new Action() {
                                @Override
                                public void run() {
                                    close();
                                }
                            });
                }

                @Override
                public void onFailure(int i, String s) {
                    LogUtil.i("回调 失败的调用");
                    isBack = true;
                }
            };
        }

        // Cases fall through when data is missing: ACTION_PAGE with no item id or open id tries
        // the shop, then the url, then the order page. Example: action 1 with only orderType 2 set
        // ends in showOrder(this, 2). A missing or unknown action opens nothing.
        switch (intent.getIntExtra(KEY_ACTION, 0)) {
            case ACTION_PAGE:
                String itemId2 = intent.getStringExtra(KEY_ITEM_ID);
                String isvCode2 = intent.getStringExtra(KEY_ISVCODE);
                String pid2 = intent.getStringExtra(isvCode2);
                if (!TextUtils.isEmpty(itemId2)) {
                    if (talentId != 0) {
                        TaoBaoUtil.showDetailByItemId(this, itemId2, pid2, true, mListener);
                    } else {
                        TaoBaoUtil.showDetailByItemId(this, itemId2, pid2);
                    }
                    break;
                }
                String openId = intent.getStringExtra(KEY_OPEN_IID);
                if (!TextUtils.isEmpty(openId)) {
                    if (talentId != 0) {
                        // With a talent id, the open id goes through showDetailByItemId so the
                        // callback can be attached; without one, goToTaoBaoByOpenId is used.
                        TaoBaoUtil.showDetailByItemId(this, openId, pid2, true, mListener);
                    } else {
                        TaoBaoUtil.goToTaoBaoByOpenId(this, openId, pid2);
                    }
                    break;
                }
                // 没有商品 id 时继续往下处理

            case ACTION_SHOP: // 打开店铺
                String shopId = intent.getStringExtra(KEY_SHOP_ID);
                if (!TextUtils.isEmpty(shopId)) {
                    TaoBaoUtil.showShop(this, shopId);
                    break;
                }
                // 没有店铺 id 时继续往下处理

            case ACTION_URL:
                String url = intent.getStringExtra(KEY_URL);
                if (!TextUtils.isEmpty(url)) {
                    TaoBaoUtil.showUrl(this, url);
                    break;
                }
                // 没有 url 时打开订单页

            case ACTION_ORDER:
                // The order type is 0 when the extra is absent.
                int orderType = intent.getIntExtra(KEY_ORDER_TYPE, 0);
                TaoBaoUtil.showOrder(this, orderType);
                break;

            // ACTION_ADD_CART sits after ACTION_ORDER, so its fallthrough reaches only the cart
            // page.
            case ACTION_ADD_CART:
                String itemId = intent.getStringExtra(KEY_ITEM_ID);
                String isvCode = intent.getStringExtra(KEY_ISVCODE);
                String pid = intent.getStringExtra(isvCode);
                if (!TextUtils.isEmpty(itemId)) {
                    if (talentId != 0) {
                        TaoBaoUtil.addToCart(this, itemId, pid, true, mListener);
                    } else {
                        TaoBaoUtil.addToCart(this, itemId, pid);
                    }
                    break;
                }
                // 没有商品 id 时打开购物车

            case ACTION_SHOW_CART:
                TaoBaoUtil.showCart(this);
                break;

            default:
                break;

        }

        // Without a talent id there are no callbacks to wait for, so the screen closes right after
        // launching.
        if (talentId == 0) {
            close();
        }
    }

    @Override
    protected void onResume() {
        LogUtil.i("淘宝页面resume");
        super.onResume();
        // The first resume launches Taobao, then sets isBack so that the next resume, on return
        // from Taobao, closes this screen.
        if (!isFirst) {
            LogUtil.i("第一次调用 resume");
            isFirst = true;
            toTaobao();
            isBack = true;
        } else {
            // Later resumes close only while isBack is true; onPaySuccess clears it so the server
            // call decides when to close.
            if (isBack) {
                LogUtil.i("开始关闭");
                close();
            }
        }
    }

    private void close() {
        // Handler() uses the calling thread's looper, and every caller here runs on the main
        // thread (onResume and the subscriber observed on mainThread), so finish runs there after
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
