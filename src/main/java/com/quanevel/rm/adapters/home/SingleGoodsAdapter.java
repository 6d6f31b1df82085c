/*
 * Supplies SingleGood rows to a recycler list, building each row as a SingleGoodsViewHolder that
 * gets this adapter and the activity. It keeps no mode flags, while the collection adapter for the
 * same bean type adds a delete mode and a broadcast type.
 */
package com.quanevel.rm.adapters.home;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.SingleGoodsViewHolder;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

/**
 * 单品推荐
 */
public class SingleGoodsAdapter extends RecyclerArrayAdapter<SingleGood> {


    private BaseActivity mActivity;

    public SingleGoodsAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleGoodsViewHolder(parent, this, mActivity);
    }

}
