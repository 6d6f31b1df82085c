/*
 * Lists BeautyPhoto items in a RecyclerArrayAdapter and picks one of two row holders from the
 * table's list_type. Each holder is built with the table's kind_id, this adapter and the activity.
 * Holders read the public isEditor flag while binding, so setIsEditor is how editing mode reaches
 * the rows.
 */
package com.quanevel.rm.adapters.show;

import android.view.ViewGroup;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.viewholer.BeautyPhotoAdminReviewViewHolder;
import com.quanevel.rm.adapters.viewholer.BeautyPhotoViewHolder;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.beans.Table;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class BeautyPhotoAdapter extends RecyclerArrayAdapter<BeautyPhoto> {
    public BeautyPhotoAdapter(BaseActivity activity, Table table) {
        super(activity);
        this.mTable = table;
        this.mActivity = activity;
    }

    private BaseActivity mActivity;
    public Table mTable;
    public boolean isEditor;

    /**
     * Rebinds every row only when the flag really changes, so repeated calls with the same value
     * do no work.
     */
    public void setIsEditor(boolean isEditor) {
        if (this.isEditor != isEditor) {
            this.isEditor = isEditor;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A list_type of 1 selects the admin-review holder. Any other value, 0 included, selects
        // the plain photo holder.
        if (mTable.list_type == 1) {
            return new BeautyPhotoAdminReviewViewHolder(parent, mTable.kind_id, this, mActivity);
        } else {
            return new BeautyPhotoViewHolder(parent, mTable.kind_id, this, mActivity);
        }
    }

    @Override
    protected boolean checkData(BeautyPhoto item, BeautyPhoto data) {
        // Compares by haokanme_id alone. Two photos with the same id match even if their other
        // fields differ.
        return item.haokanme_id == data.haokanme_id;
    }
}
