/*
 * Binds home-page list items to one of seven layouts chosen by the item's type. It also keeps the
 * auto-scrolling banners and limit-time views it creates in sets, so they can be paused and
 * resumed together. convert dispatches on the holder's view type to a load method. The section
 * loaders record each item view's hash in a shared set and fill a view only the first time it is
 * seen. Section headers are filled through setCampaignHeadLayout, which picks an icon from the
 * campaign type. The owner must call onResume/onStop or onHiddenChanged so the registered views
 * start and stop with the screen.
 */
package com.quanevel.rm.v2.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.HomeMultipleItem;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.ruomei.NMTextView;
import com.quanevel.rm.views.ruomei.RMMagnetLayout2;
import com.quanevel.rm.views.ruomei.home.HomeCollocationWeeksView;
import com.quanevel.rm.views.ruomei.home.HomePageLimitTimeView2;
import com.quanevel.rm.views.ruomei.home.HomeSingleGoodQualityView;

import java.util.HashSet;
import java.util.List;

public class HomeMultipleItemAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder> {

  /**
   * Hashes of item views that were already populated. Loaders return early when add() reports a
   * duplicate, so a reused view is not filled twice and children added to containers are not
   * appended again.
   */
  private HashSet<Integer> mItemSets = new HashSet<>();

  public HomeMultipleItemAdapter(List<HomeMultipleItem> data) {
    super(data);
   //必须给type初始化
    addItemType(1,R.layout.layout_home_top_banner_v2);
    // The numbers passed here are the same view types that convert switches on, so a new section
    // type needs both a layout here and a case there.
    addItemType(4,R.layout.layout_home_limit_campaign_area);
    addItemType(3,R.layout.homelayout_head_magnet_v2);
    addItemType(5,R.layout.layout_singlegoods_everyweeks_v2);
    addItemType(6,R.layout.layout_home_collocation_qulaity_everyweeks_v2);
    // Type 20 has no binding in convert, so its layout is shown exactly as inflated.
    addItemType(20, R.layout.layout_view_divider);
    addItemType(0,R.layout.layout_box_goods_item);
  }


  /**
   * 首页轮播图高度与屏幕宽度之比
   */
  public static final float PIC_W_H_COEFFICENT = 0.35f;

  /** 活动标题栏图标类型 */
  private final int CAMPAIGN_ICON_TYPE_LIMT = 0;
  private final int CAMPAIGN_ICON_TYPE_HOT = 1;
  private final int CAMPAIGN_ICON_TYPE_SINGLE = 2;
  private final int CAMPAIGN_ICON_TYPE_COLLOCATION = 3;

  private ImageManager mImageManager = ImageManager.instance();

  /**
   * Banners configured by loadBanner, started and stopped as a group by startAutoPlay and
   * stopAutoPlay.
   */
  private HashSet<XBanner> mXbannerSets = new HashSet<>();

  /**
   * Limit-time views added by loadLimitTimeCampaign; start() and cancle() are forwarded to each
   * one when the screen is shown or hidden.
   */
  private HashSet<HomePageLimitTimeView2> mLimitTimeViewSets = new HashSet<>();
  @Override
  protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
    // Case 20 and any unknown type bind nothing.
    switch (helper.getItemViewType()) {
      case 1:
        loadBanner(helper,item.data);
        break;
      case 4:
       loadLimitTimeCampaign(helper,item);
        break;
      case 3:
        loadMagnets(helper, item);
        break;
      case 5:
        loadSingleGoodQualityWeeks(helper,item);
        break;
      case 6:
        loadCollocationQualityWeeks(helper,item);
        break;
      case 0:
        loadSingleGood(helper,item);
        break;
      case 20:
        break;
      default:
        break;
    }
  }
/**开启轮播*/
  private  void startAutoPlay(){
    if(mXbannerSets!=null){
      for (XBanner banner : mXbannerSets) {
        if(banner!=null){
          banner.startAutoPlay();
        }
      }
    }
  }

  /**
   * 暂停轮播
   * */
  private void stopAutoPlay(){
    if(mXbannerSets!=null){
      for (XBanner banner : mXbannerSets) {
        if(banner!=null){
          banner.stopAutoPlay();
        }
      }
    }
  }

