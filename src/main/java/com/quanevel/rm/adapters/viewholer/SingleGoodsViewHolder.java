/*
 * Binds a SingleGood into the shared box goods row: name, cover image, a sales line, and the
 * lowest of its list, vip and coupon prices formatted to two decimals. It falls back to the raw
 * price string when any of the three cannot be parsed.
 */
package com.quanevel.rm.adapters.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.home.SingleGoodsAdapter;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class SingleGoodsViewHolder extends BaseViewHolder<SingleGood> {
    private SimpleDraweeView sdvImage;
    private TextView tvGoodName;
    private TextView tvPrice;
    private TextView tvPayPeople;
    private ImageManager mImageManager;
    private BaseActivity activity;

    private SingleGoodsAdapter mAdapter;


    public SingleGoodsViewHolder(ViewGroup parent, SingleGoodsAdapter adapter, BaseActivity activity) {
        super(parent, R.layout.layout_box_goods_item);
        this.mAdapter = adapter;
        this.activity = activity;
        mImageManager = ImageManager.instance();
        sdvImage = this.$(R.id.iv_goods_image);
        tvGoodName = this.$(R.id.tv_goods_info);
        tvPrice = this.$(R.id.tv_coupon_price);
        tvPayPeople = this.$(R.id.tv_pay_people);
    }

    @Override
    public void setData(SingleGood data, int position) {
        tvGoodName.setText(data.name);
        mImageManager.disPlayImage(getContext(), sdvImage, data.cover);
        sdvImage.getMeasuredWidth();

        // For example, price "120", vip "110" and coupon "99.9" show 99.90. A null or non-numeric
        // value in any of the three is caught, and the unformatted price string is shown instead.
        double showPrice = 0;
        try {
            double price = Double.parseDouble(data.price);
            double couponPrice = Double.parseDouble(data.coupon_price);
            double vipPrice = Double.parseDouble(data.vip_price);
            showPrice =  Math.min(price, Math.min(vipPrice, couponPrice));
            String priceStr = String.format("%.2f", showPrice);
            tvPrice.setText(priceStr);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            tvPrice.setText(data.price);
        }
        // sales is inserted into the box_pay_people resource string.
        tvPayPeople.setText(getContext().getResources().getString(R.string.box_pay_people, data.sales));
    }

}
