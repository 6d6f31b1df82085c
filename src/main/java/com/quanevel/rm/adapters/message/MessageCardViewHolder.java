/*
 * Caches the views of a message card row: the mark, title, message, description and end text views
 * and an image view. Each is looked up once by id after the row view is passed to
 * BaseMessageViewHolder.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;

class MessageCardViewHolder extends BaseMessageViewHolder {
    TextView messageTextView;
    TextView descTextView;
    TextView titleTextView;
    TextView markTextView;
    SimpleDraweeView simpleDraweeView;
    TextView endTextView;

    public MessageCardViewHolder(View view) {
        super(view);
        markTextView = (TextView) view.findViewById(R.id.tv_mark);
        titleTextView = (TextView) view.findViewById(R.id.tv_title);
        messageTextView = (TextView) view.findViewById(R.id.tv_message);
        descTextView = (TextView) view.findViewById(R.id.tv_desc);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        endTextView = (TextView) view.findViewById(R.id.tv_end);
    }
}
