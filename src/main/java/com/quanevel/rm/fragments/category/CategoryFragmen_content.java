/*
 * Loads the list of top-level categories for one feature type and shows them as a vertical tab
 * strip paired with a vertical view pager, with one SubCategoryFragment page per category. The
 * base class drives the request: initDatas reads the type from the arguments, addParams adds it to
 * mParams, and getObservable calls getCategoryList. On the first success, onCompleteLoadData
 * builds the adapter, the tab listener and the custom tab views; after that it only replaces the
 * data and the tab views. requestError shows a tap-to-retry layout from a ViewStub while no data
 * has ever loaded.
 */
package com.quanevel.rm.fragments.category;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quanevel.rm.R;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;
import com.quanevel.rm.fragments.common.CommonCusLayoutFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.verticalviewpager.VerticalTabLayout;
import com.quanevel.rm.views.verticalviewpager.VerticalViewPager;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CategoryFragmen_content extends CommonCusLayoutFragment_v4<List<PrimaryCategory>> {

    @BindView(R.id.vttab)
    VerticalTabLayout mtabLayout;

    @BindView(R.id.vtviewpager)
    VerticalViewPager mViewPager;


    /**
     * Set on the first successful load; once it is true, later errors no longer show the retry
     * layout.
     */
    boolean isdataInit;//判断是否数据初始化


    private CateFragmentAdapter mAdapter;

    /**
     * Feature type sent as the "type" request parameter; it is 0 when the argument is missing.
     */
    private int mFeatureType = 0;

    public static CategoryFragmen_content instance(int value) {
        CategoryFragmen_content fragment = new CategoryFragmen_content();
        Bundle bundle = new Bundle();
        // Stored under "value__", the same key initDatas reads back.
        bundle.putInt("value__", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    private final String FEATURE_TYPE = "type";
    private Random mrandom;

    private View mrootView;

    @Override
    protected void initViews(View view) {
        // Kept so requestError can find the ViewStub after the view is built.
        mrootView = view;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        // Removes the back icon from this toolbar.
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFeatureType = bundle.getInt("value__", 0);
        }
    }

    @Override
    protected void addParams(HashMap<String, Object> map) {
        // Writes into mParams under FEATURE_TYPE, which is "type".
        mParams.put(FEATURE_TYPE,mFeatureType);
    }

    @Override
    protected void initEnd() {
    }


    @Override
    protected Observable<ApiResponse<List<PrimaryCategory>>> getObservable(HashMap<String, Object> map) {
        return RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getCategoryList(map);
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }


    /**
     * Inflated lazily from the ViewStub on the first error before any data arrives; it stays null
     * otherwise.
     */
    private LinearLayout netErrorLayout;

    @Override
    protected void requestError() {
        super.requestError();
        // A ViewStub can inflate only once, so the null check limits this to a single inflation,
        // and later errors reuse the same layout.
        if (netErrorLayout == null && !isdataInit) {
            ViewStub viewStub = (ViewStub) (mrootView.findViewById(R.id.vs_net_error));
            netErrorLayout = (LinearLayout) viewStub.inflate();
            netErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries the whole request from the retry layout.
                    startLoadData();
                }
            });
        }
        isFirst = false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category_content;
    }

    @Override
    protected void onCompleteLoadData(List<PrimaryCategory> data) {
        // Hides the retry layout if an earlier error had shown it.
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        isdataInit = true;
        // The adapter is built once; later loads go through the else branch and setDatas.
        if (mAdapter == null) {
            mAdapter = new CateFragmentAdapter(getChildFragmentManager(), data);
            mViewPager.setAdapter(mAdapter);
            mtabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(VerticalTabLayout.VerticalTab tab) {
                    // Passing false switches pages without a scroll animation.
                    mViewPager.setCurrentItem(tab.getPosition(), false);

                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tv = (TextView) tabView.findViewById(R.id.tvtab);
                        tv.setTextColor(getResources().getColor(R.color.cate_tab));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tabView.setBackground(getResources().getDrawable(R.drawable.vtab_item__selected_bg));
                    }
                }


                @Override
                public void onTabUnselected(VerticalTabLayout.VerticalTab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tv = (TextView) tabView.findViewById(R.id.tvtab);
                        tv.setTextColor(getResources().getColor(R.color.black_32));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tabView.setBackground(getResources().getDrawable(R.drawable.vtab_item_bg));
                    }
                }

                @Override
                public void onTabReselected(VerticalTabLayout.VerticalTab tab) {

                }
            });

            // Called after setAdapter and the listener are in place, and before the loop below,
            // which reads the tabs this call leaves in place.
            mtabLayout.setupWithViewPager(mViewPager);


            for (int i = 0; i < mtabLayout.getTabCount(); ++i) {
                VerticalTabLayout.VerticalTab tab = mtabLayout.getTabAt(i);
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.cus_tab, null);
                TextView tabText = (TextView) tabView.findViewById(R.id.tvtab);
                // Indexes data by tab position, so tabs and categories line up one to one.
                PrimaryCategory categoryBean = data.get(i);
                if (categoryBean != null) {
                    tabText.setText(categoryBean.name);

                }
                // The first tab starts in the selected style, matching what onTabSelected applies.
                if (i == 0) {
                    tabText.setTextColor(getContext().getResources().getColor(R.color.cate_tab));
                    tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tabView.setBackground(getResources().getDrawable(R.drawable.vtab_item__selected_bg));
                }
                tab.setCustomView(tabView, new VerticalTabLayout.TabView.TabEvaluator() {
                    @Override
                    public void evaluator(VerticalTabLayout.TabView tab) {

                    }
                });
            }
        } else {
            LogUtil.e("adapp setnewdate---------  ");
            mAdapter.setDatas(data);
            // Bounded by both the tab count and the new data size, so a shorter or longer list
            // does not index past either.
            for (int i = 0; i < mtabLayout.getTabCount() && i < data.size(); ++i) {
                VerticalTabLayout.VerticalTab tab = mtabLayout.getTabAt(i);
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.cus_tab, null);
                TextView tabText = (TextView) tabView.findViewById(R.id.tvtab);

                PrimaryCategory categoryBean = data.get(i);
                if (categoryBean != null) {
                    tabText.setText(categoryBean.name);

                }
                // Only the text of the first tab is restyled here; its background is not set.
                if (i == 0) {
                    tabText.setTextColor(getContext().getResources().getColor(R.color.cate_tab));
                    tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                tab.setCustomView(tabView, new VerticalTabLayout.TabView.TabEvaluator() {
                    @Override
                    public void evaluator(VerticalTabLayout.TabView tab) {
                    }
                });
            }
        }
    }


}
