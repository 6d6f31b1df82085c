/*
 * Adapts BeautyPhotoDateList entries, each a date heading with its photos, for a RecyclerView
 * through RecyclerArrayAdapter. Every row, whatever its view type, is a BeautyPhotoMemberHolder
 * built with the activity stored at construction.
 */
package com.quanevel.rm.adapters.show;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevel.rm.adapters.viewholer.BeautyPhotoMemberHolder;
import com.quanevel.rm.beans.BeautyPhotoDateList;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class BeautyPhotoMemberAdapter extends RecyclerArrayAdapter<BeautyPhotoDateList> {

    private Activity mActivity;

    public BeautyPhotoMemberAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeautyPhotoMemberHolder(parent, mActivity);
    }

}
