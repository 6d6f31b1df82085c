/*
 * Binds a BoxGoods item into the box goods row. The row shows the name, optionally prefixed by a
 * count badge image, the cover image, one display price with a coupon or vip tag, an optional flag
 * label and a sales line. Each of these views is set on every bind, so a recycled row does not
 * keep another item's text, tag or flag.
 */
package com.quanevel.rm.adapters.viewholer;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.home.BoxGoodsAdapter;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.span.VerticalImageSpan;

public class BoxGoodsViewHolder extends BaseViewHolder<BoxGoods> {

    private SimpleDraweeView mSimpleDraweeView;
    private final TextView mInfoTextView;
    private final TextView mPriceTextView;
    private final TextView mPayPeopleTextView;
    private ImageManager mImageManager;
    private final ImageView mCouponTagImageView;
    private final TextView mFlagTextView;

    private BoxGoodsAdapter mAdapter;
    private BaseActivity activitiy;


    public BoxGoodsViewHolder(ViewGroup parent, BoxGoodsAdapter adapter, BaseActivity activity) {
        super(parent, R.layout.layout_box_goods_item);
        this.mAdapter = adapter;
        this.activitiy = activity;
        mImageManager = ImageManager.instance();
        mSimpleDraweeView = this.$(R.id.iv_goods_image);
        mInfoTextView = this.$(R.id.tv_goods_info);
        mPriceTextView = this.$(R.id.tv_coupon_price);
        mPayPeopleTextView = this.$(R.id.tv_pay_people);
        mCouponTagImageView = this.$(R.id.tv_coupon_tag);
        mFlagTextView = this.$(R.id.tv_box_item_flag);
    }

    @Override
    public void setData(BoxGoods data, int position) {
        // A badge is added only for named items with nums above one; every other case shows the
        // plain name.
        if (!TextUtils.isEmpty(data.name) && data.nums > 1) {
            int countResId = 0;
            if (data.nums <= 10) {
                // Counts from 2 to 10 look up a drawable by name, e.g. nums 3 gives
                // box_item_count_3. getIdentifier returns 0 when no drawable has that name.
                countResId = getContext().getResources().getIdentifier(
                        "box_item_count_" + data.nums,
                        "drawable", getContext().getPackageName());
            } else {
                // Any count above 10 shares one badge drawable.
                countResId = R.drawable.box_item_count_more;
            }
            if (countResId > 0) {
                VerticalImageSpan vis = new VerticalImageSpan(getContext(), countResId);
                // Four leading spaces reserve room for the badge. The span covers indexes 0 to 3,
                // so the image replaces the first three spaces and the fourth stays as a gap
                // before the name.
                SpannableString spannableString = new SpannableString("    " + data.name);
                spannableString.setSpan(vis, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mInfoTextView.setText(spannableString);
            } else {
                // Reached when the name lookup returned 0, so no badge is drawn.
                mInfoTextView.setText(data.name);
            }
        } else {
            mInfoTextView.setText(data.name);
        }
        mImageManager.disPlayImage(getContext(), mSimpleDraweeView, data.cover);
        int showPrice = 0;
        // The coupon price wins over the vip price whenever it is below the list price, e.g. price
        // 100, coupon 80, vip 70 shows 80 with the coupon tag. The int cast drops any fractional
        // part.
        if (data.coupon_price < data.price) {
            showPrice = (int) data.coupon_price;
            mCouponTagImageView.setImageResource(R.drawable.box_item_price_coupon);
            mCouponTagImageView.setVisibility(View.VISIBLE);
        } else if (data.vip_price < data.price) {
            showPrice = (int) data.vip_price;
            mCouponTagImageView.setImageResource(R.drawable.box_item_price_vip);
            mCouponTagImageView.setVisibility(View.VISIBLE);
        } else {
            showPrice = (int) data.price;
            mCouponTagImageView.setVisibility(View.GONE);
        }

        // The flag label is shown only when flag has text, and is hidden otherwise so recycled
        // rows clear it.
        if (!TextUtils.isEmpty(data.flag)) {
            mFlagTextView.setText(data.flag);
            mFlagTextView.setVisibility(View.VISIBLE);
        } else {
            mFlagTextView.setVisibility(View.GONE);
        }
        mPriceTextView.setText(showPrice + "");
        // sales is formatted into the box_pay_people string resource.
        mPayPeopleTextView.setText(getContext().getResources().getString(R.string.box_pay_people, data.sales));
    }
}
