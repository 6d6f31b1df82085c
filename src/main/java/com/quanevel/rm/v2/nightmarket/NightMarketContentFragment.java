/*
 * Shows one night-market category as a paged goods grid with optional headers. instance packs a
 * PrimaryActivity into the arguments. initData reads it back, adds a banner header and a
 * subcategory grid header when data exists, and loads page 1. Pull-down, lazy load and initData
 * each ask NightContentPresneter for a refresh, and load-more asks it for the next page; the
 * presenter keeps the page number. The banner's autoplay starts in onResume and stops in onStop.
 */
package com.quanevel.rm.v2.nightmarket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.architecture.base.BaseMvpListFragment;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.NightContentItemAdapter;
import com.quanevel.rm.v2.adapters.NightHeaderItemAdapter;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.List;

public class NightMarketContentFragment extends BaseMvpListFragment<NightContentPresneter, SingleGood, NightContentItemAdapter> implements NightContentContract.NightContentView {
    /**
     * Stays 0 when there are no arguments or no category, and requests still go out with id 0.
     */
    private int mActivity_cateId;
    /**
     * Banner height as a share of screen width; for a 1080 px wide screen, (int)(1080 * 0.42)
     * gives 453 px.
     */
    private float aspect_ratio = 0.42f;
    private XBanner mXbanner;

    public static NightMarketContentFragment instance(PrimaryActivity activity) {
        NightMarketContentFragment fm = new NightMarketContentFragment();
        Bundle mBundle = new Bundle();
        // The key must match the one read back in initData.
        mBundle.putParcelable("extra_n", activity);
        fm.setArguments(mBundle);
        return fm;
    }

    @Override
    protected void onPullDownRefresh() {
        mPresenter.requestItems(mActivity_cateId, true);
    }

    @Override
    protected void onLoadMore() {
        mPresenter.requestItems(mActivity_cateId, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.get returns Object, so the value is cast back to the Parcelable stored by
            // instance.
            PrimaryActivity a = (PrimaryActivity) bundle.get("extra_n");
            if (a != null) {
                mActivity_cateId = a.id;
                setTopBanner(a.banner);
                List<PrimaryActivity.Subcategory> subs = a.subcategories;
                if (subs != null)
                    setTopSubcate(subs);
            }
        }
        // Page 1 is requested even when no category was read.
        mPresenter.requestItems(mActivity_cateId, true);
    }

    @Override
    public void onLazyLoad() {
        // Each lazy load starts again at page 1 instead of appending.
        mPresenter.requestItems(mActivity_cateId, true);
    }

    @Override
    public void onError(String e) {
        // Keeps the base error handling and only adds a log line.
        super.onError(e);
        LogUtil.e("conteFrag onError");
    }

    @Override
    protected View[] getHeaderViews() {
        return super.getHeaderViews();
    }

    private void setTopBanner(List<PrimaryActivity.Banner> datas) {
        // With no banners no header is added and mXbanner stays null, so the autoplay calls in
        // onResume and onStop are skipped.
        if (datas == null || datas.isEmpty()) return;
        // Inflated without a parent, so layout params are set by hand once it is added as a
        // header.
        View topBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_night_top_banner, null);
        mAdapter.addHeaderView(topBannerView);
        // MATCH_PARENT and WRAP_CONTENT share one value in every LayoutParams class, so the
        // FrameLayout constants work for LinearLayout params.
        topBannerView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mXbanner = topBannerView.findViewById(R.id.banner_night);
        if (mXbanner != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (AppHelper.getScreenWidth(getContext()) * aspect_ratio));
            // Adds a 10 dp gap above the banner.
            params.setMargins(0, ScreenUtils.dip2px(getContext(), 10), 0, 0);
            mXbanner.setLayoutParams(params);
            mXbanner.setVisibility(View.VISIBLE);
            mXbanner.setOnItemClickListener((banner, model, view, position) -> {
                PrimaryActivity.Banner b = (PrimaryActivity.Banner) model;
                // A fixed source tag is appended as a query to the banner link before the link
                // goes to the event handler.
                NMEventHandle.instance().hanleStr(getContext(), b.link + "?ord_source=banner");
            });
            mXbanner.loadImage((banner, model, view, position) -> {
                SimpleDraweeView image = (SimpleDraweeView) view;
                PrimaryActivity.Banner banner1 = (PrimaryActivity.Banner) model;
                ImageManager.instance().disPlayImage(getContext(), image, banner1.image, R.color.transparent);
            });
            // Autoplay runs only when there are at least two banners.
            mXbanner.setAutoPlayAble(datas.size() > 1);
            mXbanner.setIsClipChildrenMode(true);
            mXbanner.setBannerData(R.layout.layout_banner_simpledraeeview, datas);
        }
    }

    private void setTopSubcate(List<PrimaryActivity.Subcategory> subcategories) {
        // An empty list adds no header; null was already filtered out by initData.
        if (subcategories.size() > 0) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.header_recyclerview, null);
            mAdapter.addHeaderView(v);
            RecyclerView recyclerview = v.findViewById(R.id.recyclerview);
            // Four columns; for example, 6 subcategories fill two rows of 4 and 2.
            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
            NightHeaderItemAdapter nightHeaderItemAdapter = new NightHeaderItemAdapter(getContext());
            nightHeaderItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The item comes from the clicked header adapter, and a null item makes the click
                // do nothing.
                PrimaryActivity.Subcategory item = ((NightHeaderItemAdapter) adapter).getItem(position);
                if (item != null) {
                    SkipActivityService.toBoxItemListActivtybyAid(getContext(), item.id, item.name);
                }
            });
            recyclerview.setAdapter(nightHeaderItemAdapter);
            nightHeaderItemAdapter.setNewData(subcategories);
        }
    }

    @Override
    protected NightContentItemAdapter createQuickAdapter() {
        return new NightContentItemAdapter(0);
    }

    @Override
    protected void onItemClick(SingleGood good, int position) {
        LogUtil.e("---outer adapter click---");
        SkipActivityService.toBoxItemDetail(getActivity(), good.id, "pick_p3");
    }

    @Override
    protected NightContentPresneter createPresenter() {
        return new NightContentPresneter(this, new NightContentModelImpl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when the category had no banners.
        if (mXbanner != null)
            mXbanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mXbanner != null)
            mXbanner.stopAutoPlay();
    }
}
