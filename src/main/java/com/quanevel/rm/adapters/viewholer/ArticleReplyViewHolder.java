/*
 * Binds one ArticleReply into a comment row with avatar, nick name, a DateUtil time string, floor
 * number and reply text. The constructor looks up the views once and sets ReplyTextView's
 * highlight colour and reply label, so setData only fills in values that differ per reply.
 */
package com.quanevel.rm.adapters.viewholer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.ArticleReply;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.ruomei.ReplyTextView;

public class ArticleReplyViewHolder extends BaseViewHolder<ArticleReply> {
    private final ReplyTextView mRepyTextView;
    private final SimpleDraweeView mHeadSimpleDraweeView;
    private final TextView mNickNameTextView;
    private final TextView mTimeTextView;
    private final TextView mFloorNumTextView;
    private Activity mActivity;

    public ArticleReplyViewHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.layout_article_comment);
        this.mActivity = activity;
        mRepyTextView = $(R.id.replyTextView);
        mHeadSimpleDraweeView = $(R.id.iv_head_pic);
        mNickNameTextView = $(R.id.tv_nick_name);
        mTimeTextView = $(R.id.tv_time);
        mFloorNumTextView = $(R.id.tv_floor_num);
        // Set once per holder, since the colour and label are the same for every reply this holder
        // will show.
        mRepyTextView.setToReplayColor(R.color.reply_nick_name);
        mRepyTextView.setReplayStr(getContext().getResources().getString(R.string.label_contact_replay2));
    }


    @Override
    public void setData(ArticleReply data, int position) {
        // Any Throwable while binding, such as a null field, is logged and swallowed. The row may
        // then stay partly filled, but the list keeps going.
        try {
            ImageManager.instance().disPlayImage(getContext(), mHeadSimpleDraweeView, data.head_pic);
            mNickNameTextView.setText(data.getNick_name());
            mTimeTextView.setText(DateUtil.getMessageShowDateStr2(getContext(), data.create_time));
            // Passes empty strings for the first two parameters, and the target member's id and
            // nick name along with the body text.
            mRepyTextView.setText("", "", data.to_member_id, data.getTo_nick_name(), data.getInfo());
            // label_floor_num is a format string; floor_num fills its placeholder.
            mFloorNumTextView.setText(getContext().getResources().getString(R.string.label_floor_num, data.floor_num));
        } catch (Throwable e) {
            // String.valueOf turns a null message into "null", so the log call always gets a
            // string.
            LogUtil.e(String.valueOf(e.getMessage()));
        }
    }


}
