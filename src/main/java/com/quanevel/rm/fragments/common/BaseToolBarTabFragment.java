/*
 * Abstract fragment that shows a fixed layout of toolbar, title, sliding tab strip, ViewPager and
 * floating button, with subclasses supplying the title, menu, page fragments and data refresh.
 * onCreateView runs a fixed sequence: find views, set title, menu and tabs, attach listeners,
 * register on EventBus when the class carries BindEventBus, then refresh at once or wait for lazy
 * loading. In lazy mode three flags make lazyLoadData run once, as soon as the view exists and the
 * fragment is visible, in whichever order those two happen. The pager only gets pages after a
 * subclass calls initViewPager with its tab titles, and floating button clicks go to the current
 * page when it implements OnFloatButtonClickListener.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonFragmentViewPagerAdapter;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.listeners.OnFloatButtonClickListener;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.EventBusUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class BaseToolBarTabFragment extends BaseFragment_v4 {

    protected Toolbar mToolbar;
    protected AppBarLayout mAppbarLayout;
    protected SlidingTabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected FloatingActionButton mFloatingActionButton;
    private TextView mTitleTextView;

    /**
     * The adapter reads this field on every call, so the page count and titles follow whatever
     * list initViewPager last stored.
     */
    protected List<CharSequence> mCurrTabTitleList;
    protected CommonFragmentViewPagerAdapter mFragmentVpAdapter;
    /**
     * Set once the views exist; with isVisible and isHasLoadData it gates the single lazy load.
     */
    private boolean isInitView;
    private boolean isVisible;
    private boolean isHasLoadData;


    protected CharSequence getTitle() {
        return "";
    }

    /**
     * 获取菜单
     */
    @MenuRes
    protected int getToolBarMenuResId() {
        // -1 means no menu; initData skips inflation and the menu hook for it.
        return -1;
    }

    /**
     * 菜单点击
     */
    protected void menuClick(MenuItem item) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is fixed; initView relies on the ids toolbar, tv_title, flytabs, viewpager,
        // appBar and fab being present in it.
        View view = inflater.inflate(R.layout.layout_common_base_tool_tab_viewpager_fragment, container, false);
        ButterKnife.bind(this, view);
        // initView must run first because initData and initListener dereference the views it
        // finds.
        initView(view);
        initData();
        initListener();
        // Registering delivers any pending sticky MessageStickEvent right away, so listeners are
        // already attached by then.
        if (isUseEventBus())
            EventBusUtil.register(this);
        // Set before the lazy check, so a visible hint that arrived earlier triggers the load
        // here.
        isInitView = true;
        if (lazyLoadEnabled())
            isCanLoadData();
        else
            reflushData();
        initEnd();
        return view;
    }


    protected void initEnd() {
    }

    protected void initViewPager(List<CharSequence> titleStr) {
        mCurrTabTitleList = titleStr;
        // The anonymous adapter delegates page creation to getFragment and reads titles from the
        // shared field.
        mFragmentVpAdapter = new CommonFragmentViewPagerAdapter(
                getChildFragmentManager() != null ? getChildFragmentManager() : getFragmentManager()
        ) {
            @Override
            public int getCount() {
                // A null title list yields zero pages instead of a NullPointerException.
                return mCurrTabTitleList == null ? 0 : mCurrTabTitleList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mCurrTabTitleList.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return getFragment(position);
            }
        };
        // Keeps up to three pages on each side of the current one alive, so swiping within that
        // range does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentVpAdapter);
        // The tab strip takes its tabs from the pager's adapter, so the adapter must be set first.
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 初始化最后的封装view
     */

    protected void initViewAfter(View currView) {

    }

    /**
     * Called by the adapter for each position from 0 to the title count minus one.
     */
    protected abstract Fragment getFragment(int position);

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mTabLayout = view.findViewById(R.id.flytabs);
        mViewPager = view.findViewById(R.id.viewpager);
        mAppbarLayout = view.findViewById(R.id.appBar);
        mFloatingActionButton = view.findViewById(R.id.fab);
        // Hook for subclasses, run after all base views are found and before initData uses them.
        initViewAfter(view);
    }

    /**
     * 初始化菜单
     */
    protected void initInflateMenuAfter(Toolbar toolbar) {

    }

    /**
     * 初始化tablayout
     */
    protected void initTabLayout(SlidingTabLayout tabLayout) {

    }

    /**
     * 初始化数据
     */
    protected void initDataAfter() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The default title is empty, so the title view stays blank unless getTitle is overridden.
        mTitleTextView.setText(getTitle());
        @MenuRes int inflateMenuResId = getToolBarMenuResId();
        if (inflateMenuResId != -1) {
            mToolbar.inflateMenu(inflateMenuResId);
            initInflateMenuAfter(mToolbar);
        }
        initTabLayout(mTabLayout);
        initDataAfter();
    }

    /**
     * 初始化监听事件
     */
    protected void initListenerAfter() {
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        setToolBarLeftListener();
        // Every menu item click goes to menuClick and is reported as handled.
        mToolbar.setOnMenuItemClickListener(item -> {
            menuClick(item);
            return true;
        });
        // Forwards the click to the pager's current page; a click before initViewPager, or on a
        // page that does not implement the interface, does nothing.
        mFloatingActionButton.setOnClickListener(view -> {
            try {
                Fragment fragment = mFragmentVpAdapter.getCurrentFragment();
                if (fragment != null && fragment instanceof OnFloatButtonClickListener) {
                    ((OnFloatButtonClickListener) fragment).onFloatingButtonClick();
                }
            } catch (Exception e) {
            }
        });
        initListenerAfter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Before the view exists this only records visibility; once it exists, becoming visible
        // can start the lazy load.
        if (lazyLoadEnabled())
            isCanLoadData();
    }

    private void isCanLoadData() {
        // Example: hint true before onCreateView finds isInitView false and does nothing, then
        // onCreateView loads; since isHasLoadData is never reset, later visibility changes do not
        // reload this instance.
        if (isVisible && isInitView && (!isHasLoadData)) {
            lazyLoadData();
            isHasLoadData = true;
        }
    }

    /**
     * 初始化数据
     */
    protected void lazyLoadData() {
        // Default lazy load delegates to the same refresh used in non-lazy mode.
        reflushData();
    }


    /**
     * 是否使用eventbus
     */
    private boolean isUseEventBus() {
        // Checks the runtime class, so the annotation on a concrete subclass turns on EventBus
        // registration.
        return this.getClass().isAnnotationPresent(BindEventBus.class);
    }

    public abstract void reflushData();

    /**
     * 接收普通的evenbus，默认接收所有的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent event) {
        // Null events are ignored before the subclass hook runs.
        if (event != null)
            receiveMessageEvent(event);

    }

    /**
     * 接收黏性的evenbus，默认接收所有的
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subcribeStickMessageEvent(MessageStickEvent event) {
        // As a sticky subscriber this also receives the last posted MessageStickEvent at
        // registration time.
        if (event != null)
            receiveStickMessageEvent(event);
    }

    /**
     * 接收普通的evenbus
     */
    protected void receiveMessageEvent(MessageEvent event) {

    }

    /**
     * 接收黏性的evenbus
     */
    protected void receiveStickMessageEvent(MessageStickEvent event) {

    }

    /**
     * 是否启动懒加载
     */
    protected boolean lazyLoadEnabled() {
        // Default false, so onCreateView refreshes immediately.
        return false;
    }

    /**
     * 设置toolbar的点击事件
     */
    protected void setToolBarLeftListener() {
        // Shows the back icon and makes navigation finish the host activity; subclasses can
        // override to change this.
        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(getActivity()));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the annotation made onCreateView register.
        if (isUseEventBus())
            EventBusUtil.unRegister(this);
    }

}
