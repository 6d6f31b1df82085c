/*
 * Hosts the night-market screen: a search bar, a sliding tab strip and a ViewPager with one
 * content fragment per primary category. initData asks the presenter for categories.
 * setPrimaryCategories rebuilds the fragment and title lists and attaches a new adapter, while
 * onError inflates a status view on demand whose retry repeats the same request. The search hint
 * comes from hot words cached in shared preferences, and tapping the bar passes the whole list and
 * the chosen index to the search activity. Visibility and lifecycle callbacks are forwarded to an
 * immersion proxy that applies a white status bar with dark font.
 */
package com.quanevel.rm.v2.nightmarket;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.search.SearchWordsActivity;
import com.quanevel.rm.architecture.base.BaseMvpFragment;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.utils.JsonUtil;
import com.quanevel.rm.v2.adapters.NightMarketAdapter;
import com.quanevel.rm.views.PageStatusView;
import com.quanevel.rm.views.zyhtablayout.RMSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NightMarketFragment extends BaseMvpFragment<NightMarketPresenter> implements NightContract.NightView, SimpleImmersionOwner {
    @BindView(R.id.rmslidingtablyt)
    RMSlidingTabLayout mRmSlidTablyt;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.pagestatusview)
    ViewStub viewStub;
    @BindView(R.id.lt_topsearch)
    RelativeLayout mrlSearcView;
    @BindView(R.id.tv_searchview)
    TextView mTopTipText;
    /**
     * Null until the first error; a ViewStub can inflate only once, so the inflated view is kept
     * here and reused.
     */
    private PageStatusView mStatusView;
    private Random mrandom;
    private ArrayList<SearchWord> mSearchWords;
    /**
     * Index of the hot word shown as hint; stays 0 when no word is chosen.
     */
    private int mHotWordIndex;
    /**
     * Matches the message NightMarketPresenter sends when the category list is empty.
     */
    private String emptyTag = "empty";

    @Override
    protected NightMarketPresenter createPresenter() {
        return new NightMarketPresenter(this, new NightModelIml());
    }

    @Override
    public void initView(View view) {
        mSearchWords = new ArrayList<>();
        mrlSearcView.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), SearchWordsActivity.class);
            // The list is read at click time, so it is empty when no hot words were cached.
            it.putParcelableArrayListExtra("hotwords", mSearchWords);
            it.putExtra("index_", mHotWordIndex);
            getActivity().startActivity(it);
        });
        loadHotWords();
    }

    @Override
    public void showLoading() {
        showLoadingView(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Each visibility and lifecycle override below forwards to this proxy.
     */
    SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.requestPrimaryDatas();
    }

    private void loadHotWords() {
        // With no cached JSON the method returns and the hint keeps its layout value.
        String so = RMSharedPreference.getInstance().getValue(RMSharedPreference.KEY_HOT_WORDS);
        if (TextUtils.isEmpty(so)) {
            return;
        }
        try {
            List<SearchWord> tmp = JsonUtil.getListFromJSON(SearchWord.class, so);
            if (tmp != null && tmp.size() > 0) {
                if (mrandom == null)
                    mrandom = new Random();
                // Random start index within 0 to size - 1.
                int rf = mrandom.nextInt(tmp.size());
                // up to three tries to pick a random hot word as the search hint
                for (int i = 0; i < 3; i++) {
                    SearchWord w = tmp.get(rf);
                    // A name longer than one character is taken at once and its index stored.
                    if (w.name.length() > 1) {
                        mTopTipText.setHint(w.name);
                        mHotWordIndex = rf;
                        break;
                    }
                    // A rejected word leads to a new random index for the next try.
                    rf = mrandom.nextInt(tmp.size());
                    // On the third try a one-character name is still shown as hint, but
                    // mHotWordIndex keeps its earlier value; if all three names were empty, no
                    // hint is set.
                    if (i == 2 && w.name.length() > 0) {
                        mTopTipText.setHint(w.name);
                        rf = mHotWordIndex;
                    }
                }
                // The stored list is replaced only when parsing gives a non-empty list; parse
                // errors are caught and printed so the screen still opens.
                mSearchWords.clear();
                mSearchWords.addAll(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_night_market;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Kept in step with mTitles: the adapter reads titles from one list and fragments by the same
     * position from the other.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    public void setPrimaryCategories(List<PrimaryActivity> datas) {
        // A successful load hides any empty or error view shown earlier.
        if (mStatusView != null) {
            mStatusView.setVisibility(View.GONE);
        }
        // Both lists are cleared so a retry rebuilds them instead of appending.
        mFragments.clear();
        mTitles.clear();
        for (PrimaryActivity aty : datas) {
            mTitles.add(aty.name);
            mFragments.add(NightMarketContentFragment.instance(aty));
        }
        NightMarketAdapter ad = new NightMarketAdapter(getChildFragmentManager(), mTitles);
        // The adapter gets fragments through this callback, so mFragments and mTitles must keep
        // the same size and order.
        ad.setFgListener(position -> mFragments.get(position));
        mViewPager.setAdapter(ad);
        mRmSlidTablyt.setViewPager(mViewPager);
    }

    @Override
    public void onError(String e) {
        if (mStatusView == null) {
            // Inflating replaces the stub in the layout; the retry listener calls
            // requestPrimaryDatas again.
            mStatusView = (PageStatusView) viewStub.inflate();
            mStatusView.setStatusListener(() -> mPresenter.requestPrimaryDatas());
        }
        // Only the exact "empty" message shows the empty state; any other message, including "",
        // shows the error state.
        if (emptyTag.equals(e)) {
            mStatusView.empty();
        } else {
            mStatusView.error();
        }
    }

    @Override
    protected boolean showNavBackicon() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }
}
