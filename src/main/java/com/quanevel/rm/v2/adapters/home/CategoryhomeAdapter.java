/*
 * Fills a RecyclerView of home categories from HomeHeadItemBean entries, each drawn from
 * item_home_cate_item as an image and a name. A tap either opens a box item list or passes the
 * link to NMEventHandle. It then logs an analytics event tagged with the tab index given at
 * construction.
 */
package com.quanevel.rm.v2.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.v2.adapters.BaseRecyclerAdapter;
import com.quanevel.rm.views.event.NMEventHandle;

public class CategoryhomeAdapter extends BaseRecyclerAdapter<HomeHeadItemBean, CategoryhomeAdapter.CateViewHolder> {

    /**
     * Tab index sent with each click event; it stays 0 when the one-argument constructor is used.
     */
    private int mtabIndex;
    public CategoryhomeAdapter(Context context) {
        super(context);
    }

    public CategoryhomeAdapter(Context context,int index) {
        super(context);
        this.mtabIndex = index;
    }

    @NonNull
    @Override
    public CateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_cate_item, parent, false);
        return new CateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CateViewHolder holder, int position) {

        HomeHeadItemBean itemBean = mDatas.get(position);
        // Null entries skip binding, so the recycled holder keeps whatever an earlier bind set on
        // it.
        if (itemBean != null) {
            holder.textView.setText(itemBean.name);
            ImageManager.instance().disPlayImage(mContext, holder.sdv, itemBean.image);
            holder.itemView.setOnClickListener(view -> {
                // a numeric link is a box id, anything else goes to the event handler
                int id = 0;
                // Integer.parseInt throws NumberFormatException for text and for a null link,
                // which leaves id at 0; for example "12" gives 12 and "abc" gives 0.
                try {
                    id = Integer.parseInt(itemBean.link);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A link of "0" also lands here. Any other number, negative ones included, opens
                // the box list.
                if (id == 0) {
                    NMEventHandle.instance().hanleStr(mContext, itemBean.link, itemBean.name);
                } else {
                    SkipActivityService.toBoxItemListActivtybyAid(mContext, id, itemBean.name);
                }
                // Logged after navigation on every tap, whichever branch ran.
                AppHelper.addEventWithIndex(mContext,
                        mtabIndex,
                        "new_index",
                        "home_categories",
                        itemBean.name);

            });


        }
    }

    public class CateViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv;
        TextView textView;

        public CateViewHolder(@NonNull View itemView) {
            super(itemView);
            sdv = itemView.findViewById(R.id.sdv);
            textView = itemView.findViewById(R.id.tv_cate_name);
        }
    }
}
