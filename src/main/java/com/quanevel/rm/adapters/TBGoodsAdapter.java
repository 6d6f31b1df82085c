/*
 * RecyclerArrayAdapter of TBGoods whose rows are TBGoodsViewHolder instances built from the
 * parent, this adapter and the hosting activity.
 */
package com.quanevel.rm.adapters;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.TBGoodsViewHolder;
import com.quanevel.rm.beans.beanv2.TBGoods;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class TBGoodsAdapter extends RecyclerArrayAdapter<TBGoods> {

    /**
     * Kept as a BaseActivity rather than a plain Context because the view holder constructor takes
     * the activity.
     */
    private BaseActivity mActivity;

    public TBGoodsAdapter(BaseActivity context) {
        super(context);
        mActivity = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TBGoodsViewHolder(parent,this,mActivity);
    }
}
