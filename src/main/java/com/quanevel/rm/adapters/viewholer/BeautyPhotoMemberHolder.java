/*
 * Binds one BeautyPhotoDateList, a date heading with its photos, into a row whose GridView shows
 * each photo's image. The year is shown only when present. The month goes through a formatted
 * string resource. The grid's CommonAdapter is created on the first bind and reused after that,
 * with only its data replaced.
 */
package com.quanevel.rm.adapters.viewholer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonAdapter;
import com.quanevel.rm.adapters.ViewHolder;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.beans.BeautyPhotoDateList;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class BeautyPhotoMemberHolder extends BaseViewHolder<BeautyPhotoDateList> {
    private final TextView mYearTextView;
    private final TextView mMonthTextView;
    private final TextView mDayTextView;
    private final GridView mGridView;
    private Activity mActivity;

    public BeautyPhotoMemberHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.layout_look_good_date_item);
        this.mActivity = activity;
        this.mYearTextView = $(R.id.tv_year);
        this.mMonthTextView = $(R.id.tv_month);
        this.mDayTextView = $(R.id.tv_day);
        this.mGridView = $(R.id.gridView);
    }

    @Override
    public void setData(BeautyPhotoDateList data, int position) {
        // A null or empty year hides the label instead of leaving a blank gap. A recycled row
        // shows it again when the next group has a year.
        if (!TextUtils.isEmpty(data.year)){
            mYearTextView.setText(data.year);
            mYearTextView.setVisibility(View.VISIBLE);
        } else {
            mYearTextView.setVisibility(View.GONE);
        }
        mDayTextView.setText(data.day);
        // label_month is a format string that the month value fills in.
        mMonthTextView.setText(getContext().getString(R.string.label_month, data.month));
        ListAdapter adapter = mGridView.getAdapter();
        // A grid with no adapter means this holder has not been bound yet. Later binds reuse the
        // adapter rather than building one per bind.
        if (adapter == null) {
            CommonAdapter<BeautyPhoto> commonAdapter = new CommonAdapter<BeautyPhoto>(getContext(), data.contents, R.layout.layout_look_good_date_gridview_item) {
                @Override
                public void convertView(ViewHolder holder, BeautyPhoto item, int position) {
                    ImageManager.instance().disPlayImage(BeautyPhotoMemberHolder.this.getContext(), (SimpleDraweeView)holder.getView(R.id.simpleDraweeView), item.image);
                }
            };
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            mGridView.setAdapter(commonAdapter);
        } else {
            // The cast holds because the CommonAdapter from the first branch is the only adapter
            // this class ever puts on the grid.
            CommonAdapter<BeautyPhoto> commonAdapter = (CommonAdapter<BeautyPhoto>) mGridView.getAdapter();
            commonAdapter.setDatas(data.contents);
            // The new group can hold a different number of photos, so the grid is asked to lay out
            // again and fit its new contents in the row.
            mGridView.requestLayout();
        }

    }

}
