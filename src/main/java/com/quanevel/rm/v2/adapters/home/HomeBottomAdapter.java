/*
 * Binds BoxGoods into item_bottom_staggered cards for a staggered home list: cover image, name,
 * coupon price, struck-through list price, sales count, an optional discount badge and a new
 * marker. The image's aspect ratio is reset on every bind, depending on whether a full cover
 * exists, using one ConstraintSet shared across binds. A tap opens the goods detail page by id.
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

import java.util.HashMap;
import java.util.Random;

public class HomeBottomAdapter extends BaseRecyclerAdapter<BoxGoods, HomeBottomAdapter.BottomViewHolder> {

    private HashMap<Integer, String> mDimensionRatios = new HashMap<>();
    private Random mRandom = new Random();
    /**
     * Reused scratch set; each bind clones the current holder's layout into it before editing, so
     * no constraints carry over between rows.
     */
    private ConstraintSet constraintSet;

    public HomeBottomAdapter(Context context) {
        super(context);
        constraintSet = new ConstraintSet();
    }


    @NonNull
    @Override
    public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_staggered, parent, false);
        return new BottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {

        BoxGoods boxGoods = mDatas.get(position);

        if (boxGoods != null) {
            String img_url = "";
            String ratio="";
            // A non-empty full_cover is shown tall at 8:11; otherwise cover is shown square at
            // 1:1.
            if (!TextUtils.isEmpty(boxGoods.full_cover)){
                img_url = boxGoods.full_cover;
                ratio="8:11";
            }else {
                img_url = boxGoods.cover;
                ratio="1:1";
            }

            // The item root must be a ConstraintLayout or this cast fails. Applying the ratio on
            // each bind is needed because a recycled view may still carry the other ratio.
            constraintSet.clone((ConstraintLayout) holder.itemView);
            constraintSet.setDimensionRatio(R.id.item_sdv, ratio);
            constraintSet.applyTo((ConstraintLayout) holder.itemView);

            ImageManager.instance().disPlayImage(mContext, holder.itemImg, img_url);
            holder.itemTitle.setText(boxGoods.name);
            holder.itemPrice.setText("¥" + boxGoods.coupon_price);
            holder.itemPriceDelete.setText("¥" + boxGoods.price);
            holder.itemPriceDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The sales figure is formatted into the box_pay_people string resource.
            holder.itemlikeCounts.setText(mContext.getResources().getString(R.string.box_pay_people, boxGoods.sales));

            // The badge shows for nonzero rebates up to 10, so 8.5 becomes "8.5折优惠"; 0 or anything
            // above 10 hides it. String.format uses the default locale, so the decimal mark can
            // differ by device.
            if (boxGoods.rebate != 0 && boxGoods.rebate <= 10.0f) {
                holder.itemDiscount.setVisibility(View.VISIBLE);
                holder.itemDiscount.setText(String.format("%.1f", boxGoods.rebate) + "折优惠");
            } else {
                holder.itemDiscount.setVisibility(View.GONE);
            }
            // Only is_new equal to 1 shows the marker. Both branches set visibility because
            // holders are recycled.
            if (boxGoods.is_new == 1) {
                holder.itemFeature.setVisibility(View.VISIBLE);
            } else {
                holder.itemFeature.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind, so it refers to the goods now shown in this
            // holder.
            holder.itemView.setOnClickListener(view -> SkipActivityService.toBoxItemDetail(mContext,boxGoods.id,"pick_p1"));
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView itemImg;
        TextView itemTitle;
        TextView itemPrice;
        TextView itemPriceDelete;
        TextView itemDiscount;
        TextView itemlikeCounts;
        TextView itemFeature;

        public BottomViewHolder(@NonNull View itemView) {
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
