/*
 * Supplies ArticleReply rows to a recycler list, building each row as an ArticleReplyViewHolder
 * from the parent and the activity passed in at construction. Unlike the article adapter, it has
 * no delete mode and gives its holders no adapter reference.
 */
package com.quanevel.rm.adapters.article;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevel.rm.adapters.viewholer.ArticleReplyViewHolder;
import com.quanevel.rm.beans.ArticleReply;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class ArticleReplyAdapter extends RecyclerArrayAdapter<ArticleReply> {


    private Activity mActivity;

    public ArticleReplyAdapter(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleReplyViewHolder(parent,mActivity);
    }
}
