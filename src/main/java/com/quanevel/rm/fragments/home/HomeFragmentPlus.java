/*
 * Shows the home page: a paged grid of single goods loaded through the base list fragment, with a
 * header assembled from server-sent sections. Each refresh first requests the header data; if the
 * section list differs from the last one built, the shared header root is emptied and rebuilt by
 * dispatching every section on its type to a builder that appends views and spacers. Banners and
 * countdown views created this way are kept in sets, which the resume, stop, hidden and
 * visible-hint callbacks walk to start or stop autoplay and countdowns. The first section's banner
 * samples a pixel of each page image to tint the toolbar and status bar, and SimpleImmersionProxy
 * needs every lifecycle callback forwarded so it can call initImmersionBar at the right time.
 */
package com.quanevel.rm.fragments.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.activitys.search.SearchWordsActivity;
import com.quanevel.rm.adapters.CommonViewHolder;
import com.quanevel.rm.adapters.home.SingleGoodsAdapter;
import com.quanevel.rm.api.CommonApi;
import com.quanevel.rm.api.SingleApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.beans.ColorBean;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.fragments.common.BaseCommonFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.horizontalrefreshrecyler.CommonHorNexPageRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;
import com.quanevel.rm.views.ruomei.NMTextView;
import com.quanevel.rm.views.ruomei.RMMagnetLayout2;
import com.quanevel.rm.views.ruomei.home.HomeCollocationWeeksView;
import com.quanevel.rm.views.ruomei.home.HomePageLimitTimeView2;
import com.quanevel.rm.views.ruomei.home.HomeSingleGoodQualityView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * SingleGood is the grid item type and List<SingleGood> the payload the base class receives from
 * each page request; implementing SimpleImmersionOwner lets the proxy call back
 * immersionBarEnabled and initImmersionBar.
 */
public class HomeFragmentPlus extends BaseCommonFragment_v4<SingleGood, List<SingleGood>> implements SimpleImmersionOwner {

    /**
     * The proxy only works if the fragment forwards onActivityCreated, setUserVisibleHint,
     * onHiddenChanged, onConfigurationChanged and onDestroy to it, which the overrides at the end
     * of the class do.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    /**
     * 图片的高宽系数
     */

    public static final float PIC_W_H_COEFFICENT = 0.3500f;

    private boolean hasCreatePalette;
    /**
     * Last tint applied to the toolbar and status bar as a "#rrggbb" string; initImmersionBar
     * reapplies it, and when it is empty the status bar falls back to white.
     */
    private String mlastColor;
    /**
     * Reused for every visibility check and created lazily on the first idle scroll.
     */
    private Rect mTmpRect;
    /**
     * False while the fragment is hidden or not visible to the user; onPageSelected changes the
     * tint only when both this flag and mXbannerVisibleInWindow are true.
     */
    private boolean mXbannerGloableVisible = true;
    /**
     * Recomputed only when list scrolling settles to idle, so it keeps its old value during a
     * fling.
     */
    private boolean mXbannerVisibleInWindow = true;//首张显示的banner是否在window内可见

    @BindView(R.id.tv_searchview)
    TextView mTopTipText;

    /**
     * Passed to SearchWordsActivity under the "hotwords" extra when the search bar is tapped.
     */
    private ArrayList<SearchWord> mSearchWords;//搜索关键字
    @BindView(R.id.lt_topsearch)
    RelativeLayout mrlSearcView;

    /**
     * Filled by loadDressCollItem; the header shown in the list comes from mHeadViewRoot instead.
     */
    private ArrayList<View> mHeadViews;
    private LinearLayout mHeadView;
    /**
     * The single header instance returned by getHeadView; it is created once in initViewAfter and
     * only emptied and refilled afterwards, so the adapter always holds the same view.
     */
    private LinearLayout mHeadViewRoot;
    /**
     * Becomes true after the first successful header build; the error handler removes the header
     * and footer only while it is still false.
     */
    private boolean isLoadedHeadData;

    /**
     * Snapshot of the sections last turned into views, compared element by element with each new
     * response to skip needless rebuilds.
     */
    private  ArrayList<HomeHeadData> mLastHomeHeadData;

