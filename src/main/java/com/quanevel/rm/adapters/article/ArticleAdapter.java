/*
 * Supplies Article rows to a recycler list, building each row as an ArticleViewHolder that gets
 * the activity and this adapter. Through that reference, holders can read the public delete-mode
 * flag that setDeleteMode changes.
 */
package com.quanevel.rm.adapters.article;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.ArticleViewHolder;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class ArticleAdapter extends RecyclerArrayAdapter<Article> {
    public boolean isDelete = false;

    private BaseActivity mActivity;

    public ArticleAdapter(BaseActivity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(parent, mActivity, this);
    }

    /**
     * The list refreshes only when the mode actually changes, so repeated calls with the same
     * value cause no redraw.
     */
    public void setDeleteMode(boolean isDelete) {
        if (this.isDelete != isDelete) {
            this.isDelete = isDelete;
            notifyDataSetChanged();
        }
    }
}
