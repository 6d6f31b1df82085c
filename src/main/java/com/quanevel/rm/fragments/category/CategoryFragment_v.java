/*
 * Hosts the category page: a search bar with a hot-word hint above two tabs, each showing a
 * CategoryFragmen_content child for priority 1 or 2. initDatas reads the stored priority, orders
 * the tabs so that priority comes first, shows its child and loads a random hint word. A 505 event
 * only records a pending priority in neePriority; it is applied in setUserVisibleHint once the
 * page becomes visible, through changePriority, which flips the tab order and shows the new first
 * tab. setFragments swaps the visible child by hiding the current one and showing or adding the
 * target by tag.
 */
package com.quanevel.rm.fragments.category;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.search.SearchWordsActivity;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;
import com.quanevel.rm.beans.beanv2.TabEntity;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.fragments.common.CommonCusLayoutFragment_v4;
import com.quanevel.rm.utils.JsonUtil;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 父类页面   分类页面
 */
@BindEventBus
public class CategoryFragment_v extends CommonCusLayoutFragment_v4<List<PrimaryCategory>> implements SimpleImmersionOwner {

    /**
     * Combined with a priority to tag each child, for example "_fragment2", so setFragments can
     * find it in the child manager.
     */
    private final String FRAG_TAG = "_fragment";
    @BindView(R.id.tv_searchview)
    TextView mTopTipText;
    @BindView(R.id.lt_topsearch)
    RelativeLayout mrlSearcView;
    /**
     * Full hot-word list, passed to the search screen when the search bar is clicked.
     */
    private ArrayList<SearchWord> mSearchWords;
    /**
     * Position in mSearchWords of the word used as hint, sent along as "index_".
     */
    private int mHotWordIndex;

    @BindView(R.id.cate_container_fl)
    FrameLayout mCateContainer;
    @BindView(R.id.top_tablayout)
    CommonTabLayout mtablayout;
    /**
     * Priority of the first tab; only changePriority updates it after initDatas.
     */
    private int mPriority;
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    private Fragment mCurrentFragment;
    /**
     * Pre-built children keyed by priority 1 and 2, used only when no child with the matching tag
     * exists yet.
     */
    private SparseArray<Fragment> _mFragments = new SparseArray<>();
    private FragmentManager mChildFragmentManager;
    private ArrayList<CustomTabEntity> titles;
    /**
     * Pending priority set by the 505 event and applied the next time this page becomes visible.
     */
    private int neePriority;
    private Random mrandom;