    /**
     * Icon kinds understood by setCampaignHeadLayout; any other value, such as the -1 used for the
     * recommendation title, leaves the drawable id at 0 so no icon is set.
     */
    private final int  CAMPAIGN_ICON_TYPE_LIMT = 0;
    private final int CAMPAIGN_ICON_TYPE_HOT = 1;
    private final int CAMPAIGN_ICON_TYPE_SINGLE = 2;
    private final int CAMPAIGN_ICON_TYPE_COLLOCATION = 3;



    private View mBannerViewLayout;
    /**
     * Every banner of the current header; cleared on rebuild and walked by the autoplay and
     * visibility helpers.
     */
    private HashSet<XBanner> mXbannerSets;
    /**
     * Countdown views of the current header, cleared on rebuild and started or cancelled together
     * with the fragment lifecycle.
     */
    private HashSet<HomePageLimitTimeView2> mLimitTimeViewSets;
    private HashMap<RMMagnetLayout2, List<HomeHeadItemBean>> mMagnetMaps;
    /**
     * Banner of header section 0, the only one whose images drive the tint; assigned when its
     * first page is bound, so it stays null until then and the scroll listener checks for that.
     */
    private XBanner mXbannerColor;


    /**
     * Page position to sampled "#rrggbb" color for the tinting banner; written by the background
     * sampling and read by onPageSelected, and containsKey keeps each position from being sampled
     * twice.
     */
    private HashMap<Integer,String> mColorStrMap ;

    @Override
    protected int getLayoutResId() {
        isCoordinatorLayout = true;
        return R.layout.layout_home_fragment;
    }

    @Override
    protected int getToolbarMenuResId() {
        return R.menu.cart_menu;
    }


    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        AppHelper.setViewElevation(view.findViewById(R.id.appBar), 0);
        mXbannerSets = new HashSet<>();
        mLimitTimeViewSets = new HashSet<>();
        mLastHomeHeadData = new ArrayList<>();
        mColorStrMap = new HashMap<>();

        mHeadViewRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_homehead_root,null);
        // Runs before initDataAfter creates mSearchWords; initHotwords catches any exception, and
        // initDataAfter calls it again once the list exists.
        initHotwords();
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        super.setToolBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getResources().getString(R.string.page_home);
    }

    @Override
    protected void menuClick(MenuItem item) {
        super.menuClick(item);
        if (item.getItemId() == R.id.bar_cart) {
            if ("member".equals(application.getUser_2().member_type)) {
                SkipActivityService.toWebActivity(getContext(), "https://mall.example/mall/item/cart");
            } else {
                SkipActivityService.toLogin(getContext());
            }
        }
    }



    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getDefaultGridLayoutManager();
    }

    @Override
    protected void initRecyclerViewAfter() {
        super.initRecyclerViewAfter();
        mRecyclerView.removeProgressView();
        RecyclerView rv = mRecyclerView.getRecyclerView();
        if (rv != null) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mXbannerColor != null) {
                        //空闲状态 监听首张banner是否可见
                        if (mTmpRect == null) {
                            mTmpRect = new Rect();
                        }
                        // getGlobalVisibleRect returns false when the banner is fully scrolled
                        // out, which stops page changes from recoloring the bars; the rect is
                        // zeroed right after because only the boolean is kept.
                        mXbannerVisibleInWindow = mXbannerColor.getGlobalVisibleRect(mTmpRect);
                        mTmpRect.set(0, 0, 0, 0);
                    }
                }
            });
        }
    }



    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        mHeadViews = new ArrayList<>();
        mSearchWords = new ArrayList<>();
        // The lambda reads mSearchWords at tap time, so words loaded later by initHotwords are
        // still passed along.
        mrlSearcView.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), SearchWordsActivity.class);
            i.putParcelableArrayListExtra("hotwords", mSearchWords);
            getActivity().startActivity(i);
        });
        initHotwords();

    }

    @Override
    protected void onRefreshAfter() {
        super.onRefreshAfter();
    }

    @Override
    protected void refreshBefore() {
        loadHeadDatas();
    }



    /**
     * Requests the header sections on the io scheduler and handles them on the main thread, bound
     * to the fragment lifecycle; a changed, non-empty response rebuilds the header root from
     * scratch, and an error before any successful build strips the header and footer from the
     * adapter.
     */
    private void loadHeadDatas() {
        RetrofitService.getInstance().getApiService(CommonApi.class)
                .getHomeHeadData()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponseV2<List<HomeHeadData>>>() {
                    @Override
                    public void accept(ApiResponseV2<List<HomeHeadData>> v) {
                        // Cleared before the data is checked, so a null or empty response still
                        // ends the refreshing state.
                        isRefreshing = false;
                            if (mLoadingView != null) {
                                mLoadingView.hide();
                            }


                        // A null or empty response leaves the current header as it is.
                        if( v!= null && v.data != null && !v.data.isEmpty()){
                            //请求的数据不为空
                            if(homeHeadDataChanged(v.data)){
                                mHeadViewRoot.removeAllViews();
                                // Emptying both sets before building means the lifecycle helpers
                                // act only on the views of the new header.
                                mXbannerSets.clear();
                                mLimitTimeViewSets.clear();
                                for(int i = 0; i< v.data.size();i++){
                                    HomeHeadData data = v.data.get(i);
                                    // The index lets loadBanner know whether its section is first;
                                    // only a banner in section 0 tints the bars, so a response
                                    // whose first section is not a banner produces no tint.
                                    parseHomeHeadData(data,i);
                                }

                                View mHomeHeadCampignView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_campaign_name,null);

                                // Passing -1 selects no icon and no link, so this title gets
                                // neither an icon nor an arrow click handler.
                                setCampaignHeadLayout(mHomeHeadCampignView, -1, "为你推荐");

                                mHeadViewRoot.addView(mHomeHeadCampignView);

                                // The snapshot is replaced only after all views are built, and a
                                // failed request never touches it.
                                mLastHomeHeadData.clear();
                                mLastHomeHeadData.addAll(v.data);
                                isLoadedHeadData = true;
                            }
                        }




                    }
                }, new ThrowConsumer(getContext(), new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        isRefreshing = false;
                        // After a successful build, an error keeps the header already on screen.
                        if(!isLoadedHeadData){
                            mHeadViewRoot.requestLayout();
                            mAdapter.removeAllHeader();
                            mAdapter.removeAllFooter();
                            hasHeaderAndFooterView = false;
                        }
                    }
                }));
    }

    /***
     * 搜索热词
     */
    private void initHotwords() {
        // Reads hot words stored as JSON in preferences; an empty value changes nothing, and a
        // parse failure is caught and printed, leaving the previous list.
        String hotwords = RMSharedPreference.getInstance().getValue(RMSharedPreference.KEY_HOT_WORDS);
        if (!TextUtils.isEmpty(hotwords)) {
            try {
                List<SearchWord> data = JsonUtil.getListFromJSON(SearchWord.class, hotwords);
                if (data.size() > 0) {
                    // The first word becomes the search hint only if it is longer than one
                    // character, but the whole list is stored either way.
                    if (data.get(0).name.length() > 1) {
                        mTopTipText.setHint(data.get(0).name);
                    }
                    mSearchWords.clear();
                    mSearchWords.addAll(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true as soon as the sizes differ or any pair at the same index is unequal; for
     * example a 4-section response against a 3-section snapshot is a change without any element
     * comparison. The snapshot starts empty, so the first non-empty response always counts as
     * changed.
     */
    private boolean homeHeadDataChanged(List<HomeHeadData> list) {
        if(list.size() != mLastHomeHeadData.size()){
            return  true;
        }else{
            for(int i = 0;i<list.size();i++){
                if(!HomeEquals(list.get(i),mLastHomeHeadData.get(i)))
                    return  true;
            }
        }
        return  false;
    }

    /**
     * A null on either side counts as different, so a null section forces a rebuild on every
     * refresh; otherwise the result depends on HomeHeadData.equals.
     */
    private boolean HomeEquals(HomeHeadData homeHeadData, HomeHeadData lastData) {
        if(homeHeadData == null || lastData ==null){
            return  false;
        }
        return  homeHeadData.equals(lastData);
    }

    private void parseHomeHeadData(HomeHeadData data,int index) {
        // Types 1, 3, 4, 5, 6 and 7 each have a builder; any other type produces no view. Builders
        // append to mHeadViewRoot, so the response order is the on-screen order.
        switch (data.type){
            case 1:
                loadBanner(data.data,index);
                break;
            case 3:
                loadMagnets(data);
                break;
            case 4:
                //限时抢购
                loadLimitTimeCampaign(data);
                break;
            case 5:
                loadSingleGoodQualityWeeks(data);
                break;
            case 6:
                loadCollocationQualityWeeks(data);
                break;
            //右下角小活动区域
            case 7:
                loadBottomAdData(data);
                break;

        }
    }


    private void loadBanner(List<HomeHeadItemBean> data, int index) {
        // Builds one banner section: height from screen width, click routing through
        // NMEventHandle, image binding, and for section 0 the color sampling and page-change tint.
        if (data != null && !data.isEmpty()) {
            // This local shadows the field of the same name, so the field is not set here.
            View mBannerViewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_top_banner, null);
            mBannerViewLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            XBanner mXBanner = (XBanner) mBannerViewLayout.findViewById(R.id.banner_home);
            // Banner height is PIC_W_H_COEFFICENT (0.35) of the screen width. For example, a 1080 px
            // wide screen gives a 378 px banner.
            LinearLayout.LayoutParams mBannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AppHelper.getScreenWidth(getActivity()) * PIC_W_H_COEFFICENT));
            // Adds a 10 dp bottom margin below the banner.
            mBannerParams.setMargins(0,0,0, ScreenUtils.dip2px(getContext(),10f));
            mXBanner.setLayoutParams(mBannerParams);
            mHeadViewRoot.addView(mBannerViewLayout);


            if (mXBanner != null) {
                mXBanner.setVisibility(View.VISIBLE);
                // Each page's link string is handed to NMEventHandle, which decides where the tap
                // leads.
                mXBanner.setOnItemClickListener((banner, model, view, position) -> {
                    HomeHeadItemBean homeHeadItemBean = (HomeHeadItemBean) model;
                    NMEventHandle.instance().hanleStr(getContext(), homeHeadItemBean.link);
                });
                // Invoked when a banner page is bound; section 0 loads with a listener to sample
                // colors, other sections just display the image.
                mXBanner.loadImage((banner, model, view, position) -> {
                    SimpleDraweeView imageView = (SimpleDraweeView) view;
                    HomeHeadItemBean homeHeadItemBean = (HomeHeadItemBean) model;
                   //index == 0  为第一张图，banner 的颜色跟随。
                    if (index == 0) {
                        // Records this banner as the tinting one the first time any of its pages
                        // is bound.
                        HomeFragmentPlus.this.mXbannerColor = mXBanner;
                        ImageManager.instance().disPlayImage(getContext(), imageView, homeHeadItemBean.image, R.color.transparent, new ImageManager.OnImageLoaderListener() {
                            @Override
                            public void complete(ImageView iv, final Bitmap bmp, String path1) {
                                // The completion listener can fire again for the same page, so a
                                // position already in the map is not sampled twice.
                                if(!mColorStrMap.containsKey(position)){
                                        Observable.create(new ObservableOnSubscribe<ColorBean>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<ColorBean> emitter) throws Exception {
                                                // The pixel at (1, 1), near the top-left corner,
                                                // stands for the whole image.
                                                final int rgb = bmp.getPixel(1, 1);
                                                int red = Color.red(rgb);
                                                int green = Color.green(rgb);
                                                int blue = Color.blue(rgb);
                                                // Each channel becomes two lowercase hex digits; red
                                                // 255, green 128, blue 0 gives "#ff8000".
                                                String color = String.format("#%02x%02x%02x", red, green, blue);
                                                mColorStrMap.put(position, color);
                                                ColorBean colorBean = new ColorBean();
                                                colorBean.index = position;
                                                colorBean.colorstr = color;
                                                colorBean.rgb = rgb;
                                                emitter.onNext(colorBean);

                                            }
                                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<ColorBean>() {
                                            @Override
                                            public boolean test(ColorBean colorBean) throws Exception {
                                                //只处理第一张图片
                                                return colorBean.index == 0;
                                            }
                                        }).subscribe(new Consumer<ColorBean>() {
                                            @Override
                                            public void accept(ColorBean colorBean) throws Exception {
                                                // Stored so initImmersionBar can reapply the tint
                                                // when the proxy re-initializes the status bar.
                                                HomeFragmentPlus.this.mlastColor = colorBean.colorstr;
                                                HomeFragmentPlus.this.mToolBar.setBackgroundColor(colorBean.rgb);
                                                ImmersionBar.with(HomeFragmentPlus.this).
                                                        statusBarDarkFont(true).
                                                        fitsSystemWindows(true).
                                                        statusBarColor(colorBean.colorstr).
                                                        init();

                                            }
                                        });
                                    }

                            }

                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {

                            }
                        });


                    } else {
                        ImageManager.instance().disPlayImage(getContext(), imageView, homeHeadItemBean.image, R.color.transparent);
                    }
                });
                // Autoplay only with more than one page; a single image stays still.
                mXBanner.setAutoPlayAble(data.size() > 1);
                mXBanner.setIsClipChildrenMode(false);
                mXBanner.setBannerData(R.layout.layout_banner_simpledraeeview, data);

                // Registered so the lifecycle helpers can start, stop and notify this banner.
                mXbannerSets.add(mXBanner);



                // Adds the 8 dp grey spacer below the banner section.
                View dividerV = createBlankViewGrey();
                if (dividerV != null) {
                    mHeadViewRoot.addView(dividerV);
                }

                // Only the first section follows page changes with the bar color.
                if(index == 0){
                    //颜色跟随
                    mXBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        @Override
                        public void onPageSelected(int position) {
                            // A page whose image has not been sampled yet returns null here and
                            // leaves the previous tint in place.
                            String colorStr = mColorStrMap.get(position);
                            if(!TextUtils.isEmpty(colorStr)){
                                // Skips recoloring while the fragment is hidden or the banner is
                                // scrolled out, so off-screen paging does not change the bars.
                                if(mXbannerGloableVisible &&  mXbannerVisibleInWindow){
                                    mlastColor = colorStr;
                                    HomeFragmentPlus.this.mToolBar.setBackgroundColor(Color.parseColor(colorStr));
                                    ImmersionBar.with(HomeFragmentPlus.this).
                                           statusBarColor(colorStr).
                                            init();
                                }

                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }


            }
        }
    }


    private boolean visibleInScreen(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return false;
    }

    private void loadMagnets(HomeHeadData data) {
        // Builds the magnet section; the title row is hidden when the section name is empty,
        // otherwise it gets the hot icon and an arrow to the section link.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            LinearLayout mContainerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.homelayout_head_magnet, null);

            ConstraintLayout mCtCampiginView = (ConstraintLayout) mContainerView.findViewById(R.id.ctlayout_campignname);
            if(TextUtils.isEmpty(data.name)){
                mCtCampiginView.setVisibility(View.GONE);
            }else{
                setCampaignHeadLayout(mCtCampiginView, CAMPAIGN_ICON_TYPE_HOT, data.name,data.link);
            }


            LinearLayout mMagnetContainer = (LinearLayout) mContainerView.findViewById(R.id.ll_homehead_magnet_container);


            // Inflated against the container so it gets proper layout params, but not attached
            // until addView below.
            RMMagnetLayout2 rmMagnetLayout = (RMMagnetLayout2) LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_home_page_magnet_itemv, mMagnetContainer, false);
            rmMagnetLayout.setData(data.data);
            mMagnetContainer.addView(rmMagnetLayout);

            mHeadViewRoot.addView(mContainerView);
            // Magnet and collocation sections end with the inflated divider layout, while banner,
            // single-goods and countdown sections use the grey spacer.
            View dividerV = createDividerView();
            if (dividerV != null) {
                mHeadViewRoot.addView(dividerV);
            }

        }
    }

    private void loadSingleGoodQualityWeeks(HomeHeadData data) {
        // Unlike the magnet and countdown sections, the title row is always shown here, even when
        // the name is empty, and receives the section image as icon argument.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            LinearLayout mContainterView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_singlegoods_everyweeks, null);

            ConstraintLayout mCtHead = (ConstraintLayout) mContainterView.findViewById(R.id.ctlayout_campignname);

            setCampaignHeadLayout(mCtHead, CAMPAIGN_ICON_TYPE_SINGLE, data.name,
                    data.link, data.image);

            HomeSingleGoodQualityView mSgview = (HomeSingleGoodQualityView) mContainterView.findViewById(R.id.homeSgqview);
            // The section name is also given to the custom view along with the items.
            mSgview.setCampignName(data.name);
            mSgview.setData(data.data);

            mHeadViewRoot.addView(mContainterView);
            View dividerV = createBlankViewGrey();
            if (dividerV != null) {
                mHeadViewRoot.addView(dividerV);
            }
        }
    }

    private void loadCollocationQualityWeeks(HomeHeadData data) {
        // Same structure as the single-goods section but with the collocation icon and view,
        // followed by the divider layout.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            LinearLayout mContainterView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_collocation_qulaity_everyweeks, null);

            ConstraintLayout mCtHeadView = (ConstraintLayout) mContainterView.findViewById(R.id.ctlayout_campignname);
            setCampaignHeadLayout(mCtHeadView, CAMPAIGN_ICON_TYPE_COLLOCATION, data.name,
                    data.link, data.image);

            HomeCollocationWeeksView mCollcationView = (HomeCollocationWeeksView) mContainterView.findViewById(R.id.homeCollocationView);

            mCollcationView.setCampiginName(data.name);
            mCollcationView.setData(data.data);

            mHeadViewRoot.addView(mContainterView);

            View dividerV = createDividerView();
            if (dividerV != null) {
                mHeadViewRoot.addView(dividerV);
            }

        }
    }

    /**
     * 限时抢购专区
     */
    private void loadLimitTimeCampaign(HomeHeadData data) {
        // The title always shows the fixed text "限时抢购专区"; the server name only decides whether the
        // title row is shown at all.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            LinearLayout mTimeContainerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_limit_campaign_area, null);

            ConstraintLayout mCtCampiginView = (ConstraintLayout) mTimeContainerView.findViewById(R.id.ctlayout_campignname);
            if(!TextUtils.isEmpty(data.name)){
                setCampaignHeadLayout(mCtCampiginView, CAMPAIGN_ICON_TYPE_LIMT, "限时抢购专区",data.link);
            }else{
                mCtCampiginView.setVisibility(View.GONE);
            }

            LinearLayout mLimitContainView = (LinearLayout) mTimeContainerView.findViewById(R.id.ll_limitcontainer);


            // The countdown view receives its items through the constructor rather than a setter.
            HomePageLimitTimeView2  mLimitTimeView = new HomePageLimitTimeView2(getActivity(),data.data);
            mLimitContainView.addView(mLimitTimeView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            mHeadViewRoot.addView(mTimeContainerView);
            View dividerV = createBlankViewGrey();
            if (dividerV != null) {
                mHeadViewRoot.addView(dividerV);
            }

            //记录倒计时控件，便于统一启动/取消
            mLimitTimeViewSets.add(mLimitTimeView);
        }
    }

    private void loadBottomAdData(HomeHeadData data) {
        // Passes only the first item, under key 0, to the host activity's bottom-right area; the
        // cast requires the host to be MainActivity.
        if(data != null && data.data != null && !data.data.isEmpty()){
            SparseArray<HomeHeadItemBean> spArray = new SparseArray<>();
            spArray.put(0,data.data.get(0));
            if(spArray.size() > 0){
                ((MainActivity)getActivity()).setmRightBottomAdDatas(spArray);
            }
        }
    }

    private void setCampaignHeadLayout(View layout, int type, String name) {
        // Defaults the link to null, so no arrow click handler is attached.
        setCampaignHeadLayout(layout,type,name,null);
    }

    private void setCampaignHeadLayout(View layout, int type, String name, String link) {
        // Defaults the icon to null.
        setCampaignHeadLayout(layout,type,name,link,null);
    }

    private void setCampaignHeadLayout(View layout, int type, String name, String link,String icon) {
        // Every child view is looked up by id and checked for null, so this helper works for
        // section layouts that lack some of them. The type picks the icon drawable, and the arrow
        // becomes visible and clickable only when a link is given.
        if (layout != null) {
            AppCompatImageView iconImg = (AppCompatImageView) layout.findViewById(R.id.sdv_homehead_campaign);
            NMTextView nameText = (NMTextView) layout.findViewById(R.id.tv_homehead_campginName);
            AppCompatImageView imageArrow = (AppCompatImageView) layout.findViewById(R.id.bt_homehead_arrow);
            SimpleDraweeView banner = (SimpleDraweeView) layout.findViewById(R.id.sdv_homehead_campaignbanner);

           int id  = 0;
            switch (type){
                case CAMPAIGN_ICON_TYPE_LIMT:
                    id = R.drawable.limit_icon;
                    break;
                case CAMPAIGN_ICON_TYPE_HOT:
                    id = R.drawable.star_magnet;
                    break;
                case CAMPAIGN_ICON_TYPE_SINGLE:
                    id = R.drawable.fire_icon;
                    break;
                case CAMPAIGN_ICON_TYPE_COLLOCATION:
                    id = R.drawable.collocation_icon;
                    break;

            }

            if (nameText != null) {
                nameText.setText(name);
                AppHelper.setTextBold(nameText,true);
            }

            // The id stays 0 for an unknown type, in which case the layout's own icon is left
            // unchanged.
            if(iconImg != null && id >0){
               iconImg.setImageResource(id);
            }

            if (imageArrow != null) {
                if(!TextUtils.isEmpty(link)){
                    imageArrow.setVisibility(View.VISIBLE);
                    // A tap routes the link through NMEventHandle, and for single-goods and
                    // collocation sections also logs a "theme" event with the section name.
                    imageArrow.setOnClickListener(v -> {
                        NMEventHandle.instance().hanleStr(getContext(), link);
                       if(type == CAMPAIGN_ICON_TYPE_SINGLE || type == CAMPAIGN_ICON_TYPE_COLLOCATION){
                           AppHelper.addEvent(getActivity(),"theme",name,name);
                       }
                    });
                }


            }

            if(banner != null){
                TextUtils.isEmpty(icon);
            }


        }
    }

    private View createDividerView() {
        // Inflated with no parent; the divider's look comes entirely from its layout file.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_divider_view, null);
    }

    private View createBlankViewGrey() {
        // A full-width strip dp_8 high with the common background color, built in code without
        // inflation.
        View blankView = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.dp_8));
        blankView.setLayoutParams(params);
        blankView.setBackgroundResource(R.color.common_bg);
        return blankView;
    }

    @Override
    protected void initListenerAfater() {
        super.initListenerAfater();
    }

    @Override
    protected View getHeadView() {
        return mHeadViewRoot;
    }



    @Override
    protected RecyclerArrayAdapter<SingleGood> getAdapter() {
        // The cast requires the host activity to extend BaseActivity.
        return new SingleGoodsAdapter((BaseActivity) getActivity());
    }



    @Override
    protected void onItemClick(SingleGood data, int position, View view) {
        SkipActivityService.toBoxItemDetail(getActivity(), data.id, "pick_p1");
    }

    @Override
    protected void addParams(HashMap<String, Object> params) {
        super.addParams(params);
        // Adds type 0 to every list request, on top of the base class paging parameters.
        params.put("type", 0);
    }

    @Override
    protected Observable<ApiResponse<List<SingleGood>>> getObservable(HashMap<String, Object> params) {
        return RetrofitService
                .getInstance()
                .getApiService(SingleApi.class)
                .getSingleGoodList(params);
    }

    @Override
    protected List<SingleGood> convertLoadMoreData(List<SingleGood> datas) {
        return datas != null && datas.size() > 0 ? datas : null;
    }

    @Override
    protected List<SingleGood> convertReflushData(List<SingleGood> datas) {
        return datas != null && datas.size() > 0 ? datas : null;
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }

    @Override
    protected boolean isEmptyViewVisibility() {
        return false;
    }

    @Override
    protected boolean titleAtLeft() {
        return true;
    }


    private void startAutoPlay() {
        // Loops tolerate null sets because lifecycle callbacks can arrive before initViewAfter
        // creates them.
        if (mXbannerSets != null) {
            for (XBanner xBanner : mXbannerSets) {
                if (xBanner != null) {
                    xBanner.startAutoPlay();
                }
            }
        }

    }

    private void stopAutoPlay() {
        if (mXbannerSets != null) {
            for (XBanner xBanner : mXbannerSets) {
                if (xBanner != null) {
                    xBanner.stopAutoPlay();
                }
            }
        }
    }


    private void xbannerOnfragHidden(boolean hidden) {
        // Lets each banner react when the fragment is shown or hidden by a fragment transaction.
        if (mXbannerSets != null) {
            for (XBanner xbanner : mXbannerSets) {
                if (xbanner != null) {
                    xbanner.fragOnHiddenChanged(hidden);
                }
            }
        }
    }

    private  void xbannerOnFragSetVisibleHint(boolean isVisibletohint){
        // Lets each banner react to the pager-style visibility hint.
        if(mXbannerSets != null){
            for(XBanner xBanner : mXbannerSets){
                if(xBanner != null){
                    xBanner.fragOnsetUserVisibleHint(isVisibletohint);
                }
            }
        }
    }

    private void startlimitTimeView(){
        // Starts every countdown in the current header.
        if(mLimitTimeViewSets != null){
            for(HomePageLimitTimeView2 limtTimeView2 : mLimitTimeViewSets){
                if(limtTimeView2 != null){
                    limtTimeView2.start();
                }
            }
        }
    }

    private void cancleLimitTimeView(){
        // Cancels every countdown so it stops while the page is not shown.
        if(mLimitTimeViewSets != null){
            for(HomePageLimitTimeView2 limtTimeView2 : mLimitTimeViewSets){
                if(limtTimeView2 != null){
                    limtTimeView2.cancle();
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mXbannerGloableVisible = !hidden;
        xbannerOnfragHidden(hidden);

        mSimpleImmersionProxy.onHiddenChanged(hidden);
        if (hidden) {
            stopAutoPlay();
            cancleLimitTimeView();

        } else {
            startAutoPlay();
            startlimitTimeView();
        }
    }

    private void loadDressCollItem(BoxHead.Activity dressColl) {
        // Builds a horizontal list for one activity and adds it to mHeadViews; items are read by
        // position from dressColl.items, which must keep the same size as the data given via
        // setData.
        if (dressColl != null && dressColl.items != null && !dressColl.items.isEmpty()) {
            CommonHorNexPageRecyclerView dresstemsView = new CommonHorNexPageRecyclerView(getContext()) {
                @Override
                protected void jumpToPage() {
                    super.jumpToPage();
                }

                @Override
                protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
                    return new InnerViewHoler(LayoutInflater.from(getContext()).inflate(R.layout.horz_recycler_home_item, parent, false));
                }

                @Override
                protected void onBindRealViewHolder(CommonViewHolder holder, int position) {
                    super.onBindRealViewHolder(holder, position);
                    BoxGoods goods = dressColl.items.get(position);
                    SimpleDraweeView distortionPicView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                    ImageManager.instance().disPlayImage(getContext(), distortionPicView, goods.cover, R.color.transparent);
                    TextView mNameText = (TextView) holder.getView(R.id.tv_name);
                    mNameText.setText(goods.name);

                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            };
            dresstemsView.setTitle(dressColl.name);
            dresstemsView.setData(dressColl.items);
            mHeadViews.add(dresstemsView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoPlay();
        //启动头部 限时抢购 倒计时
        startlimitTimeView();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoPlay();
        //取消头部 限时抢购 倒计时
        cancleLimitTimeView();
    }


    //ImmersionBar

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        LogUtil.e("initimersbar-----------------");
        //fragment 中初始化 statusbar
        if(TextUtils.isEmpty(mlastColor)){
            ImmersionBar.with(this).
                    statusBarDarkFont(true).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.white).init();
        }else{
            ImmersionBar.with(this).
                    statusBarDarkFont(true).
                    fitsSystemWindows(true).
                    statusBarColor(mlastColor).init();
            mToolBar.setBackgroundColor(Color.parseColor(mlastColor));
        }



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("user visible hint --> "+ isVisibleToUser);
        mXbannerGloableVisible = isVisibleToUser;
        xbannerOnFragSetVisibleHint(isVisibleToUser);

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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }



}
