/*
 * Adds a sort bar to the list screen in CommonFragment_v4, mirroring the non-v4 sort fragment. The
 * sort view, its label array and default item are read during setup, then wired to a click
 * listener. Every click stores the label, calls sortItemClick and refreshes, and each refresh
 * appends the stored label through addParams.
 */
package com.quanevel.rm.fragments.common;

import android.view.View;

import com.quanevel.rm.R;
import com.quanevel.rm.views.ruomei.NMSortView;

import java.util.HashMap;

/**
 * 带悬浮列表的展示fragment
 *
 */
public abstract class CommonSortFragment_v4<T> extends CommonFragment_v4<T> {
    /**
     * Protected, unlike the non-v4 variant, so subclasses can reach the sort view directly.
     */
    protected NMSortView mSortView;

    private int[] mSortResId;
    private String[] mSortStrArr;
    private int mDefaultItem;
    private String mSortStr;

    /**
     * 获取悬浮的字符串
     */
    protected abstract String[] getSrotStrArr();


    /**
     * 获取悬浮的ResId
     */
    protected abstract int[] getSortResId();


    /**
     * 展示item点击响应
     *
     * @param sortStr 点击的排序字符串
     */
    protected void sortItemClick(String sortStr, int resId) {

    }

    /**
     * 设置默认悬浮展示条目
     */
    protected int getDefaultItem() {
        return 0;
    }

    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        mSortView = (NMSortView) view.findViewById(R.id.sortView);
    }

    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        mSortResId = getSortResId();
        mSortStrArr = getSrotStrArr();
        mDefaultItem = getDefaultItem();
        // getDefaultItem must index into the array returned by getSrotStrArr; an index outside it
        // throws here.
        mSortStr = mSortStrArr[mDefaultItem];
    }

    @Override
    protected void initListenerAfater() {
        super.initListenerAfater();
        mSortView.setDataAndListener(mSortResId, mSortStrArr, mDefaultItem, new NMSortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(String sortStr, int resId) {
                // Stored first so that the refresh that follows builds its parameters with the new
                // sort.
                mSortStr = sortStr;
                sortItemClick(sortStr, resId);
                onRefresh();
            }
        });
    }

    protected int getLayoutResIdByNoScorllAndCoordinatorLayout() {
        isCoordinatorLayout = true;
        return R.layout.layout_common_sort_fragment;
    }

    @Override
    protected int getLayoutResId() {
        // Returns the shared sort layout, which must provide the sortView id, and sets
        // isCoordinatorLayout.
        return getLayoutResIdByNoScorllAndCoordinatorLayout();
    }

    @Override
    protected void addParams(HashMap params) {
        // Passes mSortStr to the two-argument overload, which is the hook subclasses override.
        addParams(params, mSortStr);
    }

    public String getSortStr() {
        return mSortStr;
    }

    protected void addParams(HashMap<String, Object> params, String sortStr) {
    }

}
