/*
 * Adapts LookGoodComment items for a RecyclerView through RecyclerArrayAdapter. Each row, for any
 * view type, is a LookGoodCommentViewHolder that gets the activity kept from construction, so one
 * holder layout serves every comment.
 */
package com.quanevel.rm.adapters.show;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevel.rm.adapters.viewholer.LookGoodCommentViewHolder;
import com.quanevel.rm.beans.LookGoodComment;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class LookGoodCommentAdapter extends RecyclerArrayAdapter<LookGoodComment> {

    private Activity mActivity;

    public LookGoodCommentAdapter(Activity activity){
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LookGoodCommentViewHolder(parent, mActivity);
    }

}
