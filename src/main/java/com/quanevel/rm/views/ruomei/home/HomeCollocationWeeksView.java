/*
 * Shows home-page items as a two-column grid of images inside scrolling content, with its own
 * nested scrolling turned off. setData replaces the backing list and refreshes the whole adapter.
 * A click on a cell hands that item's link to NMEventHandle and records an analytics event
 * carrying the tab index from setTabIndex.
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

public class HomeCollocationWeeksView extends RecyclerView {
    /**
     * setData copies the caller's items into this list, so later changes to the caller's list only
     * show after the next setData.
     */
    private List<HomeHeadItemBean> mDatas;
    private MyAdapter mAdapter;
    private int dp_10;
    private String campiginName;
    private Context mContext;
    /**
     * Read when a cell is clicked, not when it is bound, so a later setTabIndex still applies to
     * cells already on screen.
     */
    private int mtabIndex;

    public HomeCollocationWeeksView(Context context) {
        this(context, null);
    }

    public HomeCollocationWeeksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCollocationWeeksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs first because the adapter's item count reads mDatas, which must exist before
        // the adapter is attached.
        init();
        initRecycleView();
    }

    private void init() {
        mDatas = new ArrayList<>();
        dp_10 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
    }

    public void setTabIndex(int tabIndex) {
        this.mtabIndex = tabIndex;
    }

    private void initRecycleView() {
        mAdapter = new MyAdapter();
        setLayoutManager(new GridLayoutManager(getContext(), 2));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
        // Built with the same 2 as the grid's span count, plus 12 dp converted to pixels.
        addItemDecoration(new GridRecyclerDividerItemDecoration(2, DensityUtil.dip2px(getContext(), 12.0F), false));
    }

    public void setCampiginName(String campiginName){
        this.campiginName = campiginName;
    }
    /**
     * The list is cleared before copying, so an empty list empties the grid; the full refresh
     * redraws every cell.
     */
    public void setData(List<HomeHeadItemBean> lists) {
        mDatas.clear();
        mDatas.addAll(lists);
        mAdapter.notifyDataSetChanged();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_collocation, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final HomeHeadItemBean singlegood=mDatas.get(position);
            ImageManager.instance().disPlayImage(getContext(),holder.simpleDraweeView,singlegood.image);
            // A new listener is set on every bind, so a recycled holder always uses the item at
            // its current position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NMEventHandle.instance().hanleStr(getContext(),singlegood.link,true);
                    AppHelper.addEventWithIndex(mContext,mtabIndex,"new_index","coll_weeks","首页搭配精选");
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
            simpleDraweeView = itemView.findViewById(R.id.sdv_home_collocation_weeks);
        }
    }

}
