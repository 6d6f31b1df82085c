/*
 * Caches a comment row's mark, quote and message text views, looked up once by id after the row
 * view is passed to BaseMessageViewHolder.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import com.quanevel.rm.R;

class MessageCommentViewHolder extends BaseMessageViewHolder {
    TextView quoteTextView;
    TextView messageTextView;
    TextView markTextView;

    public MessageCommentViewHolder(View view) {
        super(view);
        markTextView = (TextView) view.findViewById(R.id.tv_mark);
        quoteTextView = (TextView) view.findViewById(R.id.tv_quote);
        messageTextView = (TextView) view.findViewById(R.id.tv_message);
    }
}
