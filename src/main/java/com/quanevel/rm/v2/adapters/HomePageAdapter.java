/*
 * Home ViewPager adapter that gets each page Fragment from a FragmentAdapterListener, which must
 * be set before pages are requested, and forces every page to be rebuilt on each data-set change.
 */
package com.quanevel.rm.v2.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class HomePageAdapter extends BaseComFrgVpAdapter {
    
    private FragmentAdapterListener fgListener;
    
    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public HomePageAdapter(FragmentManager fm, List<String> pageTitles) {
        super(fm, pageTitles);
    }
    
    public void setFgListener(FragmentAdapterListener fgListener) {
        this.fgListener = fgListener;
    }
    
    @Override
    public Fragment getItem(int position) {
        if (fgListener == null) {
            throw new NullPointerException("fragmentAdapterListener must not be null");
        }
        return fgListener.onGetItem(position);
    }
    
    /**
     * The id also forms the tag FragmentPagerAdapter uses to find an existing fragment, so it
     * stays stable only if the listener returns the same instance for a position.
     */
    @Override
    public long getItemId(int position) {
        // 以 Fragment 的 hashCode() 作为 item id
        return getItem(position).hashCode();
    }
    
    /**
     * ViewPager then destroys each page, which here only hides it, and instantiates it again.
     */
    @Override
    public int getItemPosition(Object object) {
        // 返回 POSITION_NONE，刷新时所有页面都会重新创建
        return POSITION_NONE;
    }
    
    /**
     * 替换 titles，不会调用 notifyDataSetChanged()
     */
    public void setTitles(List<String> titles) {
        // Because getCount reads this list, a size change must be followed by notifyDataSetChanged
        // or ViewPager throws; null or empty input keeps the old titles.
        if (titles != null && titles.size() > 0) {
            mPageTitles.clear();
            mPageTitles.addAll(titles);
        }
    }
    
    /**
     * 只移除已添加的 Fragment
     */
    public void removeFragment(Fragment fragment) {
        // Unlike the hide in destroyItem, removal takes the fragment out of the FragmentManager.
        if (fragment != null && fragment.isAdded()) mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
