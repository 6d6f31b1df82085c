/*
 * Creates tag views in code. Budier collects an optional name, background, text colour and click
 * handler, and buider() builds a new TagView from them, so a single builder can make many views.
 * Resource ids left at 0 fall back to a default drawable and colour, and the layout margins and
 * text size are fixed.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.VersionUtil;
import com.quanevel.rm.views.ruomei.NMTextView;

public class TagView extends NMTextView {
    public TagView(Context context) {
        super(context);
    }

    /**
     * Every setter returns the builder so calls can be chained before buider().
     */
    public static class Budier {
        private Context mContext;
        private int mBackgroundResId;
        private int mTextColorResId;
        private String tagName;
        private OnClickListener listener;

        public Budier(Context context) {
            mContext = context;
        }

        public Budier setTagName(String tagName) {
            this.tagName = tagName;
            return this;
        }

        public Budier setBackgroundResId(int backgroundResId) {
            mBackgroundResId = backgroundResId;
            return this;
        }

        public Budier setTextColorResId(int textColorResId) {
            mTextColorResId = textColorResId;
            return this;
        }

        public Budier addOnClickListener(final OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TagView buider() {
            TagView tagView = new TagView(mContext);
            // Wraps content with margins of 12dp left and 16dp bottom, converted to pixels for the
            // builder's context, which keeps neighbouring tags apart in a parent that honours
            // margin params.
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 12);
            marginLayoutParams.bottomMargin = DensityUtil.dip2px(mContext, 16);
            tagView.setLayoutParams(marginLayoutParams);
            // 0 means "not set", which is also the field default when the setter is never called.
            if (mBackgroundResId != 0) {
                VersionUtil.setViewBackgroundDrawable(tagView, mContext.getResources().getDrawable(mBackgroundResId));
            } else {
                VersionUtil.setViewBackgroundDrawable(tagView, mContext.getResources().getDrawable(R.drawable.selector_corner_32_solid_tran_storken_common_blue_to_solid_gray));
            }
            // The size is always 15sp; the builder has no setting for it.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (mTextColorResId != 0) {
                tagView.setTextColor(mContext.getResources().getColor(mTextColorResId));
            } else {
                tagView.setTextColor(mContext.getResources().getColor(R.color.common_nuance));
            }
            // A null or empty name leaves the text unset.
            if (!TextUtils.isEmpty(tagName)) {
                tagView.setText(tagName);
            }
            // The wrapper passes the clicked tag view to the stored listener. Without a listener,
            // no click listener is installed.
            if (listener != null) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }

            return tagView;
        }
    }
}
