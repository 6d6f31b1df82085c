/*
 * Wraps a single ReplyTextView from view_replay_text_view as a list row, hands each Reply straight
 * to it on bind, and attaches a new reply click listener each time.
 */
package com.quanevel.rm.adapters.viewholer;

import android.app.Activity;
import android.view.ViewGroup;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.ruomei.ReplyTextView;

public class ReplyViewHolder extends BaseViewHolder<Reply> {
    private final ReplyTextView mRepyTextView;
    private Activity mActivity;


    public ReplyViewHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.view_replay_text_view);
        this.mActivity = activity;
        mRepyTextView = $(R.id.replyTextView);
    }

    @Override
    public void setData(Reply data, int position) {
        // The whole Reply object is passed, not a preformatted string.
        mRepyTextView.setText(data);
        // Set on every bind, replacing any listener left on this recycled view by an earlier item.
        mRepyTextView.setOnReplayTextViewClickListener(new ReplyTextView.OnReplayTextViewClickListener() {
            @Override
            public void onToReplayClick() {

            }

            @Override
            public void onReplayClick() {

            }
        });
    }
}
