/*
 * Builds the header rows of a home tab page as a RecyclerView adapter, with one row for each
 * HomeHeadData in mDatas. getItemViewType maps data.type to a view type, giving every type 3 row
 * its own position-based type. onCreateViewHolder inflates a layout for that type, and
 * onBindViewHolder sends the row to a bind method that fills it. Two guards stop a reused view
 * from being rebuilt: banner, seckill, middle banner and limit-time binds record the item view's
 * hash code in mItemSets, which setDatas clears, while category, magnet and quality-week binds tag
 * the view with an MD5 of its data. Banners and countdown views made while binding are kept in
 * mXbanners and mLimitTimeViewSets, so the host's lifecycle calls can start or stop all of them at
 * once.
 */
package com.quanevel.rm.v2.adapters.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.commonview.XBanner;
import com.quanevel.commonview.indicator.IndicatorView;
import com.quanevel.commonview.pagerlayoutmanager.PagerGridLayoutManager;
import com.quanevel.commonview.pagerlayoutmanager.PagerGridSnapHelper;
import com.quanevel.commonview.transformer.Transformer;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.beans.beanv2.SecItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.MD5Util;
import com.quanevel.rm.v2.adapters.HomePageAdapter;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.quanevel.rm.v2.home.home_first.RecFragment;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.ruomei.RMMagnetLayout2;
import com.quanevel.rm.views.ruomei.home.HomeCollocationWeeksView;
import com.quanevel.rm.views.ruomei.home.HomePageLimitTimeView2;
import com.quanevel.rm.views.ruomei.home.HomeSingleGoodQualityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class HomeFirstHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Campaign kinds passed to setCampaignHeadLayout. Only SINGLE and COLLOCATION make it send
     * analytics events; LIMT and HOT only change nothing beyond the header text and arrow.
     */
    private final int CAMPAIGN_ICON_TYPE_LIMT = 0;//限时抢购
    private final int CAMPAIGN_ICON_TYPE_HOT = 1;//人气磁力
    private final int CAMPAIGN_ICON_TYPE_SINGLE = 2;//单品质量
    private final int CAMPAIGN_ICON_TYPE_COLLOCATION = 3;//搭配质量

    private Context mContext;
    private List<HomeHeadData> mDatas;
    /**
     * Hash codes of item views already filled by the hash-guarded binders. A view whose hash code
     * is here is skipped until setDatas accepts new data and clears the set.
     */
    private HashSet<Integer> mItemSets = new HashSet<>();
    private HashSet<Integer> mMagnetsRecords = new HashSet<>();
    /**
     * Banners keyed by adapter position. A later bind at the same position replaces the entry, so
     * the lifecycle methods reach the banner most recently bound there.
     */
    private HashMap<Integer, XBanner> mXbanners;
    /**
     * Side images for the middle banner row. Entry 0 goes to the top view and entry 1 to the
     * bottom view; any further entries are not shown.
     */
    private List<HomeHeadItemBean> mDoubImags;
    private HashSet<String> mDataIds=new HashSet<>();
    private FragmentManager fragmentManager;
    /**
     * Supplies the id that bindCategory2 gives the category ViewPager each time it rebuilds the
     * pager.
     */
    Random random=new Random();
    /**
     * Tab index passed to every child view and analytics call, so events can be told apart per
     * tab.
     */
    private int mTabPageIndex=0;
    /**
     * Snapshot of the last list setDatas accepted. homeHeadDataChanged compares new lists against
     * it element by element.
     */
    private ArrayList<HomeHeadData> mLastHomeHeadData;
    /**
     * Countdown views made by bindLimitTimeLayout. Each bind that passes its guard adds one, and
     * the lifecycle methods start or cancel all of them.
     */
    private HashSet<HomePageLimitTimeView2> mLimitTimeViewSets;
    private ConsecutiveViewPager mParentViewPager;
    public void setParentViewPager(ConsecutiveViewPager mParentViewPager) {
        this.mParentViewPager = mParentViewPager;
    }

    /**
     * Uses tab index 0.
     */
    public HomeFirstHeadAdapter(Context context){
        this(context,0);
    }

    /**
     * dataIndex becomes mTabPageIndex. It is forwarded to child views, RecFragment instances and
     * analytics calls.
     */
    public HomeFirstHeadAdapter(Context context,int dataIndex) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        mXbanners = new HashMap<>();
        mLastHomeHeadData=new ArrayList<>();
        mLimitTimeViewSets=new HashSet<>();
        this.mTabPageIndex=dataIndex;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only data.data is kept, as the same list reference. A null argument leaves the earlier
     * images in place, and the new images appear only when the middle banner row next passes its
     * hash guard.
     */
    public void setDoubleImages(HomeHeadData data) {
        if (data != null) {
            this.mDoubImags = data.data;
        }
    }

    /**
     * Rebinds only when the list really changed, which is when the size differs from the current
     * rows or any element differs from the last accepted snapshot. A null list is ignored.
     * Clearing mItemSets lets the hash-guarded binders rebuild views that were filled before.
     * Example: a second call with the same five equal items passes neither test, so no notify
     * happens.
     */
    public void setDatas(List<HomeHeadData> datas) {
        if (datas != null){
            if (datas.size() != mDatas.size()||homeHeadDataChanged(datas)){
                this.mItemSets.clear();
                mDatas.clear();
                // mDatas and mLastHomeHeadData are refilled together, so both always hold the same
                // contents after an accepted update.
                mDatas.addAll(datas);
                mLastHomeHeadData.clear();
                mLastHomeHeadData.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks size first, then compares each position with HomeEquals. A null element on either
     * side counts as a change, so a list that holds a null is always treated as changed.
     */
    private boolean homeHeadDataChanged(List<HomeHeadData> datas){
        if (datas.size() != mLastHomeHeadData.size()){
            return true;
        }
        HomeHeadData lastData;
        HomeHeadData homeHeadData;
        for (int i=0;i<datas.size();i++){
            homeHeadData=datas.get(i);
            lastData=mLastHomeHeadData.get(i);
            if (!HomeEquals(homeHeadData,lastData)){
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to HomeHeadData.equals once both sides are non-null. Two nulls are reported as not
     * equal.
     */
    private boolean HomeEquals(HomeHeadData data1,HomeHeadData data2){
        if (data1 != null&&data2!=null){
            return data1.equals(data2);
        }
        return false;
    }

    /**
     * Offset for magnet view types. It must stay above every plain data.type used in the switch
     * statements, whose highest value is 13.
     */
    private static final int HEAD_TYPE_ITEM_BASE_TYPE=30;
    @Override
    public int getItemViewType(int position) {
        HomeHeadData data = mDatas.get(position);
        if (data != null) {
            // Each magnet row gets its own view type, position + 30. For example, position 2 gives
            // 32, so holders are never shared between magnet rows at different positions.
            if (data.type == 3) {
                return position + HEAD_TYPE_ITEM_BASE_TYPE;
            }else {
                return data.type;
            }
        }
        // A null row falls back to RecyclerView's default type 0, which gets the plain text holder
        // and no bind.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Integer division routes every type of 30 or more to the magnet layout. For example, 32 /
        // 30 = 1. A raw data.type of 30 or above would also land here.
        if (viewType /HEAD_TYPE_ITEM_BASE_TYPE>=1 ) {//磁力块添加
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelayout_head_magnet_v2, parent, false);
            return new MagnetsViewHolder(view);
        }else {
            switch (viewType){
                case 1://Banner
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_banner, parent, false);
                    return new BannerViewHolder(view);
                case 13://分类
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_vp_cate, parent, false);
                    return new CategoryViewHolderVp(view);
                case 8://秒杀
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sec_layout, parent, false);
                    return new SecViewHolder(view);
                case 10://中间Banner
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_middle, parent, false);
                    return new MiddleBannerViewHolder(view);
                case 4://限时特惠专区
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homev2_limit_campaign_area, parent, false);
                    return new LimitVholder(view);
                case 3://磁力块
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelayout_head_magnet_v2, parent, false);
                    return new MagnetsViewHolder(view);
                case 5://单品质量周
                    view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singlegoods_everyweeks_v2,parent,false);
                    return new SingleQualityWeeksVholder(view);
                case 6://搭配质量周
                    view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_collocation_qulaity_everyweeks_v2,parent,false);
                    return new CollocVholder(view);
                default:
                    // Types with no case get a plain text layout, and onBindViewHolder leaves it
                    // as inflated.
                    view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tem_text,parent,false);
                    return new HeadViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Magnet rows are caught by their offset type before the switch, because their type varies
        // with position and cannot be a case label.
        if (getItemViewType(position) >= HEAD_TYPE_ITEM_BASE_TYPE) {
            bindMagnets((MagnetsViewHolder) holder, position);
            return;
        }
        int itemtype=getItemViewType(position);
        // Types with no case here, such as the default text row, are not bound.
        switch (itemtype){
            case 1://Banner
                bindBanner((BannerViewHolder) holder, position);
                break;
            case 13://分类
                bindCategory2((CategoryViewHolderVp)holder,position);
                break;
            case 8://秒杀
                bindSecDaily((SecViewHolder) holder, position);
                break;
            case 10://中间banner
                bindMiddleBanner((MiddleBannerViewHolder) holder, position);
                break;
            case 4://限时抢购专区
                bindLimitTimeLayout((LimitVholder) holder, position);
                break;
            case 3://磁力块
                bindMagnets((MagnetsViewHolder) holder, position);
                break;
            case 5://单品质量周
                bindGoodQualityWeeks((SingleQualityWeeksVholder) holder, position);
                break;
            case 6://搭配质量周
                bindCollocationQualityWeeks((CollocVholder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Null entries in the map are skipped, and stopAutoPlay below does the same.
     */
    private void startAutoPlay() {
        if (mXbanners != null) {
            for (XBanner banner : mXbanners.values()) {
                if (banner != null) {
                    banner.startAutoPlay();
                }
            }
        }
    }

    private void stopAutoPlay() {
        if (mXbanners != null) {
            for (XBanner banner : mXbanners.values()) {
                if (banner != null) {
                    banner.stopAutoPlay();
                }
            }
        }
    }
    /**
     * Restarts every countdown view collected by bindLimitTimeLayout.
     */
    private void startlimitTimeView(){
        if (mLimitTimeViewSets != null) {
            for (HomePageLimitTimeView2 timeView : mLimitTimeViewSets ) {
                if (timeView != null) {
                    timeView.start();
                }
            }
        }
    }
    /**
     * Cancels every collected countdown view, so ticking stops while the page is not shown.
     */
    private void cancleLimitTimeView(){
        if (mLimitTimeViewSets != null) {
            for (HomePageLimitTimeView2 timeView : mLimitTimeViewSets ) {
                if (timeView != null) {
                    timeView.cancle();
                }
            }
        }
    }

    /**
     * Hidden pauses banners and countdowns; shown resumes them. onVisibleToUser applies the same
     * pairing for visibility.
     */
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopAutoPlay();
            cancleLimitTimeView();
        } else {
            startAutoPlay();
            startlimitTimeView();
        }
    }

    public void onVisibleToUser(boolean visible) {
        if (visible) {
            startAutoPlay();
            startlimitTimeView();
        } else {
            stopAutoPlay();
            cancleLimitTimeView();
        }
    }

    /**
     * onResume and onStop pair with each other in the same way as the visibility callbacks.
     */
    public void onResume(){
        startAutoPlay();
        startlimitTimeView();
    }

    public void onStop(){
        stopAutoPlay();
        cancleLimitTimeView();
    }


    private boolean dataDiff(HomeHeadData data1,HomeHeadData data2){
        if (data1 != null&&data2 != null){
            return data1.equals(data2);
        }
        return false;
    }

    /**
     * The null check runs before the hash guard, so a null row does not mark the view as filled.
     * Once a view's hash is recorded, binding the same view again skips the whole setup, including
     * the mXbanners entry, until setDatas clears mItemSets.
     */
    private void bindBanner(BannerViewHolder holder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null) {
            return;
        }
        if (!mItemSets.add(holder.itemView.hashCode())) {
            return;
        }
        List<HomeHeadItemBean> datas = data.data;
        if (datas != null && datas.size() > 0) {
            holder.xbanner.setPageTransformer(Transformer.Default);
            //设置点击监听
            holder.xbanner.setOnItemClickListener((banner, model, view, position1) -> {
                HomeHeadItemBean page = (HomeHeadItemBean) model;
                NMEventHandle.instance().hanleStr(mContext, page.link, page.name);
                AppHelper.addEventWithIndex(mContext,mTabPageIndex, "new_index","top_banner",page.name);
            });
            holder.xbanner.loadImage((banner, model, view, position12) -> {
                SimpleDraweeView sdv = (SimpleDraweeView) view;
                HomeHeadItemBean page = (HomeHeadItemBean) model;
                ImageManager.instance().disPlayImage(mContext, sdv, page.image,R.color.transparent);
            });
            // Auto-play is turned on only when there is more than one page. Example: a single
            // image stays still.
            holder.xbanner.setAutoPlayAble(datas.size() > 1);
            holder.xbanner.setBannerData(R.layout.layout_banner_sdv_with_corner, datas);
            // Registered by position so the lifecycle methods can start and stop this banner.
            mXbanners.put(position, holder.xbanner);
        }
    }


    /**
     * Sets up the category grid as a paged RecyclerView. Each page has 2 rows of 5 columns, so 10
     * items fit on a page, and the hash guard runs before anything else.
     */
    private void bindCategory(CategoryViewHolder vholder, int position) {
        LogUtil.e("-v2 has bindcate-->  "+mItemSets.contains(vholder.itemView.hashCode()));
        if (!mItemSets.add(vholder.itemView.hashCode())) {
            return;
        }
        HomeHeadData data = mDatas.get(position);
        if (data == null) {
            return;
        }
        List<HomeHeadItemBean> datas = data.data;
        if (datas == null || datas.size() == 0) {
            return;
        }
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5, 1);
        layoutManager.setAllowContinuousScroll(false);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
            }

            @Override
            public void onPageSelect(int pageIndex) {
                if (vholder.indicatorView != null) {
                    // Moves the indicator to the selected page.
                    vholder.indicatorView.onPageScrolled(pageIndex, 0, 2);
                }
                LogUtil.e("change__> index --> " +pageIndex);
            }
        });

        vholder.recyclerView.setLayoutManager(layoutManager);
        final PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        // The existing fling listener is removed first, because SnapHelper.attachToRecyclerView
        // throws if the RecyclerView already has an OnFlingListener.
        vholder.recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(vholder.recyclerView);
        CategoryhomeAdapter adapter = new CategoryhomeAdapter(mContext);
        vholder.recyclerView.setAdapter(adapter);
        adapter.setDatas(datas);
        // The indicator appears only above 10 items. Example: 23 items give 23 / 10 + 1 = 3 dots.
        if (datas.size() > 10) {
            vholder.indicatorView.setVisibility(View.VISIBLE);
            vholder.indicatorView.setData(datas.size() / 10+1, 0);
        } else {
            vholder.indicatorView.setVisibility(View.GONE);
        }
    }


    /**
     * Makes a row fingerprint by taking the MD5 of the type, link, image and name, plus the child
     * count and the first child's link and image. Changes to later children that keep the count do
     * not change the id. A null row gives an empty string.
     */
    private String generateDatasId(HomeHeadData data){
        String s="";
        if (data != null){
            int type=data.type;
            String link=data.link;
            String image=data.image;
            String name=data.name;
            String data_child="";
            List<HomeHeadItemBean> items=data.data;
            if (items != null&&items.size()>0){
                data_child=""+items.size()+items.get(0).link+items.get(0).image;
            }
            s=MD5Util.Md5(""+type+link+image+name+data_child);
        }
        return s;
    }

    /**
     * Rebuilds the category pager only when the view's tag differs from the row's fingerprint, so
     * rebinding the same data does nothing.
     */
    private void bindCategory2(CategoryViewHolderVp vholder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null) {
            return;
        }
        String datasId=generateDatasId(data);
        if (TextUtils.equals((String) vholder.itemView.getTag(),datasId)){
            return;
        }
        // The tag is set before the empty-list check, so a row with no items is also remembered
        // and skipped until its fingerprint changes.
        vholder.itemView.setTag(datasId);
        // A new id in the range 1..600 is assigned each time the pager is rebuilt for new data.
        vholder.viewPager.setId(random.nextInt(600) + 1);

        List<HomeHeadItemBean> datas = data.data;
        if (datas == null || datas.size() == 0) {
            return;
        }
        // split the items into pages of 10
        ArrayList<List<HomeHeadItemBean>> pages=new ArrayList<>();
        int dataSize=datas.size();
        int pageSize=dataSize/10+1;
        int endChildSize=dataSize%10;
        // An exact multiple of 10 would otherwise count an empty extra page. Example: 20 items
        // give 20 / 10 + 1 = 3, which is cut to 2.
        if (pageSize>1){//有两页三页
            if (endChildSize==0){//刚好是10的整数倍
                pageSize=pageSize-1;
            }
        }
        // With 10 items or fewer, the original list itself becomes the only page.
        if (pageSize==1){//一页装下所有元素
            pages.add(datas);
        }else if (pageSize>1){//多页
            int fullPageCount=0;
            if (endChildSize==0){
                fullPageCount=pageSize;
            }else {
                fullPageCount=pageSize-1;
            }
            for (int i=0;i<fullPageCount;i++){
                List<HomeHeadItemBean> pagerData= new ArrayList<>();
                int start=i*10;
                for (int j=start;j<start+10;j++){
                    pagerData.add(datas.get(j));
                }
                pages.add(pagerData);
            }

            // For 20 items, endstar is 10 and endChildSize is 0, so the loop adds nothing and the
            // empty tail is not added as a page.
            int endstar=(pageSize-1)*10;
            List<HomeHeadItemBean> pagerDataEnd= new ArrayList<>();
            for (int j=endstar;j<endstar+endChildSize;j++){
                pagerDataEnd.add(datas.get(j));
            }
            if (pagerDataEnd.size()>0){
                pages.add(pagerDataEnd);
            }
        }
        final ArrayList<Fragment> fragments=new ArrayList<>();
        ArrayList<String> titles=new ArrayList<>();
        for (int i=0;i<pages.size();i++) {
            // Each page becomes a RecFragment. In the single-page case the original list is
            // passed, so it must be an ArrayList for this cast to succeed.
            fragments.add(RecFragment.newInstance((ArrayList<HomeHeadItemBean>) pages.get(i),mTabPageIndex));
            titles.add(i+"page");
        }
        // Uses the FragmentManager from setFragmentManager, so that setter must be called before a
        // category row binds. Fragments are handed out by index from the list built above.
        HomePageAdapter adapter=new HomePageAdapter(fragmentManager,titles);
        adapter.setFgListener((index)->fragments.get(index));
        vholder.viewPager.setAdapter(adapter);
        vholder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator when the user pages.
                if (vholder.indicatorView != null) {
                    vholder.indicatorView.onPageScrolled(position, 0, 2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // pageSize here is the corrected page count. Example: 20 items show 2 dots, and 7 items
        // hide the indicator.
        if (pageSize > 1) {
            vholder.indicatorView.setVisibility(View.VISIBLE);
            vholder.indicatorView.setData(pageSize, 0);
        } else {
            vholder.indicatorView.setVisibility(View.GONE);
        }
    }


    /**
     * The hash guard runs before the data check, so a view first bound to an empty row stays
     * unfilled until setDatas clears mItemSets.
     */
    private void bindSecDaily(SecViewHolder holder, int position) {
        if (!mItemSets.add(holder.itemView.hashCode())) {
            return;
        }
        HomeHeadData data = mDatas.get(position);
        if (data == null || data.data == null || data.data.isEmpty()) {
            return;
        }
        List<HomeHeadItemBean> mdata = data.data;
        HomeHeadItemBean bean = mdata.get(0);
        String seckTxt;
        // The title uses the start hour of the first item. If parsing throws, a fixed fallback
        // label is shown instead.
        try {
            seckTxt = DateUtil.getHour(bean.start_time) + "点场";
        } catch (Exception e) {
            e.printStackTrace();
            seckTxt = "整点抢";
        }
        holder.tvDaily.setText(seckTxt);
        // The layout manager and adapter are created only once per RecyclerView, and later binds
        // reuse them. The tab index is refreshed either way.
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        SecHomeAdapter adapter = null;
        if (holder.recyclerView.getAdapter() == null) {
            adapter = new SecHomeAdapter(mContext);
            adapter.setTabIndex(mTabPageIndex);
            holder.recyclerView.setAdapter(adapter);
        } else {
            adapter = (SecHomeAdapter) holder.recyclerView.getAdapter();
            adapter.setTabIndex(mTabPageIndex);
        }
        ArrayList<SecItemBean> beans = new ArrayList<>();
        // At most 4 items, which is one row of the 4-column grid. Example: 6 items show indexes
        // 0..3. Only cover and seckill price are copied into each SecItemBean.
        int size = data.data.size() > 4 ? 4 : data.data.size();
        for (int i = 0; i < size; i++) {
            SecItemBean secItemBean = new SecItemBean();
            HomeHeadItemBean headItemBean = data.data.get(i);
            secItemBean.cover = headItemBean.cover;
            secItemBean.price = headItemBean.seckill_price;
            beans.add(secItemBean);
        }
        adapter.setDatas(beans);
    }

    /**
     * Works like bindBanner, plus item margins, an 8000 ms auto-play interval and the two side
     * images from setDoubleImages.
     */
    private void bindMiddleBanner(MiddleBannerViewHolder holder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null) {
            return;
        }
        LogUtil.e("bind---middle before-->  ");
        if (!mItemSets.add(holder.itemView.hashCode())) {
            return;
        }
        LogUtil.e("bind---midee after");
        setHeadItemMargin(holder.itemView);
        List<HomeHeadItemBean> datas = data.data;
        if (datas != null && datas.size() > 0) {
            holder.xBanner.setPageTransformer(Transformer.Default);
            //设置点击监听
            holder.xBanner.setOnItemClickListener((banner, model, view, position1) -> {
                HomeHeadItemBean page = (HomeHeadItemBean) model;
                NMEventHandle.instance().hanleStr(mContext, page.link, page.name);
                // Middle banner clicks are logged as middle_banner with the page name.
                AppHelper.addEventWithIndex(mContext, mTabPageIndex,"new_index","middle_banner",page.name);
            });
            holder.xBanner.loadImage((banner, model, view, position12) -> {
                SimpleDraweeView sdv = (SimpleDraweeView) view;
                HomeHeadItemBean page = (HomeHeadItemBean) model;
                ImageManager.instance().disPlayImage(mContext, sdv, page.image,R.color.transparent);
            });
            holder.xBanner.setAutoPlayAble(datas.size() > 1);
            holder.xBanner.setAutoPalyTime(8000);
            holder.xBanner.setBannerData(R.layout.layout_banner_sdv_with_corner, datas);
            mXbanners.put(position, holder.xBanner);
        }
        // With one image only the top view is set. With two, both are set, and each click opens
        // its link and logs an img_module event.
        if (mDoubImags != null) {
            if (mDoubImags.size() > 0) {
                HomeHeadItemBean topImage = mDoubImags.get(0);
                ImageManager.instance().disPlayImage(mContext, holder.sdvTop, topImage.image);
                holder.sdvTop.setOnClickListener(view -> {
                    NMEventHandle.instance().hanleStr(mContext, topImage.link, "" + topImage.name);
                    AppHelper.addEventWithIndex(mContext, mTabPageIndex,"new_index","img_module",topImage.name);
                });
            }
            if (mDoubImags.size() > 1) {
                HomeHeadItemBean bottomImage = mDoubImags.get(1);
                ImageManager.instance().disPlayImage(mContext, holder.sdvBottom, bottomImage.image);
                holder.sdvBottom.setOnClickListener(view -> {
                    NMEventHandle.instance().hanleStr(mContext, bottomImage.link, "" + bottomImage.name);
                    AppHelper.addEventWithIndex(mContext, mTabPageIndex,"new_index","img_module",bottomImage.name);
                });
            }
        }
    }

    /**
     * 限时抢购专区加载
     */
    private void bindLimitTimeLayout(LimitVholder vholder, int position) {
        // Null or empty rows return before the hash guard, so they do not mark the view.
        HomeHeadData data = mDatas.get(position);
        if (data == null || data.data == null || data.data.isEmpty()) {
            return;
        }
        // The row's root view must be a LinearLayout for this cast, and bindMagnets and the
        // quality-week binders rely on the same shape.
        LinearLayout view = (LinearLayout) vholder.itemView;
        if (!mItemSets.add(view.hashCode())) {
            return;
        }
        setHeadItemMargin(view);
        View campignModule = (ConstraintLayout) view.findViewById(R.id.ctlayout_campignname);
        // The limit-time header always shows the fixed title from this call, whatever data.name
        // holds.
        setCampaignHeadLayout(campignModule, CAMPAIGN_ICON_TYPE_LIMT, "限时抢购专区", data.link);

        LinearLayout limitTimeLayout = (LinearLayout) view.findViewById(R.id.ll_limitcontainer);
        // A fresh countdown view is built each time the guard passes. removeAllViews drops the old
        // one from the layout, and the new one joins mLimitTimeViewSets so the lifecycle calls
        // reach it.
        HomePageLimitTimeView2 limitTimeView = new HomePageLimitTimeView2(mContext, data.data, true);
        limitTimeView.settabIndex(mTabPageIndex);
        limitTimeLayout.removeAllViews();
        limitTimeLayout.addView(limitTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLimitTimeViewSets.add(limitTimeView);
    }

    /**
     * Rebuilds the magnet block only when the fingerprint tag changes. It applies margins and the
     * header, swaps in a newly inflated RMMagnetLayout2, and then applies the data after a delay.
     */
    private void bindMagnets(MagnetsViewHolder holder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null || data.data == null || data.data.isEmpty()) {
            return;
        }
        LinearLayout view = (LinearLayout) holder.itemView;
        String datasId=generateDatasId(data);
        if (TextUtils.equals((String) holder.itemView.getTag(),datasId)){
            return;
        }
        holder.itemView.setTag(datasId);
        setHeadItemMargin(view);
        View campignModule = (ConstraintLayout) view.findViewById(R.id.ctlayout_campignname);
        setCampaignHeadLayout(campignModule, CAMPAIGN_ICON_TYPE_HOT, data.name, data.link);

        LinearLayout magnetsLayout = (LinearLayout) view.findViewById(R.id.ll_homehead_magnet_container);
        // The container's parent must give it LinearLayout params. Width and height are reset to
        // match parent and wrap content before the new child is added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magnetsLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        magnetsLayout.setLayoutParams(layoutParams);
        // Inflated with attachToRoot false so it takes its layout params from the container. It is
        // then added after the old children are removed.
        RMMagnetLayout2 magnetLayout2 = (RMMagnetLayout2) LayoutInflater.from(mContext).inflate(R.layout.layout_home_page_magnet_itemv, magnetsLayout, false);
        magnetLayout2.setTabIndex(mTabPageIndex);
        magnetsLayout.removeAllViews();
        magnetsLayout.addView(magnetLayout2);
        // setData runs 500 ms after the view is added, on the view's message queue. The lambda
        // keeps this bind's data and layout.
        magnetLayout2.postDelayed(()->{
            magnetLayout2.setData(data.data);
        },500);
    }

    /**
     * Same guard and header pattern as bindMagnets, but passes data.image so the header banner can
     * show. The list goes straight to the view found in the layout.
     */
    private void bindGoodQualityWeeks(SingleQualityWeeksVholder vholder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null || data.data == null || data.data.isEmpty()) {
            return;
        }
        LinearLayout view = (LinearLayout) vholder.itemView;
        String datasId=generateDatasId(data);
        if (TextUtils.equals((String) vholder.itemView.getTag(),datasId)){
            return;
        }
        vholder.itemView.setTag(datasId);
        setHeadItemMargin(view);
        View campignModule = (ConstraintLayout) view.findViewById(R.id.ctlayout_campignname);
        setCampaignHeadLayout(campignModule, CAMPAIGN_ICON_TYPE_SINGLE, data.name, data.link,data.image);

        HomeSingleGoodQualityView goodQualityView = (HomeSingleGoodQualityView) view.findViewById(R.id.homeSgqview);
        goodQualityView.setCampignName(data.name);
        goodQualityView.setTabIndex(mTabPageIndex);
        goodQualityView.setData(data.data);
    }

    /**
     * Mirrors bindGoodQualityWeeks, using the collocation view and campaign type.
     */
    private void bindCollocationQualityWeeks(CollocVholder vholder, int position) {
        HomeHeadData data = mDatas.get(position);
        if (data == null || data.data == null || data.data.isEmpty()) {
            return;
        }
        LinearLayout view = (LinearLayout) vholder.itemView;
        String datasId=generateDatasId(data);
        if (TextUtils.equals((String) vholder.itemView.getTag(),datasId)){
            return;
        }
        vholder.itemView.setTag(datasId);
        setHeadItemMargin(view);
        View campignModule = (ConstraintLayout) view.findViewById(R.id.ctlayout_campignname);
        setCampaignHeadLayout(campignModule, CAMPAIGN_ICON_TYPE_COLLOCATION, data.name, data.link,data.image);

        HomeCollocationWeeksView collocationWeeksView = (HomeCollocationWeeksView) view.findViewById(R.id.homeCollocationView);
        collocationWeeksView.setCampiginName(data.name);
        collocationWeeksView.setTabIndex(mTabPageIndex);
        collocationWeeksView.setData(data.data);
    }

    /**
     * Overload without an image, so the header banner stays in whatever visibility the layout
     * gives it.
     */
    private void setCampaignHeadLayout(View campignModule, int campaignType, String campignName, String campaignLink) {
        setCampaignHeadLayout(campignModule,campaignType,campignName,campaignLink,null);
    }
    /**
     * Hides the title and arrow when the name is empty. The arrow is shown only when both a name
     * and a link exist. Every child lookup is null-checked, so layouts without some of these views
     * still work.
     */
    private void setCampaignHeadLayout(View campignModule, int campaignType, String campignName, String campaignLink,String image) {
        if (campignModule != null) {
            TextView tvcampignName = (TextView) campignModule.findViewById(R.id.tv_homehead_campginName);
            AppCompatImageView arrow = (AppCompatImageView) campignModule.findViewById(R.id.bt_homehead_arrow);
            SimpleDraweeView campaignBanner= (SimpleDraweeView) campignModule.findViewById(R.id.sdv_homehead_campaignbanner);
            if (TextUtils.isEmpty(campignName)) {
                if (arrow != null) {
                    arrow.setVisibility(View.GONE);
                }
                if (tvcampignName != null) {
                    tvcampignName.setVisibility(View.GONE);
                }
            } else if (tvcampignName != null) {
                tvcampignName.setText("" + campignName);
            }

            if (arrow != null && !TextUtils.isEmpty(campignName) && !TextUtils.isEmpty(campaignLink)) {
                arrow.setVisibility(View.VISIBLE);
                arrow.setOnClickListener((v) -> {
                    NMEventHandle.instance().hanleStr(mContext, campaignLink);
                    // Only the single-item and collocation kinds log an event on arrow click,
                    // using the campaign name as both event fields.
                    if (campaignType== CAMPAIGN_ICON_TYPE_SINGLE ||campaignType==CAMPAIGN_ICON_TYPE_COLLOCATION){
                        AppHelper.addEventWithIndex(mContext,mTabPageIndex,"new_index",campignName,campignName);
                    }
                });
            }

            // The banner image is shown only when an image is given. It becomes clickable only if
            // there is also a link.
            if (campaignBanner !=null&&!TextUtils.isEmpty(image)){
                campaignBanner.setVisibility(View.VISIBLE);
                ImageManager.instance().disPlayImage(mContext,campaignBanner,image,R.color.transparent);
                if (!TextUtils.isEmpty(campaignLink)) {
                    campaignBanner.setOnClickListener((v) -> {
                        NMEventHandle.instance().hanleStr(mContext, campaignLink);
                    });
                }
                // This event is sent while the header is bound, not on a click. It fires each time
                // a changed fingerprint rebinds a single-item or collocation row that has an
                // image.
                if (campaignType== CAMPAIGN_ICON_TYPE_SINGLE ||campaignType==CAMPAIGN_ICON_TYPE_COLLOCATION) {
                    AppHelper.addEventWithIndex(mContext, mTabPageIndex, "new_index", campignName, campignName);
                }
            }
        }
    }

    /**
     * Sets left, right and top margins of 10 dp on the row. A null view is ignored.
     */
    private void setHeadItemMargin(View itemView) {
        if (itemView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.LayoutParams) {
            // The cast needs the params to be RecyclerView.LayoutParams. This holds for item views
            // inflated with the RecyclerView as parent.
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
            layoutParams1.leftMargin = ScreenUtils.dip2px(mContext, 10);
            layoutParams1.rightMargin = ScreenUtils.dip2px(mContext, 10);
            layoutParams1.topMargin = ScreenUtils.dip2px(mContext, 10);
            itemView.setLayoutParams(layoutParams1);
        }
    }


    /**
     * Holds the top banner, which bindBanner fills and registers.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        XBanner xbanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            xbanner = (XBanner) itemView.findViewById(R.id.item_xbanner);

        }
    }

    /**
     * Holder for the paged-grid category layout used by bindCategory.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        IndicatorView indicatorView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rec_home_cate);
            indicatorView = (IndicatorView) itemView.findViewById(R.id.indicatorview);
        }
    }

    /**
     * Holder for the ViewPager category layout. bindCategory2 keeps its fingerprint in itemView's
     * tag.
     */
    private class CategoryViewHolderVp extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        IndicatorView indicatorView;

        public CategoryViewHolderVp(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.vp_home_cate);
            indicatorView=(IndicatorView) itemView.findViewById(R.id.indicatorview);
        }
    }

    /**
     * Holds the seckill title and the grid that bindSecDaily fills.
     */
    private class SecViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvDaily;

        public SecViewHolder(View itemView) {
            super(itemView);
            tvDaily = (TextView) itemView.findViewById(R.id.tv_daily_time);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rec_sec);
        }
    }

    /**
     * Holds the middle banner and its top and bottom side images.
     */
    private class MiddleBannerViewHolder extends RecyclerView.ViewHolder {
        XBanner xBanner;
        SimpleDraweeView sdvTop, sdvBottom;

        public MiddleBannerViewHolder(View itemView) {
            super(itemView);
            xBanner = (XBanner) itemView.findViewById(R.id.banner_middle);
            sdvTop = (SimpleDraweeView) itemView.findViewById(R.id.sdv_banner_right_top);
            sdvBottom = (SimpleDraweeView) itemView.findViewById(R.id.sdv_banner_right_bottom);
        }
    }

    /**
     * The holders from here on keep no fields. Their binders look up children by id from itemView
     * each time.
     */
    private class LimitVholder extends RecyclerView.ViewHolder {

        public LimitVholder(View itemView) {
            super(itemView);
        }
    }

    private class MagnetsViewHolder extends RecyclerView.ViewHolder{

        public MagnetsViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SingleQualityWeeksVholder extends RecyclerView.ViewHolder {

        public SingleQualityWeeksVholder(View view) {
            super(view);
        }
    }

    private class CollocVholder extends RecyclerView.ViewHolder {

        public CollocVholder(View view) {
            super(view);
        }
    }


    /**
     * Used for view types with no case, and for null rows; nothing binds it.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View view) {
            super(view);
        }
    }
}