    /**
     * 当前分类 获取 性别（priority）值 与fragment中点击的性别做比较。
     */
    private int mShowingPriority;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category_v;
    }

    @Override
    protected void initViews(View view) {


    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.page_category);
    }

    @Override
    protected void setToolBar(Toolbar toolbar) {
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void initDatas() {
        mSearchWords = new ArrayList<>();
        mrlSearcView.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SearchWordsActivity.class);
            intent.putParcelableArrayListExtra("hotwords", mSearchWords);
            intent.putExtra("index_", mHotWordIndex);
            getActivity().startActivity(intent);
        });
        mPriority = RMSharedPreference.getInstance().getPriorityflag();
        neePriority = mPriority;

        // Stored priority 2 gives tab order (2, 1), any other value gives (1, 2); in both cases
        // each tab is labelled by its own priority.
        int firstPriority = 1;
        int secondPriority = 2;
        titles = new ArrayList<>();
        if (mPriority == 2) {
            firstPriority = 2;
            secondPriority = 1;
        }
        _mFragments.put(1, CategoryFragmen_content.instance(1));
        _mFragments.put(2, CategoryFragmen_content.instance(2));
        titles.add(new TabEntity(firstPriority == 2 ? "女装" : "男装", firstPriority));
        titles.add(new TabEntity(firstPriority == 1 ? "女装" : "男装", secondPriority));
        mtablayout.setTabData(titles);
        mtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab's priority is read from its entity rather than its position because
                // changePriority may have reversed the order.
                if (titles != null && titles.size() > position) {
                    TabEntity entity = (TabEntity) titles.get(position);
                    if (entity != null) {
                        setFragments(entity.priority);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Must be assigned before setFragments, which uses it.
        mChildFragmentManager = getChildFragmentManager();
        // Shows the page for the stored priority, which is the first tab.
        setFragments(mPriority);

        loadHotWords();
    }

    @Override
    protected void receiveMessageEvent(MessageEvent event) {
        // 505: priority changed elsewhere in the app
        if (event.getMsgType() == 505) {
            neePriority = (Integer) event.getData();
        }
    }

    /**
     * Example: mPriority 1, tabs (1, 2), target 2 gives tabs (2, 1), tab 0 selected, page 2 shown
     * and mPriority 2. A matching priority, or a target other than 1 or 2, changes nothing.
     */
    private void changePriority(int targetPriority) {
        if (mPriority == targetPriority) {
            return;
        }
        if (targetPriority == 1 || targetPriority == 2) {
            Collections.reverse(titles);
            mtablayout.setCurrentTab(0);
            mtablayout.setTabData(titles);
            // After the reversal the first tab holds the target priority, so its page is shown.
            setFragments(((TabEntity) titles.get(0)).priority);
            mPriority = targetPriority;
        }
    }

    /**
     * Hides the current page and shows the one for fragmentType. Any type other than 1 or 2, or
     * the page already shown, is a no-op. mShowingPriority starts at 0, so the first call always
     * proceeds.
     */
    private void setFragments(int fragmentType) {
        if (fragmentType != 1 && fragmentType != 2) {
            return;
        }
        if (fragmentType == mShowingPriority) {
            return;
        }
        // Looking up by tag first reuses a child already attached to the manager, such as one
        // restored with the fragment, instead of adding a second copy.
        Fragment frag = mChildFragmentManager.findFragmentByTag(FRAG_TAG + fragmentType);
        if (mCurrentFragment != null) {
            mChildFragmentManager.beginTransaction()
                    .hide(mCurrentFragment)
                    .commit();
        }
        if (frag != null) {
            mChildFragmentManager.beginTransaction()
                    .show(frag)
                    .commit();
            mCurrentFragment = frag;
        } else {
            // The fallback instance is added with its tag so later calls find it by tag and only
            // show it.
            mCurrentFragment = _mFragments.get(fragmentType);
            if (mCurrentFragment != null) {
                mChildFragmentManager.beginTransaction()
                        .add(R.id.cate_container_fl, mCurrentFragment, FRAG_TAG + fragmentType)
                        .commit();
            }
        }
        // Recorded so a repeated call for the same type returns early.
        mShowingPriority = fragmentType;
    }

    private void loadHotWords() {
        // Hot words are cached in preferences as JSON; an empty or absent value leaves the hint
        // and list untouched.
        String hotwords = RMSharedPreference.getInstance().getValue(RMSharedPreference.KEY_HOT_WORDS);
        if (!TextUtils.isEmpty(hotwords)) {
            try {
                List<SearchWord> words = JsonUtil.getListFromJSON(SearchWord.class, hotwords);
                if (words != null && words.size() > 0) {
                    if (mrandom == null) {
                        mrandom = new Random();
                    }
                    // Up to three random picks are tried for a name longer than one character; the
                    // first such name becomes the hint and sets mHotWordIndex.
                    int index = mrandom.nextInt(words.size());

                    for (int i = 0; i < 3; i++) {
                        SearchWord sw = words.get(index);
                        if (sw.name.length() > 1) {
                            mTopTipText.setHint(sw.name);
                            mHotWordIndex = index;
                            break;
                        } else {
                            index = mrandom.nextInt(words.size());
                            // On the third miss a one-character name is still used as the hint,
                            // and mHotWordIndex keeps its earlier value.
                            if (i == 2 && sw.name.length() > 0) {
                                mTopTipText.setHint(sw.name);
                                index = mHotWordIndex;
                            }
                        }
                    }

                    // The list is replaced only when parsing produced at least one word.
                    mSearchWords.clear();
                    mSearchWords.addAll(words);
                }
            } catch (Exception e) {
                // Any exception while parsing or reading the words is printed, and the list and
                // hint keep their current state.
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void initEnd() {

    }

    @Override
    protected void onCompleteLoadData(List<PrimaryCategory> datas) {

    }

    @Override
    protected boolean isLoadingViibility() {
        return false;
    }


    @Override
    protected Observable<ApiResponse<List<PrimaryCategory>>> getObservable(HashMap<String, Object> map) {
        return null;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
        // Besides forwarding to the proxy, a pending priority from the 505 event is applied
        // whenever the page becomes visible.
        if (isVisibleToUser) {
            changePriority(neePriority);
        }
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
