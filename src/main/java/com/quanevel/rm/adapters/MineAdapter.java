/*
 * Adapter for a list of SingleGood items, each row showing a cover image, name, struck-through
 * original price, coupon price and a sales count. The view holder looks its child views up once
 * when created. Binding first lets the base class hook up the item click listener, then fills the
 * row.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.service.ImageManager;

public class MineAdapter extends BaseRecyclerViewAdapter<SingleGood,MineAdapter.VH> {
    public MineAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.box_goods_item_mine,viewGroup,false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // Needed so the base class attaches the row click listener.
        super.onBindViewHolder(vh, i);
        SingleGood good = mDatas.get(i);
        // A null item skips filling, so the recycled row keeps whatever it showed before.
        if (good!= null){
            vh.tvGoodName.setText(good.name);
            ImageManager.instance().disPlayImage(mContext,vh.sdvImage,good.cover);
            if (!TextUtils.isEmpty(good.price)){
                // The strike-through flag and formatted text are applied only when a price is
                // present.
                vh.tvPriceDelete.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
                vh.tvPriceDelete.setText(mContext.getString(R.string.price_str_holder,  good.price));
            }

            vh.tvPrice.setText(good.coupon_price);
            // good.sales fills the box_pay_people format string.
            vh.tvPayPeople.setText(mContext.getResources().getString(R.string.box_pay_people, good.sales));

        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds child view references found once per inflated row, so binding needs no findViewById.
     */
    public class VH extends RecyclerView.ViewHolder{

        SimpleDraweeView sdvImage;
        TextView tvGoodName;
        TextView tvPriceDelete;
        TextView tvPrice;
        TextView tvPayPeople;

        public VH(View vh){
            super(vh);
            this.sdvImage = vh.findViewById(R.id.iv_goods_image);
            this.tvPriceDelete = vh.findViewById(R.id.tv_price_delete);
            this.tvGoodName = vh.findViewById(R.id.tv_goods_info);
            this.tvPrice = vh.findViewById(R.id.tv_coupon_price);
            this.tvPayPeople = vh.findViewById(R.id.tv_pay_people);
        }

    }
}
