/*
 * Shows BoxHead.Style entries as image-and-name tiles in a RecyclerView; tapping a tile opens the
 * box item list for that style's id and name. The adapter owns its list: setmDatas copies the
 * caller's items into it and refreshes. onBindViewHolder and getItemCount read only that copy, so
 * later edits to the caller's list stay hidden until setmDatas is called again.
 */
package com.quanevel.rm.adapters.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonViewHolder;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;

import java.util.ArrayList;
import java.util.List;

public class HotStyleAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<BoxHead.Style> mDatas;

    public HotStyleAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_box_style_item, parent, false));
    }

    public void setmDatas(List<BoxHead.Style> mDatas) {
        // A null list is ignored and leaves the current tiles in place. An empty list clears them.
        if (mDatas == null) return;
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The style is held in a final local so the click listener below can capture it.
        final BoxHead.Style type = mDatas.get(position);
        ImageManager.instance().disPlayImage(mContext, (SimpleDraweeView) holder.getView(R.id.simpleDraweeView), type.cover, R.color.transparent);
        ((TextView) holder.getView(R.id.tv_name)).setText(type.name);
        // The listener is replaced on every bind, so a recycled tile always opens the style it now
        // shows, not one it showed before.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipActivityService.toBoxItemListActivtybyAid(mContext, type.id, type.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
