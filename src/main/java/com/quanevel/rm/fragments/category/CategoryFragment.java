/*
 * Shows a three-column grid of categories under a top banner image, with pull-to-refresh and a
 * cart menu. getObservable supplies the request for the category list, and onCompleteLoadData
 * receives each loaded list; the banner is fetched separately in onRefreshAfter. mLastDatas holds
 * the last list given to the adapter, so the adapter is reset only when a new list differs from
 * it. Lifecycle and visibility callbacks are forwarded to mSimpleImmersionProxy so the status bar
 * styling in initImmersionBar follows this fragment.
 */
package com.quanevel.rm.fragments.category;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.single.SingleCategoryAdapter;
import com.quanevel.rm.api.SingleApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.beans.beanv2.Category;
import com.quanevel.rm.beans.beanv2.SingleTopBanner;
import com.quanevel.rm.common.comparator.ListDataChangeComparator;
import com.quanevel.rm.fragments.common.CommonCusLayoutFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类 singleFragment
 */
public class CategoryFragment extends CommonCusLayoutFragment_v4<List<Category>> implements SimpleImmersionOwner {
    /**
     * Created in initViews; it receives a new list only when onCompleteLoadData finds the data
     * changed.
     */
    private SingleCategoryAdapter mAdapter;
    private RecyclerView mRecSingleCategory;
    private SimpleDraweeView mTopBanner;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built at construction time because the lifecycle overrides below forward to it as soon as
     * they run.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Snapshot of the list last pushed to the adapter, compared against each new result; initDatas
     * must create it before any data arrives.
     */
    private List<Category> mLastDatas;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }




    @Override
    protected void initViews(View view) {
        mTopBanner = (SimpleDraweeView) view.findViewById(R.id.category_sdv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swref_singele);
        mRecSingleCategory = (RecyclerView) view.findViewById(R.id.rec_singlecategory);
        // Disables nested scrolling so the grid does not pass its scroll deltas to a
        // nested-scrolling parent.
        mRecSingleCategory.setNestedScrollingEnabled(false);
        mAdapter = new SingleCategoryAdapter(getContext());
        mRecSingleCategory.setLayoutManager(new GridLayoutManager(getContext(),3));
        mRecSingleCategory.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.nav_bg, R.color.green, R.color.yellow, R.color.red);
        // A pull gesture reloads the categories; the spinner is turned off again in
        // onCompleteLoadData on success or in requestError on failure.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            LogUtil.e("onRefresh--------");
            startLoadData();
        });

    }

    @Override
    protected void requestError() {
        super.requestError();
        // Without this the refresh spinner would keep spinning after a failed load.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initDatas() {
        mLastDatas = new ArrayList<>();
    }

    @Override
    protected void onRefreshAfter() {
        super.onRefreshAfter();
        // The banner request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        RetrofitService.getInstance().getApiService(SingleApi.class)
                .getSingleTopBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((Consumer<ApiResponse<SingleTopBanner>>) ar -> {
                    // The banner is shown only when the response exists, reports success and
                    // carries data; any other successful response leaves its visibility unchanged.
                    if (ar != null && ar.state && ar.data != null) {
                        SingleTopBanner st = ar.data;
                        mTopBanner.setVisibility(View.VISIBLE);
                        ImageManager.instance().disPlayImage(getContext(), mTopBanner, st.image);
                        // A click listener is attached only when the banner has a non-empty link.
                        if (!TextUtils.isEmpty(st.link)) {
                            mTopBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SkipActivityService.toWebActivity(getContext(), st.link);
                                }
                            });
                        }
                    }
                }, new ThrowConsumer(getContext(),throwable -> mTopBanner.setVisibility(View.GONE)));
    }

    private void loadStyles(ArrayList<BoxHead.Style> styles) {

    }

    @Override
    protected void initEnd() {

        mToolBar.setNavigationIcon(null);

    }

    @Override
    protected void onCompleteLoadData(List<Category> datas) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ListDataChangeComparator<Category> listDataChangeComparator = new ListDataChangeComparator<Category>() {
            @Override
            protected boolean isEquals(Category recommandCategory, Category recommandCategory2) {
                return recommandCategory.equals(recommandCategory2);
            }
        };
        // Adapter and snapshot are updated together, so the next comparison runs against exactly
        // what is displayed.
        if (listDataChangeComparator.isDataChange(datas, mLastDatas)) {
            mAdapter.setmData(datas);
            mLastDatas.clear();
            mLastDatas.addAll(datas);
        }
    }

    @Override
    protected boolean titleAtLeft() {
        return true;
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.cart_menu;
    }

    @Override
    protected void menuClick(MenuItem menuItem) {
        super.menuClick(menuItem);
        if (menuItem.getItemId() == R.id.bar_cart) {
            // Only users whose member_type is "member" are taken to the cart page; everyone else
            // is sent to login.
            if ("member".equals(application.getUser_2().member_type)) {
                SkipActivityService.toWebActivity(getContext(), "https://mall.example/mall/item/cart");
            } else {
                SkipActivityService.toLogin(getContext());
            }
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getResources().getString(R.string.page_category);
    }

    @Override
    protected Observable<ApiResponse<List<Category>>> getObservable(HashMap<String, Object> map) {
        // The map argument is not used; the categories request takes no parameters.
        return RetrofitService.getInstance().getApiService(SingleApi.class)
                .getCategories();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // White status bar with dark icons, with the layout kept clear of the system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each lifecycle override calls super first and then forwards to the proxy.
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
}
