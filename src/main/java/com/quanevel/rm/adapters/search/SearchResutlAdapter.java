/*
 * Shows a list of search result goods, with a SearchResultGoodVHolder built for each row.
 */
package com.quanevel.rm.adapters.search;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.beans.beanv2.SearchSingleGood;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class SearchResutlAdapter extends RecyclerArrayAdapter<SearchSingleGood> {
    private BaseActivity activity;

    public SearchResutlAdapter(BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultGoodVHolder(parent, this, activity);
    }
}
