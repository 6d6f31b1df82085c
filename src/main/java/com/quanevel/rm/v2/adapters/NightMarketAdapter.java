/*
 * ViewPager adapter that takes show/hide paging and the title-based page count from the base class
 * and only supplies pages through a FragmentAdapterListener.
 */
package com.quanevel.rm.v2.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class NightMarketAdapter extends BaseComFrgVpAdapter {
    
    private FragmentAdapterListener fgListener;
    
    public NightMarketAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public NightMarketAdapter(FragmentManager fm, List<String> pageTitles) {
        super(fm, pageTitles);
    }
    
    public void setFgListener(FragmentAdapterListener fgListener) {
        this.fgListener = fgListener;
    }
    
    @Override
    public Fragment getItem(int position) {
        // Throws as soon as a page is requested before setFgListener has been called.
        if (fgListener == null) {
            throw new NullPointerException("fragmentAdapterListener must not be null");
        }
        return fgListener.onGetItem(position);
    }
    
}
