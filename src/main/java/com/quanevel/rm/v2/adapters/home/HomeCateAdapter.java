/*
 * Binds BoxGoods into the same item_bottom_staggered card as HomeBottomAdapter, with the same
 * fields, aspect-ratio rule, discount badge and new marker. Apart from the holder type, it also
 * keeps an activity id stored through setActivityId. A tap opens the goods detail page for the
 * bound id.
 */
package com.quanevel.rm.v2.adapters.home;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.v2.adapters.BaseRecyclerAdapter;

public class HomeCateAdapter extends BaseRecyclerAdapter<BoxGoods, HomeCateAdapter.CateVholder> {
    /**
     * One ConstraintSet is reused for every bind; clone replaces its contents with the current
     * holder's constraints each time.
     */
    private ConstraintSet constraintSet;
    private String mActivityId;

    public HomeCateAdapter(Context context) {
        super(context);
        constraintSet = new ConstraintSet();
    }

    @NonNull
    @Override
    public CateVholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_staggered, parent, false);
        return new CateVholder(view);

    }

    public void setActivityId(String activityId) {
        this.mActivityId = activityId;
    }

    @Override
    public void onBindViewHolder(@NonNull CateVholder holder, int position) {

        BoxGoods boxGoods = mDatas.get(position);
        if (boxGoods != null) {
            String img_url = "";
            String ratio = "";
            // An empty or null full_cover falls back to cover at a square 1:1 ratio; a full cover
            // is drawn at 8:11.
            if (!TextUtils.isEmpty(boxGoods.full_cover)) {
                img_url = boxGoods.full_cover;
                ratio = "8:11";
            } else {
                img_url = boxGoods.cover;
                ratio = "1:1";
            }

            // Cloning from the holder itself and then applying resets item_sdv's ratio on views
            // recycled from a row that had the other ratio. The root view must be a
            // ConstraintLayout.
            constraintSet.clone((ConstraintLayout) holder.itemView);
            constraintSet.setDimensionRatio(R.id.item_sdv, ratio);
            constraintSet.applyTo((ConstraintLayout) holder.itemView);

            ImageManager.instance().disPlayImage(mContext, holder.itemImg, img_url);
            holder.itemTitle.setText(boxGoods.name);
            holder.itemPrice.setText("¥" + boxGoods.coupon_price);
            holder.itemPriceDelete.setText("¥" + boxGoods.price);
            holder.itemPriceDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemlikeCounts.setText(mContext.getResources().getString(R.string.box_pay_people, boxGoods.sales));

            // A nonzero rebate of at most 10 is shown with one decimal, so 7 becomes "7.0折优惠"; 0
            // or values over 10 hide the badge.
            if (boxGoods.rebate != 0 && boxGoods.rebate <= 10.0f) {
                holder.itemDiscount.setVisibility(View.VISIBLE);
                holder.itemDiscount.setText(String.format("%.1f", boxGoods.rebate) + "折优惠");
            } else {
                holder.itemDiscount.setVisibility(View.GONE);
            }
            // Visibility is set in both branches so a recycled holder does not keep the previous
            // row's marker.
            if (boxGoods.is_new == 1) {
                holder.itemFeature.setVisibility(View.VISIBLE);
            } else {
                holder.itemFeature.setVisibility(View.GONE);
            }
            // boxGoods is captured on each bind, so the tap opens the detail for the row currently
            // shown.
            holder.itemView.setOnClickListener(view -> SkipActivityService.toBoxItemDetail(mContext, boxGoods.id, "pick_p1"));

        }

    }

    /**
     * Looks up the card's views once per inflated layout; itemlikeCounts holds the sales text.
     */
    public class CateVholder extends RecyclerView.ViewHolder {
        SimpleDraweeView itemImg;
        TextView itemTitle;
        TextView itemPrice;
        TextView itemPriceDelete;
        TextView itemDiscount;
        TextView itemlikeCounts;
        TextView itemFeature;

        public CateVholder(View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(R.id.item_sdv);
            itemTitle = itemView.findViewById(R.id.item_title);
            itemPrice = itemView.findViewById(R.id.item_price);
            itemPriceDelete = itemView.findViewById(R.id.item_price_delete);
            itemDiscount = itemView.findViewById(R.id.item_discount);
            itemFeature = itemView.findViewById(R.id.item_feature);
            itemlikeCounts = itemView.findViewById(R.id.item_mTabLayoutWithSubTitle);
        }
    }
}
