/*
 * Shows a grid of box goods under a header built from one server response: a banner pager, a
 * horizontal strip of styles, one strip per activity, and a fixed section view. onRefresh first
 * requests the header data, rebuilds mHeadViews in display order, and only then runs the inherited
 * refresh. getObservable supplies the list data by unwrapping a paged response into the
 * ApiResponse form the base class expects. Status-bar styling is handled by ImmersionBar, with the
 * fragment's lifecycle and visibility callbacks forwarded to a SimpleImmersionProxy.
 */
package com.quanevel.rm.fragments.matches;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.commonview.transformer.ZoomOutPageAndUpZTransformer;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.box.BoxHotStyleActivity;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.BaseViewPagerAdapter;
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
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.RegExpUtil;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.horizontalrefreshrecyler.CommonHorNexPageRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchesFragment extends CommonFragment_v4<BoxGoods> implements SimpleImmersionOwner {
    private BaseViewPagerAdapter mBannerAdapter;


    @Override
    protected CharSequence getTitle() {
        return getString(R.string.collection_tab_collocation);
    }



    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getDefaultGridLayoutManager();
    }



    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        // Created here, and onRefresh clears and refills it, so this must run before the first
        // refresh or onRefresh would throw a NullPointerException.
        mHeadViews=new ArrayList<>();

    }

    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        // Builds mHeadView and mViewPager here, before any refresh, because loadBanner sets its
        // adapter on mViewPager.
        initHeadView();
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        AppHelper.setViewElevation(view.findViewById(R.id.appBar),getResources().getDimension(R.dimen.dp_3));
    }

    private View mBannerView;
    private LinearLayout mHeadView;
    private ViewPager mViewPager;

    private void initHeadView() {
        mHeadView=new LinearLayout(getActivity());
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeadView.setOrientation(LinearLayout.VERTICAL);
        // Inflated against mHeadView with attachToRoot false, so the layout's params are resolved
        // for a LinearLayout child; it is then attached explicitly below.
        mBannerView=LayoutInflater.from(getContext()).inflate(R.layout.layout_matches_head_view,mHeadView ,false);
        mViewPager=mBannerView.findViewById(R.id.viewpager);

        mHeadView.addView(mBannerView );
    }

    /**
     * head view
     */
    @Override
    protected View getHeadView() {
        return mHeadView;
    }

    @Override
    protected View[] getHeadViews() {
        return mHeadViews.toArray(new View[0]);
    }

    @Override
    protected int getLayoutResId() {
        return com.quanevel.rm.R.layout.layout_box_fragment;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    private ArrayList<View> mHeadViews;



    @Override
    public void onRefresh() {
        // Each flag set to "1" asks for one header section: banners, types, styles and activities.
        HashMap<String,Object> map=new HashMap<>(4);
        map.put("banners","1");
        map.put("types","1");
        map.put("styles","1");
        map.put("activities","1");
        // Cleared before the request so repeated refreshes do not stack duplicate header views.
        mHeadViews.clear();
        RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getBannerAndClassesList(map)
                .compose(RxSchedulers.io_main())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<BoxHead>>() {
                    @Override
                    public void accept(ApiResponse<BoxHead> response) {
                        // Only a response with state set and non-null data builds the header and
                        // reaches the inherited refresh; errors go to ThrowConsumer.
                        if( response!=null&&response.state&&response.data!=null){


                            if (response.data.banners!=null&&!response.data.banners.isEmpty()){
                                loadBanner(response.data.banners);

                                // The banner container joins the header list only when banners are
                                // present, so it stays first and is omitted when there are no
                                // banners.
                                mHeadViews.add(mHeadView);
                            }

                            if (response.data.styles!=null&&!response.data.styles.isEmpty()){
                                loadStyles(response.data.styles);

                            }
                            if (response.data.activities!=null&&!response.data.activities.isEmpty()){
                                loadActivity(response.data.activities);

                            }
                            // Inflated with no parent, so it has no layout params; they are set on
                            // the next line as RecyclerView params.
                            View view= LayoutInflater.from(getContext()).inflate(R.layout.layout_box_every_querity,null);
                            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
                            mHeadViews.add(view);

                            // Qualified with MatchesFragment because inside the anonymous Consumer
                            // a bare super would refer to Consumer's supertype. It runs after all
                            // header views are added, so the list loads with the header already
                            // complete.
                            MatchesFragment.super.onRefresh();
                        }
                    }
                }, new ThrowConsumer(getContext()));
    }

    private boolean isShowAllType;
    private void loadBanner(ArrayList<BoxHead.Banner> banners) {
        // Each call creates a new adapter over the given banners and replaces the previous one on
        // the pager.
        mBannerAdapter =new BaseViewPagerAdapter<BoxHead.Banner>(getContext(),banners, R.layout.layout_fashion_item) {
            @Override
            public void onPageSelected(int position) {

            }


            @Override
            public void Operate(View view, final BoxHead.Banner banner,int position) {

                SimpleDraweeView simpleDraweeView= view.findViewById(R.id.simpleDraweeView);
                // A null banner leaves its page without an image or click handler.
                if (banner!=null){
                    ImageManager.instance().disPlayImage(getContext(),simpleDraweeView,banner.cover);
                  view.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          String link=banner.link;

                          // Only links that pass the check get the source tag. For example,
                          // "/page?a=1" becomes "/page?a=1&ord_source=banner", and "/page" becomes
                          // "/page?ord_source=banner". Any other link reaches the event handler
                          // unchanged.
                          if(RegExpUtil.checkTargetUrl(link)){
                              if(link.contains("?")){
                                  link=link+"&ord_source=banner";
                              }else{
                                  link=link+"?ord_source=banner";
                              }

                          }
                          NMEventHandle.instance().hanleStr(getContext(),link );
                      }
                  });
                }

            }
        };
        mViewPager.setAdapter(mBannerAdapter);
        // Keeps two pages on each side of the current one built, so the zoom transform has
        // neighbours to draw.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is also the page-change listener, but its onPageSelected here does nothing.
        mViewPager.addOnPageChangeListener( mBannerAdapter);
        // Passing true reverses the drawing order of the pages, so later pages draw beneath
        // earlier ones.
        mViewPager.setPageTransformer(true,new ZoomOutPageAndUpZTransformer());

    }

    private void loadStyles(ArrayList<BoxHead.Style> styles) {
        // Each bound position i indexes the captured styles list, which is the same list given to
        // setData below.
        CommonHorNexPageRecyclerView recyclerView=new CommonHorNexPageRecyclerView(getContext()){
            @Override
            protected void onBindRealViewHolder(CommonViewHolder holder, int i) {
                super.onBindRealViewHolder(holder, i);
                final BoxHead.Style style=styles.get(i);
                ImageManager.instance().disPlayImage(getContext(), (SimpleDraweeView) holder.getView(R.id.iv_image), style.cover, R.color.transparent);
                ((TextView)holder.getView(R.id.tv_name)).setText(style.name);
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a style opens the item list for that style's id and name.
                        SkipActivityService.toBoxItemListActivtybyAid(getContext(),style.id,style.name);
                    }
                });

            }

            @Override
            protected void jumpToPage() {
                // The strip's "all" action opens the hot-style screen.
                super.jumpToPage();
                BoxHotStyleActivity.start(getContext());
            }

            @Override
            protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
                return new InnerViewHoler(LayoutInflater.from(getContext()).inflate(R.layout.layout_nyb_style_item,viewGroup,false));
            }
        };
        recyclerView.setTitle("流行风格");
        recyclerView.setJumpTitle("全部");
        recyclerView.setData(styles);
        // The fixed height comes from the dp_286 dimension; the strip is added after the banner
        // container and before any activity strips.
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.dp_286)));
        mHeadViews.add(recyclerView);

    }

    @Override
    protected RecyclerArrayAdapter<BoxGoods> getAdapter() {
        // The host activity must be a BaseActivity, or this cast throws a ClassCastException.
        return new BoxGoodsAdapter((BaseActivity) getActivity());
    }

    @Override
    protected void onItemClick(BoxGoods data, int i, View view) {
        super.onItemClick(data, i, view);
        // "pick_p3" is passed as the source tag for taps on grid items.
        SkipActivityService.toBoxItemDetail(getActivity(),data.id,"pick_p3");
    }

    private void loadActivity(ArrayList<BoxHead.Activity> activities) {
        // Adds one strip per activity in response order, so strips appear in the same order as the
        // activities.
        for (BoxHead.Activity activity:activities){
            loadItemActivity(activity);
        }
    }

    private void loadItemActivity(final BoxHead.Activity activity) {
        // A null activity or one with null items adds no strip. An empty but non-null items list
        // still adds an empty strip.
        if (activity==null||activity.items==null){
            return;
        }
        CommonHorNexPageRecyclerView recyclerView=new CommonHorNexPageRecyclerView(getContext()){


            @Override
            protected void onBindRealViewHolder(CommonViewHolder holder, int i) {
                super.onBindRealViewHolder(holder, i);
                final BoxGoods goods=activity.items.get(i);
                ImageManager.instance().disPlayImage(getContext(), (SimpleDraweeView) holder.getView(R.id.iv_image), goods.cover, R.color.transparent);
                ((TextView)holder.getView(R.id.tv_name)).setText(goods.name);
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The source tag carries the activity id; for an activity with id 12 the
                        // tag is "active_12".
                        SkipActivityService.toBoxItemDetail(getActivity(),goods.id,"active_"+activity.id);
                    }
                });

            }

            @Override
            protected void jumpToPage() {
                super.jumpToPage();
                // The "all" action opens the full item list for this activity's id and name.
                SkipActivityService.toBoxItemListActivtybyAid(getContext(),activity.id,activity.name);
            }

            @Override
            protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
                return new InnerViewHoler(LayoutInflater.from(getContext()).inflate(R.layout.layout_nyb_activity_item,viewGroup,false));
            }
        };

        recyclerView.setTitle(activity.name);
        recyclerView.setJumpTitle("全部");
        recyclerView.setData(activity.items);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.dp_286)));
        mHeadViews.add(recyclerView);
    }

    @Override
    protected Observable<ApiResponse<List<BoxGoods>>> getObservable(HashMap<String, Object> params) {
      // The filter runs after io_main, so its test runs on the main thread. That is why it can
      // hide the loading view, touch the adapter and show a toast.
      return RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getBoxItemList(params)
                .compose(RxSchedulers.io_main())
              .compose(this.bindToLifecycle())
                .filter(new Predicate<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>>() {
                    @Override
                    public boolean test(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> listBaseGenericBean) {
                        // Passes only a successful page that has a non-empty item list. Otherwise
                        // the loading view is hidden, the adapter gets addNull, a load-failed
                        // toast is shown, and the emission is dropped, so nothing reaches
                        // downstream.
                        if( listBaseGenericBean.state&&listBaseGenericBean.data!=null&&listBaseGenericBean.data.data!=null&&!listBaseGenericBean.data.data.isEmpty()){
                            return true;
                        }
                        mLoadingView.hide();
                        mAdapter.addNull();
                        showLongMessageByToast(R.string.label_load_data_faile);
                        return false;
                    }
                }).flatMap(new Function<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>, ObservableSource<ApiResponse<List<BoxGoods>>>>() {
                    @Override
                    public ObservableSource<ApiResponse<List<BoxGoods>>> apply(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> listBaseGenericBean) {
                        ArrayList<BoxGoods> boxGoodsList= listBaseGenericBean.data.data;
                        // The raw ApiResponse lets the ArrayList be assigned to data. Only data is
                        // set; the response carries the page's items and nothing else from the
                        // original wrapper.
                        ApiResponse apiResponse=new ApiResponse();
                        apiResponse.data=boxGoodsList;
                        return Observable.just(apiResponse);
                    }
                });
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text on a white bar, with fitsSystemWindows on so content is laid out
        // below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * Each override below calls super first and then forwards the same event to this proxy, which
     * drives initImmersionBar according to visibility.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy=new SimpleImmersionProxy(this);
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
