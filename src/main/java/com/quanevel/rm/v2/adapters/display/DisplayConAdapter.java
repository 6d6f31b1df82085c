/*
 * Shows DisconItem cards, each with an image banner, a title, a description and a horizontal row
 * of inner items. onBindViewHolder turns the item's cover field, a JSON array of image URLs, into
 * BannerInfoIml banner models. It then hands the inner items to the holder, whose own
 * DisplayConItemAdapter renders them. Each ConVholder builds its inner RecyclerView and adapter
 * once, in its constructor, and reuses them across binds.
 */
package com.quanevel.rm.v2.adapters.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.commonview.XBanner;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.BannerInfoIml;
import com.quanevel.rm.beans.beanv2.DisconItem;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DisplayConAdapter extends BaseRecyclerAdapter<DisconItem, DisplayConAdapter.ConVholder> {
    
    public DisplayConAdapter(Context context) {
        super(context);
    }
    
    @Override
    public ConVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_display, parent, false);
        return new ConVholder(view);
    }
    
    @Override
    public void onBindViewHolder(ConVholder holder, int pos) {
        DisconItem disconItem = mDatas.get(pos);
        
        if (this.mDatas != null) {
            // cover 是图片地址的 JSON 数组
            String cover = disconItem.cover;
            JSONArray coverBanner = null;
            try {
                // Any parse failure, including a cover that is not a JSON array, is logged and
                // leaves coverBanner null, so the banner step below is skipped instead of failing
                // the bind.
                coverBanner = JSON.parseArray(cover);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("parse error " + e.getMessage());
            }
            
            if (coverBanner != null && coverBanner.size() > 0) {
                // Each array entry is read as a string and wrapped as one banner page, so an array
                // of three URLs gives three pages in the same order.
                List<BannerInfoIml> list = new ArrayList<>();
                for (int i = 0; i < coverBanner.size(); i++)
                    list.add(new BannerInfoIml(coverBanner.getString(i)));
                
                // The click handler only logs the outer list position pos and the banner page
                // position.
                holder.banner.setOnItemClickListener((banner, model, view, position) ->
                    LogUtil.e("outer sdv clicked: " + pos + "  sdv pos  " + position)
                );
                
                // Banner views are cast to SimpleDraweeView and models to BannerInfoIml, so the
                // layout given to setBannerData and the list built above must produce those types;
                // R.color.transparent is passed as the extra image argument.
                holder.banner.loadImage((banner, model, view, position) -> {
                    SimpleDraweeView sdv = (SimpleDraweeView) view;
                    BannerInfoIml bannerInfoIml = (BannerInfoIml) model;
                    ImageManager.instance().disPlayImage(mContext, sdv, bannerInfoIml.img, R.color.transparent);
                });
                
                holder.banner.setBannerData(R.layout.banner_sdv, list);
                
            }
            
            //设置 title
            holder.title.setText(disconItem.title);
            holder.tvDes.setText(disconItem.description);
            
            //设置 inner recycler view's datas
            holder.updateDatas(disconItem.items);
        }
        
    }
    
    public class ConVholder extends RecyclerView.ViewHolder {
        
        XBanner banner;
        TextView title;
        TextView tvDes;
        RecyclerView recyclerView;
        /**
         * Owned by this holder: created once and refilled on every bind through updateDatas.
         */
        DisplayConItemAdapter adapter;
        
        public ConVholder(View itemView) {
            super(itemView);
            
            banner = itemView.findViewById(R.id.item_xbanner);
            title = itemView.findViewById(R.id.title);
            tvDes = itemView.findViewById(R.id.tv_des);
            
            //设置 recyclerView LayoutManager
            recyclerView = itemView.findViewById(R.id.recyclerview);
            // The inner list scrolls horizontally and is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            
            adapter = new DisplayConItemAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }
        
        public void setOnitemClicklistener() {
        
        }
        
        /**
         * Called on each bind with the current card's items, so the inner row follows whatever
         * card the recycled holder now shows.
         */
        public void updateDatas(List<DisconItem.ItemsBean> datas) {
            adapter.setDatas(datas);
            
        }
        
    }
    
    
}
