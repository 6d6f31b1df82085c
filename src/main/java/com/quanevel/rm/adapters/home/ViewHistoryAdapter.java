/*
 * Supplies HistoryBean.ListBean.DataBean entries to a recycler list of ViewHistoryViewHolder rows.
 * Each bind wires up two taps. The delete button closes the row's swipe menu and passes the entry
 * and its position to the DeleteClickListener given to setDeleteListener. The content area
 * forwards to the inherited item click listener. If no delete listener is set, a tap only closes
 * the menu.
 */
package com.quanevel.rm.adapters.home;

import android.view.ViewGroup;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.ViewHistoryViewHolder;
import com.quanevel.rm.beans.beanv2.HistoryBean;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class ViewHistoryAdapter extends RecyclerArrayAdapter<HistoryBean.ListBean.DataBean> {

    private DeleteClickListener mListener;
    private BaseActivity mActivity;

    public ViewHistoryAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    public void setDeleteListener(DeleteClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.e("onCreateholder---");
        return new ViewHistoryViewHolder(parent,this,mActivity);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, final int position) {
        super.OnBindViewHolder(holder, position);
        LogUtil.e("onbindholder---");
        holder.itemView.findViewById(R.id.tv_delte).setOnClickListener(v -> {
            ((SwipeMenuLayout) holder.itemView).quickClose();
            if (mListener != null) {
                mListener.onDeleteClicked((HistoryBean.ListBean.DataBean)getItem(position), position);
            }
        });
        holder.itemView.findViewById(R.id.rl_contentItem).setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position,null);
            }
        });

    }
    public interface DeleteClickListener {
        void onDeleteClicked(HistoryBean.ListBean.DataBean data, int position);
    }
}
