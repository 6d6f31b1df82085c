/*
 * Inflates the message list row, finds its image, content and time views, and prepares a gray
 * clock drawable sized from the dp_12 dimension.
 */
package com.quanevel.rm.adapters.viewholer;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class MessageViewHolder extends BaseViewHolder<Message> {

    private final SimpleDraweeView mImageView;
    private final TextView mTimeTextVivew;
    private final TextView mMessageTextView;
    private Drawable clockDrawable;

    public MessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_message_list_item);
        // getDimension returns pixels as a float; the value is truncated to int and used for both
        // width and height.
        int size = (int) getContext().getResources().getDimension(R.dimen.dp_12);
        clockDrawable = getContext().getResources().getDrawable(R.drawable.clock_gray);
        // Explicit bounds give the drawable a size-by-size square; a drawable without bounds has
        // zero size.
        clockDrawable.setBounds(0, 0, size, size);
        mImageView = this.$(R.id.iv_image);
        mMessageTextView = this.$(R.id.tv_content);
        mTimeTextVivew = this.$(R.id.tv_time);
    }


    @Override
    public void setData(Message data, int position) {

    }
}
