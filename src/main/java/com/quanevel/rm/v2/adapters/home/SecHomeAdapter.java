/*
 * Shows SecItemBean entries as a cover image with a price, using item_home_sec_item. Every tap,
 * whatever the item, opens the same screen through SkipActivityService.toSecAct and logs a
 * sec_daily event with the current tab index.
 */
package com.quanevel.rm.v2.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.SecItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.v2.adapters.BaseRecyclerAdapter;

public class SecHomeAdapter extends BaseRecyclerAdapter<SecItemBean, SecHomeAdapter.SecVHolder> {
    /**
     * Read when a tap happens, not at bind time, so a later setTabIndex call also changes the
     * index logged by listeners already set; it is 0 until set.
     */
    private int mtabIndex;

    public SecHomeAdapter(Context context) {
        super(context);
    }

    public void setTabIndex(int index) {
        this.mtabIndex = index;
    }

    @NonNull
    @Override
    public SecVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_sec_item, parent, false);
        return new SecVHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SecVHolder holder, int position) {

        SecItemBean secItemBean = mDatas.get(position);

        if (secItemBean != null) {
            // The price is shown as it is after a ¥ sign, with no formatting.
            holder.price.setText("¥" + secItemBean.price);
            ImageManager.instance().disPlayImage(mContext, holder.sdv, secItemBean.cover);
            // The item's own data is not passed on, so every position leads to the same
            // destination.
            holder.itemView.setOnClickListener(view -> {
                SkipActivityService.toSecAct(mContext);
                AppHelper.addEventWithIndex(mContext,
                        mtabIndex,
                        "new_index",
                        "sec_daily",
                        "秒杀好物");
            });

        }

    }

    public class SecVHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv;
        TextView price;

        public SecVHolder(@NonNull View itemView) {
            super(itemView);
            sdv = itemView.findViewById(R.id.item_sdv);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
