/*
 * Supplies BoxGoods rows to a recycler list, building each row as a BoxGoodsViewHolder that gets
 * this adapter and the activity. The public isDelete flag starts false, and nothing in this class
 * changes it, so only outside code can set it.
 */
package com.quanevel.rm.adapters.home;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.BoxGoodsViewHolder;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class BoxGoodsAdapter extends RecyclerArrayAdapter<BoxGoods> {

    public boolean isDelete = false;
    private BaseActivity mActivity;

    public BoxGoodsAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxGoodsViewHolder(parent, this, mActivity);
    }

}
