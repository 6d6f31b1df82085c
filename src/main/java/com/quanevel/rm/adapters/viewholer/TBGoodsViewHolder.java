/*
 * Binds one TBGoods item into a row built from layout_box_goods_item. The constructor looks up
 * each child view once and keeps the references, and setData, called each time a position is
 * bound, writes the item's name, cover image, price and sales count into them. The adapter and
 * activity passed in are stored for the holder's lifetime.
 */
package com.quanevel.rm.adapters.viewholer;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.TBGoodsAdapter;
import com.quanevel.rm.beans.beanv2.TBGoods;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class TBGoodsViewHolder extends BaseViewHolder<TBGoods> {
    private ImageManager mImageManager;
    private TBGoodsAdapter mAdapter;
    private SimpleDraweeView mSimpleDraweeView;
    private final TextView mInfoTextView;
    private final TextView mPriceTextView;
    private final TextView mPayPeopleTextView;
    private final ImageView mCouponTagImageView;
    private final TextView mFlagTextView;
    private BaseActivity activitiy;

    /**
     * The viewGroup is the parent the row layout is inflated against, and the views are resolved
     * here so that rebinding rows while scrolling needs no further lookups.
     */
    public TBGoodsViewHolder(ViewGroup viewGroup, TBGoodsAdapter adapter, BaseActivity activitiy) {
        super(viewGroup, R.layout.layout_box_goods_item);
        mAdapter = adapter;
        this.activitiy = activitiy;
        mImageManager = ImageManager.instance();
        mSimpleDraweeView = $(R.id.iv_goods_image);
        mInfoTextView = $(R.id.tv_goods_info);
        mPriceTextView = $(R.id.tv_coupon_price);
        mPayPeopleTextView = $(R.id.tv_pay_people);
        mCouponTagImageView = $(R.id.tv_coupon_tag);
        mFlagTextView = $(R.id.tv_box_item_flag);
    }

    @Override
    public void setData(TBGoods data, int position) {


        mInfoTextView.setText(data.name);
        mImageManager.disPlayImage(getContext(), this.mSimpleDraweeView, data.cover);
        mPriceTextView.setText(data.price);
        // The sales value fills the format argument of the box_pay_people string resource, so the
        // wording around the number comes from resources.
        mPayPeopleTextView.setText(getContext().getResources().getString(R.string.box_pay_people, data.sales));

    }
}
