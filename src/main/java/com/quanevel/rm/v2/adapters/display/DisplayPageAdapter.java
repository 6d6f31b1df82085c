/*
 * Display-section ViewPager adapter whose pages come from a FragmentAdapterListener. It uses the
 * same hashCode ids and POSITION_NONE refresh as HomePageAdapter but has no title replacement, so
 * titles change only through the base class's appending setDatas.
 */
package com.quanevel.rm.v2.adapters.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanevel.rm.v2.adapters.BaseComFrgVpAdapter;

import java.util.List;

public class DisplayPageAdapter extends BaseComFrgVpAdapter {
    
    private FragmentAdapterListener fgListener;
    
    public void setFgListener(FragmentAdapterListener fgListener) {
        this.fgListener = fgListener;
    }
    
    public DisplayPageAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public DisplayPageAdapter(FragmentManager fm, List<String> pageTitles) {
        super(fm, pageTitles);
    }
    
    @Override
    public Fragment getItem(int position) {
        // Throws as soon as a page or an id is requested before setFgListener has been called.
        if (fgListener == null) {
            throw new NullPointerException("fragmentAdapterListener must not be null");
        }
        return fgListener.onGetItem(position);
    }
    
    /**
     * Because getItemId calls getItem, the listener runs here too, and the fragment tag derived
     * from this id stays stable only if the same instance comes back for a position.
     */
    @Override
    public long getItemId(int position) {
        // 以 Fragment 的 hashCode() 作为 item id
        return getItem(position).hashCode();
    }
    
    public void removeFragment(Fragment fragment) {
        // Unlike the hide in destroyItem, removal drops the fragment from the FragmentManager, so
        // a later instantiateItem with the same id goes back to getItem.
        if (fragment != null && fragment.isAdded()) mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
    
    @Override
    public int getItemPosition(Object object) {
        // 返回 POSITION_NONE，刷新时所有页面都会重新创建
        return POSITION_NONE;
    }
}
