/*
 * Generic BaseAdapter base: subclasses supply only convertView, and getView gets a ViewHolder for
 * the row layout, lets the subclass fill it for the item and returns the holder's view. mDatas is
 * never null, because both constructors and setDatas swap null for a new empty list.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list: every row is inflated from one layout and filled by
 * convertView through a reusable ViewHolder. A null list counts as empty.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * The list is stored as passed, not copied, so changes the caller makes later show up after
     * the next notifyDataSetChanged.
     */
    protected List<T> mDatas;
    private final int mLayoutRes;

    public CommonAdapter(Context context, List<T> datas, int layoutRes) {
        this.mContext = context;
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        this.mLayoutRes = layoutRes;
    }

    public CommonAdapter(Context context, int layoutRes) {
        this(context, null, layoutRes);
    }

    /**
     * Called for every position shown; the holder's view may be a recycled row, so every child
     * view should be set each time.
     */
    public abstract void convertView(ViewHolder holder, T item, int position);

    public void setDatas(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside 0..size-1; on success
     * the view is refreshed.
     */
    public void deleteItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutRes);
        convertView(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
