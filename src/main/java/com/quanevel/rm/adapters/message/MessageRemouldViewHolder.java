/*
 * Holds the mark, title and message text views of a remould message row, which MessageListAdapter
 * fills and makes clickable when a link is present.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import com.quanevel.rm.R;

class MessageRemouldViewHolder extends BaseMessageViewHolder {
    TextView markTextView;
    TextView titleTextView;

    TextView messageTextView;

    public MessageRemouldViewHolder(View itemView) {
        super(itemView);
        markTextView = (TextView) itemView.findViewById(R.id.tv_mark);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_title);

        messageTextView = (TextView) itemView.findViewById(R.id.tv_message);
    }
}
