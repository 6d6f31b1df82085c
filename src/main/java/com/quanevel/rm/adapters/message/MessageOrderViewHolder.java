/*
 * Holds the mark, title and amount views of an order message row, plus a linear layout of
 * name/value rows that MessageListAdapter fills.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevel.rm.R;

class MessageOrderViewHolder extends BaseMessageViewHolder{

    TextView markTextView;
    TextView titleTextView;

    /**
     * Its children are inflated and reused by the adapter, one per form entry.
     */
    LinearLayout infoLinearLayout;

    TextView amountTextView;

    public MessageOrderViewHolder(View itemView) {
        super(itemView);

        markTextView = (TextView) itemView.findViewById(R.id.tv_mark);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
        infoLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_info);
        amountTextView = (TextView) itemView.findViewById(R.id.tv_amount);
    }
}