/**启动限时榜单*/
  private void startlimitTimeView(){
    if(mLimitTimeViewSets!=null){
      for (HomePageLimitTimeView2 limitTimeView : mLimitTimeViewSets) {
        if(limitTimeView!=null){
          limitTimeView.start();
        }
      }
    }
  }

  /**
   * 关闭限时榜单数据加载*/
  private void cancleLimitTimeView(){
    if(mLimitTimeViewSets!=null){
      for (HomePageLimitTimeView2 limitTimeView : mLimitTimeViewSets) {
        if(limitTimeView!=null){
          limitTimeView.cancle();
        }
      }
    }

  }

  /**
   * Called when the host is hidden or shown: hiding stops banners and cancels limit-time loading,
   * and showing restarts both.
   */
  public void onHiddenChanged(boolean hidden){
    if(hidden){
      //隐藏
      stopAutoPlay();
      cancleLimitTimeView();
    }else{
      //显示
      startAutoPlay();
      startlimitTimeView();
    }
  }

  /**
   * Same start pair as showing in onHiddenChanged, driven by the fragment's own onResume.
   */
  public void  onResume(){
    startAutoPlay();
    startlimitTimeView();
  }

  public void onStop() {
    stopAutoPlay();
    cancleLimitTimeView();
  }

  private void loadBanner(BaseViewHolder helper, List<HomeHeadItemBean> data) {
    // Missing or empty banner data leaves the view untouched and unregistered.
    if(data==null||data.isEmpty()) return;
    View itemView = helper.itemView;
    // A view already in mItemSets was configured earlier, so the rest is skipped.
    if(!mItemSets.add(itemView.hashCode())) return;
    LogUtil.e("加载init 轮播-------isgoing--- " + itemView.hashCode());
    itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    XBanner     banner=itemView.findViewById(R.id.banner_home);
    int width = AppHelper.getScreenWidth(mContext);
    // Banner height is screen width times PIC_W_H_COEFFICENT; for example, a 1080 px wide screen
    // gives (int)(1080 * 0.35) = 378 px, with a 10 dp bottom margin.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * PIC_W_H_COEFFICENT));
    layoutParams.setMargins(0, 0, 0, ScreenUtils.dip2px(mContext, 10));
    banner.setLayoutParams(layoutParams);
    if (banner != null) {
      banner.setVisibility(View.VISIBLE);
      // Each click passes the clicked bean's link to NMEventHandle, and the loader below shows the
      // bean's image over a transparent placeholder.
      banner.setOnItemClickListener((banner1, model, view, position) -> {
        HomeHeadItemBean adBannerItem = (HomeHeadItemBean) model;
        NMEventHandle.instance().hanleStr(mContext,adBannerItem.link);
      });
      banner.loadImage((banner12, model, view, position) -> {
        SimpleDraweeView imgView = (SimpleDraweeView) view;
        HomeHeadItemBean adBannerItem = (HomeHeadItemBean) model;
        ImageManager.instance().disPlayImage(mContext,imgView, adBannerItem.image,R.color.transparent);
      });
      // Auto-scroll is enabled only with two or more slides, so a single slide stays still.
      boolean autoPlay = data.size() > 1;
      banner.setAutoPlayAble(autoPlay);
      banner.setIsClipChildrenMode(false);
      banner.setBannerData(R.layout.layout_banner_simpledraeeview,data);
      mXbannerSets.add(banner);
    }
  }

  //爆款主题
  private void loadMagnets(BaseViewHolder helper, HomeMultipleItem item) {
    // Needs a non-null, non-empty data list; otherwise nothing is shown.
    if(item==null||item.data==null) return;
    if (item.data.isEmpty()) return;
    LinearLayout contentView = (LinearLayout) helper.itemView;
    if(!mItemSets.add(contentView.hashCode())) return;
    ConstraintLayout  ctlayout=  contentView.findViewById(R.id.ctlayout_campignname);
   // Without a name the header bar is hidden; otherwise it gets the hot icon and, when a link
   // exists, a clickable arrow.
   if(TextUtils.isEmpty(item.name)){
     ctlayout.setVisibility(View.GONE);
   }else{
       setCampaignHeadLayout(ctlayout,CAMPAIGN_ICON_TYPE_HOT,item.name,item.link);
   }
    LinearLayout container = contentView.findViewById(R.id.ll_homehead_magnet_container);
    // A fresh magnet layout is inflated into the container each time this runs, which is why the
    // mItemSets check above must come first.
    RMMagnetLayout2 magnetLayout = (RMMagnetLayout2) LayoutInflater.from(mContext).inflate(R.layout.layout_home_page_magnet_itemv, container, false);
    magnetLayout.setData(item.data);
    container.addView(magnetLayout);
  }

  /**
   * The shorter overloads pass null for the missing link and image URL.
   */
  private void setCampaignHeadLayout(View view, int type, String name) {
    setCampaignHeadLayout(view, type, name, null);
  }

    private void setCampaignHeadLayout(View view, int type, String name, String link) {
    setCampaignHeadLayout(view, type, name, link, null);
  }
  /**
   * Fills a section header: the type picks the icon, the name is set in bold, and the arrow is
   * shown and clickable only when link is non-empty.
   */
  private void setCampaignHeadLayout(View view, int type, String name, String link, String imageUrl) {
    if (view != null) {
      AppCompatImageView campaignType = view.findViewById(R.id.sdv_homehead_campaign);
      NMTextView campaignName = view.findViewById(R.id.tv_homehead_campginName);
      AppCompatImageView campaignArrow = view.findViewById(R.id.bt_homehead_arrow);
      SimpleDraweeView campaignImage = view.findViewById(R.id.sdv_homehead_campaignbanner);
      // Stays 0 for an unknown type, and the resId > 0 check below then leaves the icon as the
      // layout declares it.
      int resId = 0;
      switch (type) {
        case CAMPAIGN_ICON_TYPE_LIMT:
          resId = R.drawable.limit_icon;
          break;
        case CAMPAIGN_ICON_TYPE_HOT:
          resId = R.drawable.star_magnet;
          break;
        case CAMPAIGN_ICON_TYPE_SINGLE:
          resId = R.drawable.fire_icon;
          break;
        case CAMPAIGN_ICON_TYPE_COLLOCATION:
          resId = R.drawable.collocation_icon;
          break;
      }
      if (campaignName != null) {
        campaignName.setText(name);
        AppHelper.setTextBold(campaignName, true);
      }
      if (campaignType != null && resId > 0) {
        campaignType.setImageResource(resId);
      }
      if (campaignArrow != null && !TextUtils.isEmpty(link)) {
        campaignArrow.setVisibility(View.VISIBLE);
        // The click opens the link; single-goods and collocation headers also record a "theme"
        // event carrying the name.
        campaignArrow.setOnClickListener(view1 -> {
        NMEventHandle.instance().hanleStr(mContext,link);
          if (type == CAMPAIGN_ICON_TYPE_SINGLE || type == CAMPAIGN_ICON_TYPE_COLLOCATION) {
           AppHelper. addEvent(mContext,"theme",name,name);
          }
        });
      }
      if (campaignImage != null && !TextUtils.isEmpty(imageUrl)) {
      }
    }
  }

    private void openLink(String link, View view) {
    NMEventHandle.instance().hanleStr(mContext,link);
  }
  //爆款单品
  private void loadSingleGoodQualityWeeks(BaseViewHolder helper, HomeMultipleItem item) {
    if(item==null||item.data==null) return;
    if (item.data.isEmpty()) return;
    LinearLayout contentView = (LinearLayout) helper.itemView;
    if(!mItemSets.add(contentView.hashCode())) return;
    LogUtil.e("加载init 每周单品-------isgoing--- " + contentView.hashCode());
    ConstraintLayout campaignView = contentView.findViewById(R.id.ctlayout_campignname);
     // The header uses the single-goods icon, and the view below receives the section name and the
     // full data list.
     setCampaignHeadLayout(campaignView, CAMPAIGN_ICON_TYPE_SINGLE, item.name,item.link,item.image);
    HomeSingleGoodQualityView qualityView = contentView.findViewById(R.id.homeSgqview);
    qualityView.setCampignName(item.name);
    qualityView.setData(item.data);
  }

  private void loadCollocationQualityWeeks(BaseViewHolder helper, HomeMultipleItem item) {
    if(item==null||item.data==null) return;
    if (item.data.isEmpty()) return;
    LinearLayout contentView = (LinearLayout) helper.itemView;
    if(!mItemSets.add(contentView.hashCode())) return;
    LogUtil.e("加载init 每周搭配精选-------isgoing--- " + contentView.hashCode());
    ConstraintLayout campaignView = contentView.findViewById(R.id.ctlayout_campignname);
    // Same flow as the weekly singles section, with the collocation icon and
    // HomeCollocationWeeksView.
    setCampaignHeadLayout(campaignView, CAMPAIGN_ICON_TYPE_COLLOCATION, item.name, item.link,item.image);
    HomeCollocationWeeksView qualityView = contentView.findViewById(R.id.homeCollocationView);
    qualityView.setCampiginName(item.name);
    qualityView.setData(item.data);
  }
  //限时
  private void loadLimitTimeCampaign(BaseViewHolder helper, HomeMultipleItem item) {
    if(item==null||item.data==null) return;
    if (item.data.isEmpty()) return;
    LinearLayout contentView = (LinearLayout) helper.itemView;
    if(!mItemSets.add(contentView.hashCode())) return;
    LogUtil.e("加载 init限时活动-------isgoing--- " + contentView.hashCode());
    ConstraintLayout campaignView = contentView.findViewById(R.id.ctlayout_campignname);
    // The header text is the fixed limited-sale title; item.name only decides whether the header
    // is shown at all.
    if(!TextUtils.isEmpty(item.name)){
      setCampaignHeadLayout(campaignView, CAMPAIGN_ICON_TYPE_LIMT, "限时抢购专区",item.link);
    }else{
      campaignView.setVisibility(View.GONE);
    }
    LinearLayout linearLayout = contentView.findViewById(R.id.ll_limitcontainer);
    // A new limit-time view is built from the data and registered, so lifecycle start and cancel
    // calls reach it.
    HomePageLimitTimeView2 timeView = new HomePageLimitTimeView2(mContext, item.data);
    linearLayout.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mLimitTimeViewSets.add(timeView);

  }
  //单品数据加载
  private void loadSingleGood(BaseViewHolder helper, HomeMultipleItem item) {
    // Goods cells have no mItemSets check, so they are rebound on every convert call.
    LogUtil.e("加载init item-------isgoing--- " + helper.itemView.hashCode());
    helper.setText(R.id.tv_goods_info, item.name);
    SimpleDraweeView iv_goods_image = helper.getView(R.id.iv_goods_image);
    mImageManager.disPlayImage(mContext,iv_goods_image, item.cover);
    try {
      // Shows the lowest of the three prices with two decimals; for example, price 99, coupon 89.5
      // and vip 95 give 89.50. A null or non-numeric field throws, and the catch shows the raw
      // price instead.
      double price = Double.parseDouble(item.price);
      double couponPrice = Double.parseDouble(item.coupon_price);
      double vipPrice = Double.parseDouble(item.vip_price);
      double lastPrice = Math.min(price, vipPrice);
      lastPrice = Math.min(lastPrice, couponPrice);
      String finalPrice = String.format("%.2f", lastPrice);
      helper.setText(R.id.tv_coupon_price,finalPrice);
    } catch (NumberFormatException | NullPointerException e) {
      e.printStackTrace();
      helper.setText(R.id.tv_coupon_price, item.price);
    }
    // The sales count is formatted into the box_pay_people string resource.
    helper.setText(R.id.tv_pay_people, mContext.getResources().getString(R.string.box_pay_people,item.sales));
  }

}
