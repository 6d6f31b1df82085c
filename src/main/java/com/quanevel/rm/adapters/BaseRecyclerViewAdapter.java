/*
 * Base RecyclerView adapter that keeps a mutable item list, offers setters that replace or extend
 * it and redraw the whole list, and wires each bound row's click to an optional item listener.
 * Subclasses inflate and fill rows; they must call super.onBindViewHolder from their bind step for
 * the click handling to be attached.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * The constructor and setDatas keep this non-null; setNewDatas ignores a null argument and
     * leaves the current list in place.
     */
    protected List<T> mDatas ;
    protected OnItemClickListener<T> mClickListener;

    public BaseRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<T> mClickListener) {
        this.mClickListener = mClickListener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addData(int index,T data){
        mDatas.add(index ,data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(mDatas.get(position),position,holder.itemView);
                }
            }
        });
    }

    public List<T> checkNull(List<T> data){
        if (data ==null){
            return new ArrayList<>();
        }
        return data;
    }

    public void setDatas(List<T> mDatas) {
        this.mDatas = checkNull(mDatas);
        notifyDataSetChanged();
    }

    public void setNewDatas(List<T> mDatas) {
        if (mDatas != null){
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> mDatas) {
        this.mDatas.addAll(checkNull(mDatas));
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size of the current list, or addAll throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int position,List<T> mDatas) {
        this.mDatas.addAll(position,mDatas);
        notifyDataSetChanged();
    }

}
