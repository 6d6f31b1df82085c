/*
 * Turns a list of seckill goods into SeckillHolder rows and passes an optional RemindBtnListener
 * down to each holder. With the one-argument constructor the listener is null, and holders then
 * ignore remind taps.
 */
package com.quanevel.rm.adapters.seckillgoods;

import android.content.Context;
import android.view.ViewGroup;

import com.quanevel.rm.beans.beanv2.SeckillGoods;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class SeckillAdapter extends RecyclerArrayAdapter<SeckillGoods> {
    private Context mContext;
    private RemindBtnListener mlistener;

    public SeckillAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public SeckillAdapter(Context mContext, RemindBtnListener remindBtnListener) {
        super(mContext);
        this.mContext = mContext;
        this.mlistener = remindBtnListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is passed through as the holder's layoutId argument.
        return new SeckillHolder(parent, mContext, viewType, mlistener);
    }

    /**
     * Called with the bound row's position and goods when its remind button is tapped.
     */
    public interface RemindBtnListener {
        void onBtnClicked(int position, SeckillGoods goods);
    }
}
