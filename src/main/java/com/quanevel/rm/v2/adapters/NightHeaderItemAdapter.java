/*
 * Binds each PrimaryActivity.Subcategory to R.layout.item_night_header, showing its name and
 * loading imgUrl into the row's SimpleDraweeView.
 */
package com.quanevel.rm.v2.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.service.ImageManager;

public class NightHeaderItemAdapter extends BaseQuickAdapter<PrimaryActivity.Subcategory, BaseViewHolder> {
    
    /**
     * Context used for every image load; it is the one given at construction, not the row view's
     * context.
     */
    private Context mContext;
    
    public NightHeaderItemAdapter(Context context) {
        super(R.layout.item_night_header);
        this.mContext = context;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, PrimaryActivity.Subcategory item) {
        // Null items are skipped without touching the row.
        if (item != null) {
            helper.setText(R.id.tv_item_night_header, item.name);
            SimpleDraweeView sdv_header = helper.itemView.findViewById(R.id.sdv_item_night_header);
            ImageManager.instance().disPlayImage(mContext, sdv_header, item.imgUrl);//设置图片
        }
    }
    
}
