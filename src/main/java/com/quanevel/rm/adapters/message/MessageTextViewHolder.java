/*
 * Holds the message text view and avatar of a text message row, so both the left and right text
 * layouts are bound through this one class.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;

class MessageTextViewHolder extends BaseMessageViewHolder {
    TextView messageTextView;
    SimpleDraweeView simpleDraweeView;

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        messageTextView = (TextView) itemView.findViewById(R.id.tv_message);
        simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_head_pic);

    }
}
