/*
 * Horizontal bar of equal-width sort tabs. Labels come from string resources, and each tab has a
 * sort key at the same index of a parallel array. Tapping a tab marks it selected, clears the
 * previous one and reports the key and index to the listener. The tab at index 3 carries an
 * up/down arrow, and repeat taps on it flip between the "price_desc" and "price_asc" keys. Its
 * direction persists in the view's tag and in mLastSortFlag between taps.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.VersionUtil;

public class NMSortView extends LinearLayout {

    private Context mContext;
    /**
     * Selected tab; used to deselect it and, for the arrow tab, to reset its icon when another tab
     * is picked.
     */
    private TextView mLastSortItemView;
    private int mDefaultItem = 0;
    private OnSortItemClickListener mListener;
    private int[] mSortResId;
    private String[] mSortStrArr;
    private String mSortStr;
    /**
     * Picks the item layout in reflush, so it takes effect only if set before setDataAndListener.
     */
    private boolean noBottomLine;

    public NMSortView(Context context) {
        this(context, null);
    }

    public NMSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NMSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setNoBottomLine(boolean nobottomLine) {
        noBottomLine = nobottomLine;
    }

    private void init() {
        VersionUtil.setViewBackgroundDrawable(this, mContext.getResources().getDrawable(R.drawable.shape_sloid_f9f9f9_storke));
        setOrientation(LinearLayout.HORIZONTAL);
        // The bar is sized to full width and 40dp high in px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40));
        this.setLayoutParams(layoutParams);
    }


    public void setDataAndListener(int[] resIds, String[] strings, OnSortItemClickListener listener) {
        setDataAndListener(resIds, strings, 0, listener);
    }

    /**
     * strings needs at least as many entries as resIds. A defaultPos outside the range leaves no
     * tab selected and the initial key null.
     */
    public void setDataAndListener(int[] resIds, String[] strings, int defaultPos, OnSortItemClickListener listener) {
        mDefaultItem = defaultPos;
        mListener = listener;
        mSortResId = resIds;
        mSortStrArr = strings;
        reflush();
    }
    /**
     * Direction of the arrow tab after its last tap; empty until that tab is first tapped and
     * never cleared afterwards.
     */
    private String mLastSortFlag;

    private void reflush() {
        for (int i = 0; i < mSortResId.length; i++) {
            final int j = i;
            TextView contentTextView;
            if (noBottomLine) {
                contentTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_sort_no_indicitor_item, this, false);
            } else {
                contentTextView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_sort_style1_item, this, false);
            }
            // Width 0, MATCH_PARENT (-1) height and weight 1 split the bar evenly among the tabs.
            LayoutParams params = new LayoutParams(0, -1, 1);
            contentTextView.setLayoutParams(params);
            contentTextView.setText(mSortResId[i]);
            if(i==mDefaultItem){
                mSortStr=mSortStrArr[i];
                contentTextView.setSelected(true);
                mLastSortItemView=contentTextView;
            }
            // The arrow tab starts with the neutral two-way icon and tag "up"; the tag holds its
            // current direction.
            if (i == 3) {
                contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getContext().getResources().getDrawable(R.drawable.down_up_arrow), null);
                contentTextView.setTag("up");
            }
            contentTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap on the selected tab is ignored, except on the arrow tab, where
                    // repeats flip its direction.
                    if (contentTextView == mLastSortItemView&&j!=3) return;
                    mSortStr = mSortStrArr[j];
                    if (mLastSortItemView != null) {
                        mLastSortItemView.setSelected(false);
                        String flag = (String) mLastSortItemView.getTag();
                        if (!TextUtils.isEmpty(flag)) {
                            // Leaving the arrow tab for another tab puts back its neutral icon,
                            // but its tag and mLastSortFlag keep the last direction.
                            if(j!=3) {
                                mLastSortItemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        getContext().getResources().getDrawable(R.drawable.down_up_arrow), null);
                            }
                        }
                    }
                    contentTextView.setSelected(true);
                    String flag = (String) contentTextView.getTag();
                    if (!TextUtils.isEmpty(flag)) {
                        // The first tap on the arrow tab shows the arrow for its tag without
                        // flipping and reports mSortStrArr[3]. Each later tap flips: tag "up"
                        // reports "price_desc" and becomes "down", and "down" reports "price_asc"
                        // and becomes "up". This includes the first tap back after choosing
                        // another tab.
                        if(TextUtils.isEmpty(mLastSortFlag)){
                            contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getContext().getResources().getDrawable(TextUtils.equals("up",flag)?R.drawable.arrow_up_black21:R.drawable.arrow_down_black21), null);
                        }
                        else{
                            mSortStr=TextUtils.equals("up",flag)?"price_desc":"price_asc";
                            flag=TextUtils.equals("up",flag)?"down":"up";
                            contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getContext().getResources().getDrawable(TextUtils.equals("up",flag)?R.drawable.arrow_up_black21:R.drawable.arrow_down_black21), null);
                        }
                        contentTextView.setTag(flag);
                        mLastSortFlag=flag;
                    }
                    if (mListener != null) {
                        mListener.onSortItemClick(mSortStr, j);
                    }

                    // Updated after the callback, so the listener still sees the earlier selection
                    // through this view's state.
                    mLastSortItemView = contentTextView;
                }
            });
            addView(contentTextView);
        }
    }

    public interface OnSortItemClickListener {
        void onSortItemClick(String sortStr, int index);
    }
}
