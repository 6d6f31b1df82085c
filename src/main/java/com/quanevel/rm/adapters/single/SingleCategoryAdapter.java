/*
 * Shows Category entries as cover-and-name cells in a RecyclerView; tapping a cell opens the box
 * item list for that category's id and name. setmData copies a non-null list into the adapter's
 * own list and refreshes every row, and binding and counting read only that copy. InnerViewHolder
 * adds nothing to CommonViewHolder but gives the adapter its own holder type.
 */
package com.quanevel.rm.adapters.single;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonViewHolder;
import com.quanevel.rm.beans.beanv2.Category;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;

import java.util.ArrayList;
import java.util.List;

public class SingleCategoryAdapter extends RecyclerView.Adapter<SingleCategoryAdapter.InnerViewHolder> {
    private Context mContext;
    private List<Category> mDatas;

    public SingleCategoryAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InnerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_category, parent, false));
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        Category category = mDatas.get(position);
        // A null entry returns before anything is set, so a recycled holder keeps the previous
        // category's image, name and click target.
        if (category == null) return;
        SimpleDraweeView mRecommendClassifyPic = (SimpleDraweeView) holder.getView(R.id.item_sdv_viewmore);
        TextView mClassifyNameTV = (TextView) holder.getView(R.id.item_classifyname_viewmore);
        ImageManager.instance().disPlayImage(mContext, mRecommendClassifyPic, category.cover);
        mClassifyNameTV.setText(category.name);
        // The lambda captures this bind's category and position, so the logged position stays
        // whatever it was at bind time if rows later shift without a rebind.
        holder.getView().setOnClickListener(v -> {
            Log.e("zyh", "--点击了item->  " + position);
            SkipActivityService.toBoxItemListActivty(mContext, category.id, category.name);
        });

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setmData(List<Category> mvoList) {
        // Null is ignored. An empty list clears every cell, because the copy is cleared before
        // adding.
        if (mvoList == null) return;
        this.mDatas.clear();
        this.mDatas.addAll(mvoList);
        notifyDataSetChanged();
    }

    public class InnerViewHolder extends CommonViewHolder {

        public InnerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
