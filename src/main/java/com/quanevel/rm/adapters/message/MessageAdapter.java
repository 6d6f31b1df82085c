/*
 * Array-backed RecyclerView adapter for Message items. Every row, whatever its view type, is built
 * as a MessageViewHolder from the parent view.
 */
package com.quanevel.rm.adapters.message;

import android.content.Context;
import android.view.ViewGroup;

import com.quanevel.rm.adapters.viewholer.MessageViewHolder;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

public class MessageAdapter extends RecyclerArrayAdapter<Message> {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(parent);
    }

}
