/*
 * RecyclerView holder that gives typed access to child views by id, checking its SparseArray
 * before falling back to findViewById on the row.
 */
package com.quanevel.rm.adapters;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private SparseArray<View> mSparseArray;

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mSparseArray = new SparseArray<>();
    }

    /**
     * The cast is unchecked; a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T getView(int resId){
        View view = mSparseArray.get(resId);
        if (view == null){
            view = itemView.findViewById(resId);
        }
        return (T)view;
    }

    public View getView(){
        return itemView;
    }
}
