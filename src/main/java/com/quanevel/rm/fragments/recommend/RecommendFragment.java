/*
 * Shows a swipeable pager of cards fetched from the article API's look list, and opens each card's
 * link in a web page when it is tapped. The base fragment drives loading: getObservable supplies
 * the request, onCompleteLoadData replaces the list on a full load, onLoadMoreData appends further
 * pages, and requestError shows the retry panel. The fragment and its anonymous adapter share
 * mDatas. The adapter reads cards from that list directly and asks for more once the user reaches
 * two thirds of the pages. The retry label below the empty panel restarts a full load.
 */
package com.quanevel.rm.fragments.recommend;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.quanevel.commonview.transformer.ZoomOutPageAndUpZTransformer;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.BaseViewPagerAdapter;
import com.quanevel.rm.api.ArticleApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.LookBean;
import com.quanevel.rm.fragments.common.CommonCusLayoutFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.ruomei.NMViewPager;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendFragment extends CommonCusLayoutFragment_v4<List<LookBean>> {
    private NMViewPager mRecommendVp;
    private LinearLayout mEmptyLL;
    private TextView mTipTv;
    /**
     * Backing list shared with the pager adapter; instantiateItem indexes into it, so it has to
     * hold every item the adapter has been told about.
     */
    private List<LookBean> mDatas;
    /**
     * Index of the leftmost visible page, updated on every scroll callback and compared against
     * page tags in getItemPosition.
     */
    private int mCurrentIndex;
    /**
     * Starts true and becomes false only when a load-more response arrives as null; while false,
     * page selection never asks for more.
     */
    private boolean haveMoreData;
    private BaseViewPagerAdapter mVPAdapter;
    @BindView(R.id.tvrefresh)
    public TextView mTryagainView;

    public RecommendFragment() {
        haveMoreData = true;
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        super.setToolBar(toolbar);
    }

    @Override
    protected Observable<ApiResponse<List<LookBean>>> getObservable(HashMap<String, Object> param) {
        return RetrofitService.getInstance().getApiService(ArticleApi.class).getLookDataList(param);
    }

    @Override
    protected void onCompleteLoadData(List<LookBean> look) {
        // A non-empty response replaces the whole list. An empty or null response shows the empty
        // panel only when nothing is loaded yet; otherwise the cards already shown stay.
        if (look != null && look.size() > 0) {
            mEmptyLL.setVisibility(View.GONE);
            mDatas.clear();
            mDatas.addAll(look);
            mVPAdapter.setDatas(mDatas);
            // With four or more items the pager opens on the second card instead of the first.
            if (mDatas.size() > 3) {
                mRecommendVp.setCurrentItem(1);
            }
        } else if (mDatas != null && mDatas.isEmpty()) {
            mEmptyLL.setVisibility(View.VISIBLE);
            mTipTv.setText("暂无数据");
            mTryagainView.setText("点击重试");
        }
    }

    @Override
    protected void onLoadMoreData(List<LookBean> list) {
        super.onLoadMoreData(list);
        // Only a null page stops further load-more requests; an empty list sets the flag back to
        // true and adds nothing.
        if (list == null) {
            haveMoreData = false;
            return;
        }

        haveMoreData = true;
        // Added to the shared list that instantiateItem reads, and also handed to the adapter.
        mDatas.addAll(list);
        mVPAdapter.addDatas(list);
    }

    @Override
    protected CharSequence getTitle() {
        return getResources().getString(R.string.page_look);
    }

    @Override
    protected void initViews(View view) {
        mRecommendVp = (NMViewPager) view.findViewById(R.id.recomment_vp);
        mEmptyLL = view.findViewById(R.id.emptyllayout);
        mTipTv = view.findViewById(R.id.emptyTip);
        AppHelper.setViewElevation(view.findViewById(R.id.appBar), getResources().getDimension(R.dimen.dp_2));
        initVp();
    }

    @Override
    protected void menuClick(MenuItem item) {
        super.menuClick(item);
        switch (item.getItemId()) {
            case R.id.bar_cart:
                // Only users whose member type is exactly "member" go to the cart web page;
                // everyone else is sent to login.
                if ("member".equals(application.getUser_2().member_type)) {
                    SkipActivityService.toWebActivity(getContext(), "https://shop.example/mall/item/cart");
                } else {
                    SkipActivityService.toLogin(getContext());
                }
                break;
            default:
                break;
        }
    }

    private void initVp() {
        mVPAdapter = new BaseViewPagerAdapter<LookBean>(getContext(), mDatas, R.layout.vp_item_recomend) {
            @Override
            public void Operate(View view, LookBean dat, final int position) {
                //最好使用viewHolder
                SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
                TextView name = (TextView) view.findViewById(R.id.recomend_good_name);
                if (dat != null) {
                    ImageManager.instance()
                            .disPlayImage(RecommendFragment.this.getContext(), pic, dat.full_cover);
                    name.setText("" + dat.name);
                }
                view.setOnClickListener(v -> SkipActivityService.toWebActivity(RecommendFragment.this.getContext(), dat.link));
            }

            @Override
            public void onPageSelected(int position) {
                // load more once two thirds of the pages have been reached
                int loadMoreIndex = RecommendFragment.this.mDatas.size() / 3 * 2;
                if (haveMoreData && position >= loadMoreIndex) {
                    loadMoreData();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is inflated for each position and tagged with it, so
                // getItemPosition can read the position back.
                View view = LayoutInflater.from(RecommendFragment.this.getContext()).inflate(R.layout.vp_item_recomend, null);
                view.setTag(position);
                Operate(view, RecommendFragment.this.mDatas.get(position), position);
                ViewPager viewPager = (ViewPager) container;
                viewPager.addView(view, 0);
                return view;
            }

            @Override
            public int getItemPosition(Object object) {
                View view = (View) object;
                int position = (int) view.getTag();
                // Only the page at the current scroll index is reported as changed. A data-set
                // change therefore recreates that one page and leaves the others in place.
                if (mCurrentIndex == position) {
                    return POSITION_NONE;
                } else {
                    return POSITION_UNCHANGED;
                }
            }
        };
        mRecommendVp.setAdapter(mVPAdapter);
        // Keeps three pages on each side of the current one alive.
        mRecommendVp.setOffscreenPageLimit(3);
        // This listener only tracks the scroll index. Loading more is handled by the adapter,
        // which is registered as a second listener below.
        mRecommendVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mCurrentIndex = i;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mRecommendVp.addOnPageChangeListener(mVPAdapter);
        //设置动效
        mRecommendVp.setPageTransformer(true, new ZoomOutPageAndUpZTransformer());
    }

    @Override
    protected void initDatas() {
        mDatas = new ArrayList<>();
    }

    @Override
    protected void initEnd() {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(null);
        }
        // After an accepted tap, further taps on the retry label within 800 ms are dropped, and
        // the subscription ends when the fragment is destroyed.
        RxView.clicks(mTryagainView)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY)
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> startLoadData());

    }

    @Override
    protected void requestError() {
        super.requestError();
        // A failure reuses the empty-state panel with failure text in place of the no-data text.
        mEmptyLL.setVisibility(View.VISIBLE);
        mTipTv.setText("数据加载失败");
        mTryagainView.setText("点击重试");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend;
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
}
