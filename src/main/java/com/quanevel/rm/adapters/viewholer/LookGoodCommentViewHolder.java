/*
 * Binds one LookGoodComment into a comment row: author name, formatted time, text and avatar, a
 * flow of comment pictures, a list of recommended goods, and a reply section. Pictures arrive as
 * one comma-separated string that is split into PhotoImageView children. The reply section lives
 * in a ViewStub that is inflated by the first comment with replies. Its inner list and
 * more-replies label are looked up once and kept in fields for later binds. Each container is
 * cleared before it is refilled, so a recycled row never keeps children from an earlier comment.
 */
package com.quanevel.rm.adapters.viewholer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.Goods;
import com.quanevel.rm.beans.LookGoodComment;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;
import com.quanevel.rm.views.ruomei.PhotoImageView;
import com.quanevel.rm.views.ruomei.RecommendGoodView;
import com.quanevel.rm.views.ruomei.ReplyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LookGoodCommentViewHolder extends BaseViewHolder<LookGoodComment> {

    private final TextView mNickNameTextView;
    private final TextView mTimeTextView;
    private final TextView mContentTextView;
    private final FlowLayout flowLayout;
    private final LinearLayout recommendGoodLinearLayout;
    private final ViewStub mReplayViewStub;
    /**
     * Null until a comment with replies first inflates the stub.
     */
    private View mReplayView;
    private SimpleDraweeView mSimpleDraweeView;

    private Activity mActivity;
    private ImageManager mImageLoader;
    /**
     * Both are found inside the inflated reply view, so they stay null until mReplayView is set.
     */
    private LinearLayout mReplaysLinearLayout;
    private TextView mMoreReplayTextView;

    public LookGoodCommentViewHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.layout_look_good_detail_comment_item);
        this.mActivity = activity;
        mImageLoader = ImageManager.instance();
        mSimpleDraweeView = this.$(R.id.iv_head_icron);
        mNickNameTextView = this.$(R.id.tv_nick_name);
        mTimeTextView = this.$(R.id.tv_time);
        mContentTextView = this.$(R.id.tv_content);
        flowLayout = this.$(R.id.fl_image);
        recommendGoodLinearLayout = this.$(R.id.ll_recommend_goods);
        mReplayViewStub = this.$(R.id.vb_replays);
    }

    @Override
    public void setData(LookGoodComment data, int position) {
        mNickNameTextView.setText(data.nick_name);
        mTimeTextView.setText(DateUtil.getMessageShowDateStr2(getContext(), data.add_time));
        mContentTextView.setText(data.info);
        // The avatar is loaded with default_user_icron3 passed alongside the head_pic url.
        mImageLoader.disPlayImage(getContext(), mSimpleDraweeView, data.head_pic, R.drawable.default_user_icron3);
        String imgs = data.pictures;
        // Both an empty value and the literal text "null" are treated as having no pictures.
        if (!TextUtils.isEmpty(imgs) && !TextUtils.equals("null", imgs)) {
            flowLayout.setVisibility(View.VISIBLE);
            // Cleared first so a recycled row does not append to the previous comment's photos.
            flowLayout.removeAllViews();
            List<String> imgList = new ArrayList<>();
            // For example, "a.jpg,b.jpg" gives two entries at indexes 0 and 1. split never returns
            // null, and a string made only of commas yields an empty array and so no photos.
            String[] imgStrs = imgs.split(",");
            if (imgStrs != null && imgStrs.length > 0) {
                imgList.addAll(Arrays.asList(imgStrs));
            }
            for (int i = 0; i < imgList.size(); i++) {
                // Each photo view receives the whole list together with its own index.
                flowLayout.addView(new PhotoImageView(getContext(), imgList.get(i), imgList, i));
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
        mNickNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        List<Goods> goodses = data.items;
        // One RecommendGoodView is added per goods item, built with the activity rather than the
        // holder's context.
        if (goodses != null && !goodses.isEmpty()) {
            recommendGoodLinearLayout.setVisibility(View.VISIBLE);
            recommendGoodLinearLayout.removeAllViews();
            for (Goods g : goodses) {
                recommendGoodLinearLayout.addView(new RecommendGoodView(mActivity, g));
            }
        } else {
            recommendGoodLinearLayout.setVisibility(View.GONE);
        }
        // With no replies, the section is hidden only if it was inflated before; the stub is left
        // untouched.
        if (data.replies == null || data.replies.isEmpty()) {
            if (mReplayView != null) {
                mReplayView.setVisibility(View.GONE);
            }
        } else {
            if (mReplayView == null) {
                // inflate may run only once per stub, so the child lookups are cached together
                // with the inflated view.
                mReplayView = mReplayViewStub.inflate();
                mReplaysLinearLayout = mReplayView.findViewById(R.id.ll_replays);
                mMoreReplayTextView = mReplayView.findViewById(R.id.tv_more_replay);
            }
            mReplayView.setVisibility(View.VISIBLE);
            // The more label appears only when reply_count exceeds 2, e.g. 5 shows it with 5
            // formatted in. The replies list itself is rendered in full whatever reply_count says.
            if (data.reply_count > 2) {
                mMoreReplayTextView.setVisibility(View.VISIBLE);
                mMoreReplayTextView.setText(getContext().getString(R.string.label_more_number_replay, data.reply_count));
                mMoreReplayTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                mMoreReplayTextView.setVisibility(View.GONE);
            }
            mReplaysLinearLayout.removeAllViews();
            // One wrap_content params object is reused for every reply view in the loop.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (Reply reply : data.replies) {
                ReplyTextView replyTextView = new ReplyTextView(getContext());
                replyTextView.setLayoutParams(layoutParams);
                replyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                replyTextView.setOnReplayTextViewClickListener(new ReplyTextView.OnReplayTextViewClickListener() {
                    @Override
                    public void onToReplayClick() {

                    }

                    @Override
                    public void onReplayClick() {

                    }
                });
                // ReplyTextView receives the whole Reply object rather than a string.
                replyTextView.setText(reply);
                mReplaysLinearLayout.addView(replyTextView);
            }
        }
    }
}
