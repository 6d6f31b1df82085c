/*
 * Adds a sort bar to the list screen in CommonFragment. Setup fills in the sort view, labels and
 * default choice in turn, and the selected label is then appended to each refresh's request
 * parameters. Tapping a sort item stores the new label, notifies sortItemClick and reloads from
 * page 1.
 */
package com.quanevel.rm.fragments.common;

import android.view.View;

import com.quanevel.rm.R;
import com.quanevel.rm.views.ruomei.NMSortView;

import java.util.HashMap;

/**
 * 悬浮列表，带排序的悬浮列表封装
 */

public abstract class CommonSortFragment<T> extends CommonFragment {

    private NMSortView mSortView;

    private int[] mSortResId;
    private String[] mSortStrArr;
    private int mDefaultItem;
    /**
     * Current sort label. It starts as the default item's label and is updated before every
     * sort-triggered refresh.
     */
    private String mSortStr;

    /**
     * 获取悬浮排序的String数组
     */
    protected abstract String[] getSrotStrArr();


    /**
     * 获取悬浮排序的ResIds数组
     */
    protected abstract int[] getSortResId();

    /**
     * 排序事件点击
     *
     * @param sortStr 点击的排序字符串
     */
    protected void sortItemClick(String sortStr, int id) {

    }

    /**
     * 默认悬浮展示条目
     */
    protected int getDefaultItem() {
        return 0;
    }

    /**
     * 获取控件
     */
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
        // getDefaultItem must be a valid index into the sort string array, otherwise this lookup
        // throws.
        mSortStr = mSortStrArr[mDefaultItem];
    }

    @Override
    protected void initListenerAfter() {
        super.initListenerAfter();
        mSortView.setDataAndListener(mSortResId, mSortStrArr, mDefaultItem, new NMSortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(String sortStr, int id) {
                // The label is stored before onRefresh so that addParams sends the newly chosen
                // sort.
                mSortStr = sortStr;
                sortItemClick(sortStr, id);
                onRefresh();
            }
        });
    }

    protected int getLayoutResIdByNoScorllAndCoordinatorLayout() {
        isCoordinatorLayout = true;
        return R.layout.layout_common_sort_fragment;
    }

    /**
     * Uses the sort layout, which must contain the sortView id, and marks the layout as
     * coordinator-based.
     */
    @Override
    protected int getlayoutResId() {
        return getLayoutResIdByNoScorllAndCoordinatorLayout();
    }

    @Override
    protected void addParams(HashMap params) {
        // Routes the parameter hook to the two-argument overload, so subclasses get the current
        // sort label with each refresh.
        addParams(params, mSortStr);
    }

    public String getSortStr() {
        return mSortStr;
    }

    protected void addParams(HashMap<String, Object> params, String sortStr) {
    }
}
