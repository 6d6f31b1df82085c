/*
 * Shows up to nine items in a fixed three-column grid. setData copies at most the first nine beans
 * into the view's own list and refreshes the inner adapter. The adapter binds each bean's image
 * into its holder. Tapping an item hands the bean's link to NMEventHandle and records an event
 * tagged with the tab index last set through setTabIndex. Nested scrolling is turned off for the
 * grid.
 */
package com.quanevel.rm.views.ruomei.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.material.decoration.GridRecyclerDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeSingleGoodQualityView extends RecyclerView {

    /**
     * The view's own copy of the items; the adapter reads it directly, so every change here must
     * be followed by a notify call.
     */
    private List<HomeHeadItemBean> mDatas;
    private MyAdapter mAdapter;
    private int dp_10;
    /**
     * Sent with every click event; stays 0 until setTabIndex is called.
     */
    private int mtabIndex;
    private String campignName = "";
    private Context mContext;

    public HomeSingleGoodQualityView(Context context) {
        this(context, null);
    }

    public HomeSingleGoodQualityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSingleGoodQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs first because it creates mDatas, which getItemCount reads as soon as the
        // adapter is attached.
        init();
        initRecycleView();
    }

    private void init() {
        this.mDatas = new ArrayList();
        this.dp_10 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    }

    public void setTabIndex(int index) {
        mtabIndex = index;
    }

    private void initRecycleView() {
        mAdapter = new MyAdapter();
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(mAdapter);
        setNestedScrollingEnabled(false);
        // The span count of 3 matches the GridLayoutManager's three columns; the 10 dp gap is
        // converted to pixels before use.
        GridRecyclerDividerItemDecoration decoration = new GridRecyclerDividerItemDecoration(3, DensityUtil.dip2px(getContext(), 10), false);
        addItemDecoration(decoration);
    }

    public void setCampignName(String name) {
        campignName = name;
    }

    public void setData(List<HomeHeadItemBean> datas) {
        // A null list leaves the items already shown in place, while an empty list clears the
        // grid.
        if (datas == null) {
            return;
        }
        // Caps the grid at three full rows: a list of 12 beans shows only indices 0 to 8.
        if (datas.size() > 9) {
            mDatas.clear();
            mDatas.addAll(new ArrayList(datas.subList(0, 9)));
        } else {
            mDatas.clear();
            mDatas.addAll(datas);
        }

        mAdapter.notifyDataSetChanged();
    }

    private class MyAdapter extends Adapter<MyViewHolder> {
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_home_singlegood_qulatiy,
                    parent, false);
            return new MyViewHolder(root);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Final so the click listener keeps the bean bound at this position; when a recycled
            // holder is bound again, a new listener replaces the old one.
            final HomeHeadItemBean singlegood = mDatas.get(position);
            ImageManager.instance().disPlayImage(getContext(), holder.simpleDraweeView, singlegood.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NMEventHandle.instance().hanleStr(getContext(), singlegood.link, true);
                    // Reads mtabIndex when the click happens, not when the item was bound.
                    AppHelper.addEventWithIndex(mContext,mtabIndex,"new_index","single_weeks","每周单品");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView simpleDraweeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_sgqulatiy);
        }

    }
}
