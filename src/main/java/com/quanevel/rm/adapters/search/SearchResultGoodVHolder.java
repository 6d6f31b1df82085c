/*
 * Binds one search result good into a card: name, cover image through ImageManager, one display
 * price and a sales-count line. SearchResutlAdapter creates it, and setData refills every view
 * each time a position is bound.
 */
package com.quanevel.rm.adapters.search;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.beans.beanv2.SearchSingleGood;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class SearchResultGoodVHolder extends BaseViewHolder<SearchSingleGood> {
    private ImageManager mImageManager;

    private BaseActivity activity;
    private SimpleDraweeView sdvImage;
    private TextView tvGoodName;
    private TextView tvPrice;
    private TextView tvPayPeople;
    private SearchResutlAdapter mAdapter;

    /**
     * Views are looked up once here from the inflated layout, so setData only writes into them.
     */
    public SearchResultGoodVHolder(ViewGroup parent, SearchResutlAdapter adapter, BaseActivity activity) {
        super(parent, R.layout.layout_box_goods_item);
        mAdapter = adapter;
        this.activity = activity;
        //初始化
        mImageManager = ImageManager.instance();
        sdvImage = (SimpleDraweeView) $(R.id.iv_goods_image);
        tvGoodName = (TextView) $(R.id.tv_goods_info);
        tvPrice = (TextView) $(R.id.tv_coupon_price);
        tvPayPeople = (TextView) $(R.id.tv_pay_people);
    }

    @Override
    public void setData(final SearchSingleGood data, int pos) {
        tvGoodName.setText(data.name);

        mImageManager.disPlayImage(getContext(), sdvImage, data.cover);

        // Shows the lowest of the list, coupon and member prices with two decimals. For example,
        // 99, 79.5 and 85 give 79.50. If any of the three strings is null or not a number, parsing
        // throws and the raw list price string is shown instead.
        try {
            double orign_price = Double.parseDouble(data.price);
            double coupon_price = Double.parseDouble(data.coupon_price);
            double vip_price = Double.parseDouble(data.vip_price);

            double price = Math.min(orign_price, coupon_price);
            price = Math.min(price, vip_price);

            String priceString = String.format("%.2f", price);
            tvPrice.setText(priceString);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            tvPrice.setText(data.price);
        }

        // The sales value fills the placeholder in the box_pay_people string resource.
        tvPayPeople.setText(getContext().getResources().getString(R.string.box_pay_people, data.sales));
    }
}
