/*
 * Shows seckill time slots as a header row, colouring one slot yellow and the rest grey. Each
 * item's date and status text come from DateUtil, using the slot's start and end. Until
 * setTitleSelected is called, the yellow slot follows each item's defaultSeclected flag; after
 * that, the stored index alone decides. Taps go to the listener with the item, its index and the
 * row view.
 */
package com.quanevel.rm.adapters.seckillgoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.adapters.BaseRecyclerViewAdapter;
import com.quanevel.rm.adapters.OnItemClickListener;
import com.quanevel.rm.beans.beanv2.SeckillDate;
import com.quanevel.rm.utils.DateUtil;

public class SecHeadAdapter extends BaseRecyclerViewAdapter<SeckillDate, SecHeadAdapter.SecViewHolder> {

    private OnItemClickListener<SeckillDate> mItemClickListener;
    /**
     * -1 means no explicit selection, so binding falls back to each item's defaultSeclected flag.
     */
    private int mSeclectedIndex = -1;

    public SecHeadAdapter(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<SeckillDate> listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public SecHeadAdapter.SecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_head_date, parent, false);
        return new SecViewHolder(view);
    }

    /**
     * Positions at or past the end of the list are ignored. A negative value is stored, which
     * sends binding back to the default flags.
     */
    public void setTitleSelected(int position) {
        if (position < mDatas.size()) {
            mSeclectedIndex = position;
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(final SecViewHolder viewHolder, final int index) {
        final SeckillDate data = mDatas.get(index);

        // Both text views always get the same colour, so the date and the status line match.
        if (mSeclectedIndex >= 0) {
            if (mSeclectedIndex == index) {
                viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_yellow));
                viewHolder.tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_yellow));
            } else {
                viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_grey));
                viewHolder.tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_grey));
            }
        } else  {
            if (data != null) {
                if (data.defaultSeclected) {
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_yellow));
                    viewHolder.tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_yellow));

                } else {
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_grey));
                    viewHolder.tvDes.setTextColor(ContextCompat.getColor(mContext, R.color.sec_head_grey));
                }
            }
        }

        // The lambda captures this bind's item and index. Rebinding the holder replaces the
        // listener.
        viewHolder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(data, index, viewHolder.itemView);
            }
        });

        if (data != null) {
            // The date line is built from start_time alone, and the status line from start_time
            // and end_time together.
            viewHolder.tvDate.setText(DateUtil.getMinute(data.start_time));
            viewHolder.tvDes.setText(DateUtil.getSeckillStatus(data.start_time, data.end_time));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class SecViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvDes;

        public SecViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }
}
