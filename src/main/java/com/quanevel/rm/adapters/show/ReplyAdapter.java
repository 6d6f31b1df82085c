/*
 * Feeds Reply items to a RecyclerView through RecyclerArrayAdapter. Every row, for any view type,
 * becomes a ReplyViewHolder given the activity stored in the constructor, so all replies share one
 * holder type.
 */
package com.quanevel.rm.adapters.show;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevel.rm.adapters.viewholer.ReplyViewHolder;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class ReplyAdapter extends RecyclerArrayAdapter<Reply> {

    private Activity mActivity;

    public ReplyAdapter(Activity activity){
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyViewHolder(parent, mActivity);
    }

}
