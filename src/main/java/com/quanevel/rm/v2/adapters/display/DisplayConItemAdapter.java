/*
 * Renders the inner horizontal row of a display card. Each DisconItem.ItemsBean shows its cover
 * image and name, and tapping it opens the box item detail through SkipActivityService.
 * DisplayConAdapter's holders create and feed this adapter, so its data changes whenever the outer
 * card is rebound.
 */
package com.quanevel.rm.v2.adapters.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.DisconItem;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.BaseRecyclerAdapter;

public class DisplayConItemAdapter extends BaseRecyclerAdapter<DisconItem.ItemsBean, DisplayConItemAdapter.ItemVholer> {
    
    public DisplayConItemAdapter(Context context) {
        super(context);
    }
    
    @Override
    public ItemVholer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_display_rec_inner, parent, false);
        return new ItemVholer(view);
    }
    
    @Override
    public void onBindViewHolder(ItemVholer holder, final int pos) {
        DisconItem.ItemsBean item = mDatas.get(pos);
        if (item != null) {
            ImageManager.instance().disPlayImage(mContext, holder.draweeView, item.cover);
            // String concatenation hands setText a String; a null name shows as the text null.
            holder.tvTitleInner.setText("" + item.name);
            
            // The listener is replaced on every bind, and the lambda captures this bind's item and
            // pos, so a recycled row opens the item it currently shows; the item id is sent with
            // the literal tag "match".
            holder.itemView.setOnClickListener(v -> {
                LogUtil.e("innder rec item 3pos:  " + pos);
                SkipActivityService.toBoxItemDetail(mContext, item.item_id, "match");
            });
            
        }
        
    }
    
    public class ItemVholer extends RecyclerView.ViewHolder {
        
        SimpleDraweeView draweeView;
        TextView tvTitleInner;
        
        public ItemVholer(View itemView) {
            super(itemView);
            
            draweeView = itemView.findViewById(R.id.sdv_inner);
            tvTitleInner = itemView.findViewById(R.id.tv_title_inner);
        }
    }
    
}
