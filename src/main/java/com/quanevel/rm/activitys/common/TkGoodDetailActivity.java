/*
 * Shows the detail page for one goods item. On creation it wires the toolbar, back button and cart
 * menus, reads the item id and an optional price from the launching intent, then requests the
 * item's detail from GoodsApi. Once a response with data arrives, it fills the image pager, title,
 * price and description web view. The fetched detail is kept in mGoodsDetail, which both the buy
 * button and the view-filling step read, so neither acts until a request succeeds. On destroy the
 * image dialog is dismissed and the web view is detached and torn down before super.onDestroy
 * runs.
 */
package com.quanevel.rm.activitys.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.quanevel.rm.R;
import com.quanevel.rm.api.GoodsApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.TBGoodsDetail;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.TaoBaoUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.LoadingView;
import com.quanevel.rm.views.dialog.ImagesDialog;
import com.quanevel.rm.views.material.RMToolbar;
import com.quanevel.rm.views.switchimage.GoodSwitchVpager;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TkGoodDetailActivity extends BaseActivity {

    /**
     * Intent extra keys: the caller passes the item id under KEY_GOODS_ID and may pass a display
     * price under KEY_GOODS_PRICE, which then overrides the price the server returns.
     */
    public static final String KEY_GOODS_ID = "id";
    public static final String KEY_GOODS_PRICE = "price";
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appBar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    RMToolbar mToolbar;
    @BindView(R.id.switchImageViewPager)
    GoodSwitchVpager mSwitchImageViewPager;
    @BindView(R.id.share)
    View mShareView;
    @BindView(R.id.tv_coupon_price)
    TextView mCouponPriceTextView;
    @BindView(R.id.tv_info)
    TextView mGoodsTitleTextView;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mScrollview;
    @BindView(R.id.collection)
    View mCollectView;
    @BindView(R.id.tv_add_carts)
    View mAddCartsView;
    @BindView(R.id.tv_go_to_tmall)
    TextView mToTmallTextView;
    @BindView(R.id.btn_back)
    View mBackView;
    @BindView(R.id.action_menu)
    ActionMenuView mMenuView;
    @BindView(R.id.action_menu_bg)
    View mMenuBgView;
    @BindView(R.id.llbottom)
    LinearLayout llbottom;
    private ImagesDialog mImageDialog;
    /**
     * Assigned only when a detail response with data arrives; while it is null, taps on the buy
     * button are ignored and commplete does nothing.
     */
    private TBGoodsDetail mGoodsDetail;
    private String mItemId;
    private String mIsvCodeStr;
    /**
     * Optional price from the intent; when it is non-empty, commplete writes it over the server
     * price before showing it.
     */
    private String mPrice;

    @Override
    protected void create(Bundle savedInstanceState) {
        isNeedReboot = false;
        initToolbar();
        initListener();
        initData();
        // Order matters: initData must fill mItemId before reflushData puts it into the request
        // map, and the views are wired before any result can reach them.
        reflushData();
    }

    private void initToolbar() {
        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_title));
        mToolbar.setTitle(R.string.page_goods_detail);
        mCollapsingToolbarLayout.setTitleEnabled(false);
        MenuInflater menuInflater = new MenuInflater(this);
        // The cart menu is inflated twice, once into the standalone mMenuView and once into the
        // toolbar; the two listeners below handle the carts item identically.
        menuInflater.inflate(R.menu.shopping_cart_white, mMenuView.getMenu());
        mToolbar.inflateMenu(R.menu.shopping_cart);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.carts) {
                    AppHelper.addEvent(TkGoodDetailActivity.this,"carts" , "from", "单品详情");
                    TaoBaoUtil.showCartByDummyActivity(TkGoodDetailActivity.this);
                }
                // Returning false reports the click as not consumed, so the menu framework keeps
                // its own handling of the item.
                return false;
            }
        });
        mMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.carts) {
                    AppHelper.addEvent(TkGoodDetailActivity.this,"carts" , "from", "单品详情");
                    TaoBaoUtil.showCartByDummyActivity(TkGoodDetailActivity.this);
                }
                return false;
            }
        });
        mToolbar.setTitleViewAlphByAppbarLayoutOffset(mAppBarLayout);
        mToolbar.setIcronViewAlphByAppbarLayoutOffset(mAppBarLayout, mBackView, mMenuView, mMenuBgView);

    }

    private void initListener() {
        // throttleFirst keeps only the first click in each one-second window, so rapid taps open
        // the item once, and the subscription ends at DESTROY. Taps made before the detail loads
        // do nothing because mGoodsDetail is still null.
        RxView.clicks(mToTmallTextView).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(unit -> {
            if (mGoodsDetail != null)
                TaoBaoUtil.showDetailByItemIdAndDummyActivity(this, mGoodsDetail.num_iid + "", "", mIsvCodeStr, 0);
        });
    }


    private void initData() {
        mItemId = getIntent().getStringExtra(KEY_GOODS_ID);
        mPrice = getIntent().getStringExtra(KEY_GOODS_PRICE);
    }

    /**
     * Requests the detail for mItemId with the loading view shown. The loading view is hidden in
     * three places: by the filter on a response without data, by ThrowConsumer (which receives it)
     * on error, and by the completion action.
     */
    private void reflushData() {
        Map<String, Object> map = new HashMap<>();
        map.put("numIid", mItemId);
        mLoadingView.show();
        RetrofitService.getInstance()
                .getApiService(GoodsApi.class)
                .getTBGoodsDetail(map)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .filter(new Predicate<ApiResponse<TBGoodsDetail>>() {
                    @Override
                    public boolean test(ApiResponse<TBGoodsDetail> tbGoodsDetailApiResponse) {
                        // A null response or null data counts as a failure. The loading view is
                        // hidden, a toast is shown and the activity finishes. The item is then
                        // dropped, so the map and the subscriber never receive a null.
                        boolean hasData = tbGoodsDetailApiResponse == null || tbGoodsDetailApiResponse.data == null ? false : true;
                        if (!hasData) {
                            mLoadingView.hide();
                            ToastUtils.show(TkGoodDetailActivity.this, R.string.label_load_data_faile);
                            finish();
                        }
                        return hasData;
                    }
                })
                .map(new Function<ApiResponse<TBGoodsDetail>, TBGoodsDetail>() {
                    @Override
                    public TBGoodsDetail apply(ApiResponse<TBGoodsDetail> tbGoodsDetailApiResponse) {
                        return tbGoodsDetailApiResponse.data;
                    }
                })
                .subscribe(new Consumer<TBGoodsDetail>() {
                               @Override
                               public void accept(TBGoodsDetail tbGoodsDetail) {
                                   mGoodsDetail = tbGoodsDetail;
                                   // The detail is stored first because commplete reads it from
                                   // the field, not from a parameter.
                                   commplete();
                               }
                           },
                        new ThrowConsumer(this, mCoordinatorLayout, mLoadingView),
                        new Action() {
                            @Override
                            public void run() {
                                mLoadingView.hide();
                            }
                        });
    }

    /**
     * Slides the bottom bar back to its laid-out position over 500 ms at constant speed.
     */
    private void show() {
        llbottom.animate().translationY(0).setDuration(500).setInterpolator(new LinearInterpolator());

    }

    private void hide() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) llbottom.getLayoutParams();
        int margin = layoutParams.bottomMargin;
        int height = llbottom.getHeight();
        // Moving the bar down by its height plus its bottom margin puts it fully past its resting
        // bottom edge. For example, a 120 px bar with a 16 px margin is translated by 136 px.
        int targetY = height + margin;
        llbottom.animate().translationY(targetY).setDuration(500).setInterpolator(new LinearInterpolator());
    }

    private void commplete() {
        if (mGoodsDetail != null) {
            List<String> pic_urls = mGoodsDetail.pic_urls;
            // Without image urls the pager is left unset, but the title, price and web view below
            // are still filled.
            if (pic_urls != null)
                mSwitchImageViewPager.setDatas(pic_urls, new GoodSwitchVpager.OnPageClickListener() {
                    @Override
                    public void onPageClick(String imgUrl, int position) {
                        // A new dialog is built on each click and stored in mImageDialog so
                        // onDestroy can dismiss the latest one if it is still showing.
                        mImageDialog = new ImagesDialog(TkGoodDetailActivity.this);
                        mImageDialog.setData(pic_urls);
                        mImageDialog.show(position);
                    }
                });
            // An empty or missing intent price keeps the server price; otherwise the intent value
            // is written into the detail. For example, a server price of 99 with an intent price
            // of 79 shows "¥ 79".
            mGoodsDetail.price = TextUtils.isEmpty(mPrice) ? mGoodsDetail.price : mPrice;
            mGoodsTitleTextView.setText(mGoodsDetail.title);
            mCouponPriceTextView.setText("¥ " + mGoodsDetail.price);
            mWebView.loadUrl(mGoodsDetail.item_desc_url);
        }
    }

    @Override
    protected void onDestroy() {
        if (mImageDialog != null && mImageDialog.isShowing())
            mImageDialog.dismiss();
        if (mWebView != null) {
            // The web view is removed from its parent before loading stops and it is cleared and
            // destroyed. Any Throwable from destroy is swallowed so super.onDestroy still runs.
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null)
                ((ViewGroup) viewParent).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_detail;
    }
}
