/*
 * Supplies Fragment pages to a ViewPager, taking the page count and the titles from one list of
 * titles. Pages are hidden in destroyItem and shown again in instantiateItem, instead of being
 * detached as FragmentPagerAdapter normally does, so they stay alive. Subclasses provide getItem,
 * usually through FragmentAdapterListener. mCurrentFragment tracks the page that ViewPager last
 * made primary.
 */
package com.quanevel.rm.v2.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment adapter 基类。
 * 页面进出时只对 Fragment 做 show / hide，而不是销毁。
 */

public abstract class BaseComFrgVpAdapter extends FragmentPagerAdapter {
    
    protected FragmentManager mFragmentManager;
    /**
     * Drives both getCount and getPageTitle, so there is one title per page and page i is titled
     * by entry i.
     */
    protected List<String> mPageTitles;
    protected Fragment mCurrentFragment;
    
    
    public BaseComFrgVpAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
        mPageTitles = new ArrayList<>();
    }
    
    /**
     * A non-null list is kept as given, not copied, so later changes the caller makes to it also
     * change getCount; null falls back to an empty list.
     */
    public BaseComFrgVpAdapter(FragmentManager fm, List<String> pageTitles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mPageTitles = pageTitles == null ? new ArrayList<>() : pageTitles;
    }
    
    /**
     * 追加 vp 的 titles 并刷新
     */
    protected void setDatas(List<String> titles) {
        // Null or empty input changes nothing and skips the refresh.
        if (titles != null && titles.size() > 0) {
            mPageTitles.addAll(titles);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return mPageTitles.size();
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Non-Fragment objects leave the previous mCurrentFragment in place.
        if (object instanceof Fragment) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment that super finds or adds may still be hidden from an earlier destroyItem,
        // so it is shown again; commitAllowingStateLoss avoids an exception if this runs after
        // state has been saved.
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // 只隐藏，不交给父类 detach
        Fragment fragment = (Fragment) obj;
        mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles.get(position);
    }
    
    public interface FragmentAdapterListener {
        Fragment onGetItem(int position);
    }
}
