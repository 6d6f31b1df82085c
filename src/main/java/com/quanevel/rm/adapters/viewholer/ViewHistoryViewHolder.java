/*
 * Shows one browsing-history entry. The constructor inflates item_view_history and keeps its image
 * view and three text views, and setData fills them from a HistoryBean.ListBean.DataBean each time
 * the row is bound.
 */
package com.quanevel.rm.adapters.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.home.ViewHistoryAdapter;
import com.quanevel.rm.beans.beanv2.HistoryBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

/**
 * @description: 浏览记录viewholder
 */
public class ViewHistoryViewHolder extends BaseViewHolder<HistoryBean.ListBean.DataBean> {
    private SimpleDraweeView sdvImage;
    private TextView tvGoodName;
    private TextView tvPrice;
    private TextView tvPayPeople;
    private ViewHistoryAdapter mAdapter;
    private BaseActivity activity;
    private ImageManager mImageManager;

    public ViewHistoryViewHolder(ViewGroup parent, ViewHistoryAdapter adapter, BaseActivity activity) {
        super(parent, R.layout.item_view_history);
        this.mAdapter = adapter;
        this.activity = activity;
        mImageManager = ImageManager.instance();
        sdvImage = $(R.id.sdv_history_item);
        tvGoodName = $(R.id.tv_name_history_item);
        tvPrice = $(R.id.tv_price_history_item);
        tvPayPeople = $(R.id.tv_count_history_item);

    }

    @Override
    public void setData(HistoryBean.ListBean.DataBean data, int position) {
        tvGoodName.setText(data.name);
        mImageManager.disPlayImage(getContext(), sdvImage, data.cover);
        // The currency sign is joined by string concatenation, so a coupon_price of 19.9 shows as
        // "¥19.9" and a null value shows as "¥null".
        tvPrice.setText("¥" + data.coupon_price);
        // Uses the box_pay_people2 format resource with sales as its argument, not the
        // box_pay_people string that the goods box rows use.
        tvPayPeople.setText(getContext().getResources().getString(R.string.box_pay_people2, data.sales));
    }
}
