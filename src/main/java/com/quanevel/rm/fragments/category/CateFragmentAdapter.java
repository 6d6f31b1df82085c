/*
 * Supplies a view pager with one SubCategoryFragment page per PrimaryCategory, using the category
 * name as the page title.
 */
package com.quanevel.rm.fragments.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanevel.rm.adapters.CommonFragmentViewPagerAdapter;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;

import java.util.List;

public class CateFragmentAdapter extends CommonFragmentViewPagerAdapter {
    private List<PrimaryCategory> mdatas;

    public CateFragmentAdapter(FragmentManager fm, List<PrimaryCategory> datas) {
        super(fm);
        this.mdatas = datas;
    }

    public void setDatas(List<PrimaryCategory> lst) {
        // A null or empty list is ignored, so the pager keeps its current pages.
        if (lst != null && !lst.isEmpty()) {
            mdatas = lst;
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return SubCategoryFragment.instance(mdatas.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mdatas != null ? mdatas.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry falls back to the base title; getItem has no such check.
        PrimaryCategory categoryBean = mdatas.get(position);
        if (categoryBean != null) {
            return categoryBean.name;
        }
        return super.getPageTitle(position);
    }
}
