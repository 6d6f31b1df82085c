/*
 * Counts rows straight from mDatas, one row per item, so subclasses only create and bind holders.
 */
package com.quanevel.rm.v2.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.adapters.BaseRecyclerViewAdapter;

/**
 * The v2 adapters' base: BaseRecyclerViewAdapter (mContext, mDatas, setDatas/addDatas) with one row
 * per item of mDatas.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, VH> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
