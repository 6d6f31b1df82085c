/*
 * Base holder for message rows that finds the tv_group_time view once, when it is built. If a
 * layout lacks that id, the field stays null.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;

class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    TextView timeTextView;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        timeTextView = itemView.findViewById(R.id.tv_group_time);
    }
}
