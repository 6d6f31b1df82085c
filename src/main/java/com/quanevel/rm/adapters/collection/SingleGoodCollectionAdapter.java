/*
 * Supplies SingleGood rows to a collection list, building each row as a SingleCollectionViewHolder
 * that gets this adapter, the activity and a broadcast type. The type defaults to 1 unless the
 * two-argument constructor sets it, and each holder gets the value current when it is created.
 * setDeleteMode switches the public delete flag and refreshes the list.
 */
package com.quanevel.rm.adapters.collection;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.SingleCollectionViewHolder;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class SingleGoodCollectionAdapter extends RecyclerArrayAdapter<SingleGood> {


    public boolean isDelete;
    public int  broadCastType= 1;
    private BaseActivity mActivity;

    public SingleGoodCollectionAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }
    public SingleGoodCollectionAdapter(BaseActivity mActivity,int broadCastType) {
        super(mActivity);
        this.mActivity = mActivity;
        this.broadCastType =broadCastType;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleCollectionViewHolder(parent, this, mActivity,broadCastType);
    }

    /**
     * No refresh happens when the requested mode already matches the current one.
     */
    public void setDeleteMode(boolean isDelete) {
        if(this.isDelete!=isDelete){
            this.isDelete =isDelete;
            notifyDataSetChanged();
        }
    }
}
