/*
 * Shows a store page: a header built from one request for banners and activity rows, above a grid
 * of goods that the base fragment loads page by page. onRefresh clears and rebuilds mHeadViews
 * from the header response. Every subscriber path then ends in the base refresh, including
 * failures. getObservable unwraps each goods page into an ApiResponse and stops the stream on
 * empty or failed pages after hiding the loading view. The top banner autoplays between onResume
 * and onStop. Clicks on banners, activity rows and goods open detail or list screens.
 */
package com.quanevel.rm.fragments.home;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.quanevel.commonview.XBanner;
import com.quanevel.commonview.enity.SimpleBannerInfo;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.CommonViewHolder;
import com.quanevel.rm.adapters.home.BoxGoodsAdapter;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseGenericBean;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.horizontalrefreshrecyler.CommonHorNexPageRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * BoxGoods is the item type of the base list. initHeaderView sets the header fields once, while
 * mHeadViews is refilled on each refresh.
 */
public class HomeFragment_2 extends CommonFragment_v4<BoxGoods> {
    private XBanner mTopBanner;
    private View mBannerViewLayout;
    private ArrayList<BoxHead.Type> mCurrentTypes;
    private boolean isShowAllType;
    /**
     * Views placed above the goods grid, in the order onRefresh adds them: the banner container,
     * then one row per activity with items, then the every-querity layout.
     */
    private ArrayList<View> mHeadViews;
    /**
     * Vertical container that holds the inflated banner layout. getHeadView returns it, and
     * onRefresh adds it to mHeadViews only when banners arrive.
     */
    private LinearLayout mHeadView;
    private AppCompatImageView mIvDresseringAdviser;
    private AppCompatImageView mIvMenTransformation;

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.page_store);
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        //不显示返回按钮
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return this.getDefaultGridLayoutManager();
    }

    @Override
    protected void initDataAfter() {
        // onRefresh clears this list without a null check, so this must run before any refresh.
        mHeadViews = new ArrayList<>();
    }

    @Override
    protected void initViewAfter(View source) {
        super.initViewAfter(source);
        // initHeaderView sets the banner and image-view fields that initListenerAfater
        // dereferences, so the header must exist before listeners are attached.
        this.initHeaderView();
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutResId() {
        // isCoordinatorLayout is set as a side effect of this getter, so code reading the flag
        // before the layout id is requested sees its earlier value.
        this.isCoordinatorLayout = true;
        return R.layout.layout_box_fragment;
    }

    @Override
    protected void menuClick(MenuItem item) {
        super.menuClick(item);
    }

    @Override
    protected View getHeadView() {
        return this.mHeadView;
    }

    @Override
    protected View[] getHeadViews() {
        // Returns a new array each call; an empty list gives a zero-length array, not null.
        return mHeadViews.toArray(new View[]{});
    }

    private void initHeaderView() {
        this.mHeadView = new LinearLayout(getActivity());
        // Uses AbsListView.LayoutParams with full width and content height, while the activity and
        // every-querity rows use RecyclerView.LayoutParams.
        this.mHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.mHeadView.setOrientation(LinearLayout.VERTICAL);
        // The container is passed only so the inflated root gets layout params; attachToRoot is
        // false, so the layout is added explicitly below.
        this.mBannerViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_banner, this.mHeadView, false);
        this.mTopBanner = this.mBannerViewLayout.findViewById(R.id.banner_home);
        mIvDresseringAdviser = mBannerViewLayout.findViewById(R.id.iv_dressering_adviser);
        mIvMenTransformation = mBannerViewLayout.findViewById(R.id.iv_men_transformation);
        this.mHeadView.addView(mBannerViewLayout);
    }

    @Override
    protected void initListenerAfater() {
        super.initListenerAfater();
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a quick
        // double tap calls hanleStr once.
        RxView.clicks(mIvDresseringAdviser)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(a -> NMEventHandle.instance().hanleStr(getContext(), "https://wx.shop.example/mall/mine/adviser_intro"));

        RxView.clicks(mIvMenTransformation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(a -> NMEventHandle.instance().hanleStr(getContext(), "https://www.shop.example/remould/index.php"));
        // The cast to BoxHead.Banner holds because setTopBannderData is only fed from loadBanner,
        // which takes a list of BoxHead.Banner.
        mTopBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BoxHead.Banner info = (BoxHead.Banner) model;
                NMEventHandle.instance().hanleStr(HomeFragment_2.this.getContext(), info.link);
            }
        });
        // The image callback casts each page view to SimpleDraweeView, relying on the page layout
        // given to setBannerData, and shows info.cover with a transparent placeholder.
        mTopBanner.loadImage((banner, model, view, position) -> {
            SimpleDraweeView sdv = (SimpleDraweeView) view;
            BoxHead.Banner info = (BoxHead.Banner) model;
            ImageManager.instance().disPlayImage(getContext(), sdv, info.cover, R.color.transparent);
        });
    }

    private void setTopBannderData(ArrayList<? extends SimpleBannerInfo> banners) {
        // A null banner view or a null or empty list returns with no change, so earlier banner
        // data stays in place.
        if (mTopBanner == null || banners == null || banners.isEmpty()) return;
        // Autoplay is enabled only with two or more pages: one banner gives false, three give
        // true.
        mTopBanner.setAutoPlayAble(banners.size() > 1);
        mTopBanner.setIsClipChildrenMode(true);
        mTopBanner.setBannerData(R.layout.layout_banner_simpledraeeview, banners);
    }

    @Override
    protected void addParams(HashMap<String, Object> params) {
        super.addParams(params);
    }

    @Override
    public void onRefresh() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("banners", "1");
        params.put("activities", "1");
        // The header list is rebuilt from scratch on every refresh. If the response is null,
        // unsuccessful or has no data, or the request fails, super.onRefresh() still runs
        // and the header list stays empty.
        mHeadViews.clear();
        RetrofitService.getInstance()
                .getApiService(BoxGoodsApi.class)
                .getBannerAndClassesList(params)
                .compose(RxSchedulers.io_main())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<BoxHead>>() {
                    @Override
                    public void accept(ApiResponse<BoxHead> boxHeadApiResponse) {
                        // A null, failed or data-less response skips all header building and goes
                        // straight to the goods refresh.
                        if (boxHeadApiResponse == null || !boxHeadApiResponse.state || boxHeadApiResponse.data == null) {
                            HomeFragment_2.super.onRefresh();
                            return;
                        }
                        // mHeadView enters the header list only with a non-empty banner list, so
                        // without banners the built container is left out.
                        if (boxHeadApiResponse.data.banners != null && !boxHeadApiResponse.data.banners.isEmpty()) {
                            loadBanner(boxHeadApiResponse.data.banners);
                            mHeadViews.add(mHeadView);
                        }
                        if (boxHeadApiResponse.data.types != null) {
                            boxHeadApiResponse.data.types.isEmpty();
                        }
                        //加载活动
                        if (boxHeadApiResponse.data.activities != null && !boxHeadApiResponse.data.activities.isEmpty()) {
                            // Activity rows are appended after the banner container, so their
                            // position in mHeadViews follows the response order.
                            loadActivity(boxHeadApiResponse.data.activities);
                        }
                        // Inflating with a null parent drops the root's layout params, which is
                        // why they are set on the next line.
                        View everyquerityView = LayoutInflater.from(getContext()).inflate(R.layout.layout_box_every_querity, null);
                        everyquerityView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Added on every usable response after any activity rows, so it is always
                        // the last header view in that case.
                        mHeadViews.add(everyquerityView);
                        // Called only after mHeadViews is complete, so the base refresh runs with
                        // the full header list.
                        HomeFragment_2.super.onRefresh();
                    }
                }, throwable -> {
                    // ThrowConsumer handles the error with the fragment context before the goods
                    // list refreshes.
                    new ThrowConsumer(getContext()).accept(throwable);
                    HomeFragment_2.super.onRefresh();
                });
    }

    /**
     * Narrows the element type to BoxHead.Banner, which the banner click and image callbacks cast
     * to.
     */
    private void loadBanner(ArrayList<BoxHead.Banner> banners) {
        this.setTopBannderData(banners);
    }

    private void loadActivity(ArrayList<BoxHead.Activity> activities) {
        // loadItemActivity skips null activities and those without items, so three activities with
        // one empty yield two rows.
        for (BoxHead.Activity activity : activities) {
            loadItemActivity(activity);
        }
    }

    private void loadItemActivity(final BoxHead.Activity activity) {
        if (activity != null && activity.items != null && !activity.items.isEmpty()) {
            // The anonymous subclass captures this activity, so each row's jump target and items
            // belong to its own activity.
            CommonHorNexPageRecyclerView horNexPageRecyclerView = new CommonHorNexPageRecyclerView(getContext()) {
                @Override
                protected void jumpToPage() {
                    super.jumpToPage();
                    // The jump opens the item list for this activity's id and name.
                    SkipActivityService.toBoxItemListActivtybyAid(getContext(), activity.id, activity.name);
                }

                @Override
                protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
                    return new InnerViewHoler(LayoutInflater.from(getContext()).inflate(R.layout.layout_nyb_activity_item, parent, false));
                }

                @Override
                protected void onBindRealViewHolder(CommonViewHolder holder, int position) {
                    super.onBindRealViewHolder(holder, position);
                    // position indexes activity.items directly, which matches because setData
                    // below receives that same list.
                    final BoxGoods goods = activity.items.get(position);
                    ImageManager.instance().disPlayImage(getContext(), (SimpleDraweeView) holder.getView(R.id.iv_image), goods.cover, R.color.transparent);
                    ((TextView) holder.getView(R.id.tv_name)).setText(goods.name);
                    // A new listener is set on every bind, replacing the previous one, so a
                    // recycled view opens the goods it currently shows.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen is opened with the goods id captured for this
                            // bind.
                            SkipActivityService.toBoxItemDetail(HomeFragment_2.this.getActivity(), goods.id);
                        }
                    });
                }
            };
            horNexPageRecyclerView.setTitle(activity.name);
            horNexPageRecyclerView.setJumpTitle("全部");
            horNexPageRecyclerView.setData(activity.items);
            // The row gets a fixed height from R.dimen.dp_286 instead of wrapping its content.
            horNexPageRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_286)));
            mHeadViews.add(horNexPageRecyclerView);
        }
    }

    @Override
    protected Observable<ApiResponse<List<BoxGoods>>> getObservable(HashMap<String, Object> params) {
        // The paged response is adapted to the ApiResponse of a list that this override's return
        // type requires.
        return RetrofitService.getInstance()
                .getApiService(BoxGoodsApi.class)
                .getBoxItemList(params)
                .compose(RxSchedulers.io_main())
                .compose(this.bindToLifecycle())
                .filter(new Predicate<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>>() {
                    @Override
                    public boolean test(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> genericBean) {
                        // Any null level or an empty page ends this emission: the loading view
                        // hides, the adapter gets addNull, a toast appears and nothing goes
                        // downstream. A page past the last one takes this path too.
                        if (genericBean == null || !genericBean.state || genericBean.data == null || genericBean.data.data == null || genericBean.data.data.isEmpty()) {
                            mLoadingView.hide();
                            mAdapter.addNull();
                            showLongMessageByToast(R.string.label_load_data_faile);
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>, Observable<ApiResponse<List<BoxGoods>>>>() {
                    @Override
                    public Observable<ApiResponse<List<BoxGoods>>> apply(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> genericBean) {
                        // Only the inner list is carried into the new ApiResponse; state and other
                        // fields of the paged wrapper are not copied.
                        ApiResponse<List<BoxGoods>> result = new ApiResponse<List<BoxGoods>>();
                        result.data = genericBean.data.data;
                        return Observable.just(result);
                    }
                });
    }

    @Override
    protected void onItemClick(BoxGoods item, int postion, View itemView) {
        super.onItemClick(item, postion, itemView);
        // After the base handling, the item id opens the goods detail screen.
        SkipActivityService.toBoxItemDetail(getActivity(), item.id);
    }

    @Override
    protected RecyclerArrayAdapter<BoxGoods> getAdapter() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        return new BoxGoodsAdapter((BaseActivity) getActivity());
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.cart_menu;
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }

    @Override
    protected boolean titleAtLeft() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume running before initHeaderView has created the banner.
        if (this.mTopBanner != null) this.mTopBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay stops in onStop, the counterpart of onResume, so the banner does not advance
        // while the fragment is not visible.
        if (mTopBanner != null) this.mTopBanner.stopAutoPlay();
    }


    public class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TypeAdapter extends RecyclerView.Adapter<TypeViewHolder> {

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
