/*
 * Binds each SingleGood to R.layout.layout_night_goods_item, showing its name, its coupon price, a
 * formatted sales count and a cover image loaded into a SimpleDraweeView.
 */
package com.quanevel.rm.v2.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.service.ImageManager;

public class NightContentItemAdapter extends BaseQuickAdapter<SingleGood, BaseViewHolder> {
    ImageManager mImageManger;
    
    public NightContentItemAdapter(int layoutResId) {
        super(R.layout.layout_night_goods_item);
        // The shared ImageManager is looked up once here and reused for every bind.
        mImageManger = ImageManager.instance();
    }
    
    @Override
    protected void convert(BaseViewHolder helper, SingleGood item) {
        // Null items are skipped, so nothing in the row is rewritten.
        if (item != null) {
            helper.setText(R.id.tv_goods_info, item.name);
            //商品价格
            helper.setText(R.id.tv_coupon_price, item.coupon_price);
            // sales is passed as the format argument of R.string.box_pay_people2, resolved through
            // the row's own context.
            helper.setText(R.id.tv_pay_people, helper.itemView.getContext().getResources()
                .getString(R.string.box_pay_people2, item.sales));
            SimpleDraweeView sdv_goods = helper.itemView.findViewById(R.id.iv_goods_image);
            mImageManger.disPlayImage(helper.itemView.getContext(), sdv_goods, item.cover);
        }
    }
}
