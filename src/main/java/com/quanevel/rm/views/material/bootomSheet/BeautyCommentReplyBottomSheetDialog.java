/*
 * Shows the replies to one comment in a fixed-height bottom sheet and tracks which member a new
 * reply is addressed to. The constructor inflates the views, sets up the list and click handlers,
 * sets the first reply target, resets paging and then shows the sheet. Tapping the title or a
 * reply row changes the target: the input hint and mCurrentToReplayMemberId are updated through
 * changeToReplayNickName. The refresh and load-more result handlers share the paging fields
 * replyPage, mReplayPageSize, mLastPage and mLastDataCount.
 */
package com.quanevel.rm.views.material.bootomSheet;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.show.ReplyAdapter;
import com.quanevel.rm.beans.BeautyPhotoCommentReply;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

public class BeautyCommentReplyBottomSheetDialog extends BottomSheetDialog {
    private static final String TAG = "BeautyCommentReplyBotto";
    private Button mTitleButton;
    private EasyRecyclerView mRecycleView;
    private View mSendButton;
    private View mCancleView;
    private ReplyAdapter mReplyAdapter;
    private BaseActivity mActivity;
    private MaterialDialog mProgressDialog;
    private TextInputLayout mReplyTextInputLayout;
    private String mNickName;
    private int mCommentId;
    private int mMemberId;
    private int mBeautyId;
    private int mCurrentToReplayMemberId;
    private int replyPage;
    private int mReplayPageSize;
    private int mLastPage;
    private String mContentStr;

    private int mLastDataCount;

    /**
     * The init calls must run in this order: initView finds the views that the later steps use.
     * The title keeps its layout text when nickName is empty. The dialog shows itself at the end,
     * so callers do not call show().
     */
    public BeautyCommentReplyBottomSheetDialog(BaseActivity activity, int commentId,
                                               String nickName, int memberId,
                                               String replyName, int replayMrmberId, int beautyId) {
        super(activity, R.style.BottomSheetDialog);
        mActivity = activity;
        mCommentId = commentId;
        mNickName = nickName;
        mMemberId = memberId;
        mBeautyId = beautyId;
        initView();
        initRecycleView();
        initListener();
        // If replayMrmberId is 0, mCurrentToReplayMemberId keeps its field default of 0.
        changeToReplayNickName(replyName, replayMrmberId);
        if (!TextUtils.isEmpty(nickName))
            mTitleButton.setText(getContext().getString(R.string.label_nickName_replay, nickName));
        refulsh();
        show();
    }


    /**
     * Makes the window full screen and anchors it to the bottom, with a translucent status bar on
     * KitKat and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    private void initView() {
        View contentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.layout_beauty_comment_reply_sheet_bottom_dialog, null);
        mCancleView = contentView.findViewById(R.id.btn_cancle);
        mTitleButton = contentView.findViewById(R.id.btn_title);
        mRecycleView = contentView.findViewById(R.id.recyclerView);
        mReplyTextInputLayout = contentView.findViewById(R.id.til_replay);
        mSendButton = contentView.findViewById(R.id.btn_send);

        setContentView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setContentView must run first, because before that contentView has no parent; the parent
        // is the container the bottom sheet wraps the content in.
        View parent = (View) contentView.getParent();
        BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);
        parent.setFitsSystemWindows(true);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent
                .getLayoutParams();
        // Fixes the sheet's height to the dp_480 dimension whatever the content measures, so a
        // long reply list scrolls inside the sheet.
        params.height = (int) getContext().getResources().getDimension(R.dimen.dp_480);
        parent.setLayoutParams(params);
    }

    /**
     * Sets up the vertical list with an empty view, a no-more footer and a load-more footer.
     */
    private void initRecycleView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleView.setEmptyView(R.layout.layout_look_good_detail_commend_view_empty);
        mReplyAdapter = new ReplyAdapter(mActivity);
        mReplyAdapter.setNoMore(R.layout.layout_recycle_easy_recyvleview_nomore);
        mReplyAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // This only advances the page counter; commpleteCommentReply later copies it into
                // mLastPage when a non-empty page arrives.
                replyPage++;
            }
        });

        mReplyAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                Reply data = mReplyAdapter.getItem(position);
                // Tapping a reply addresses the next reply to that reply's author.
                changeToReplayNickName(data.getNick_name(), data.member_id);
            }
        });
        mRecycleView.setAdapterWithProgress(mReplyAdapter);
    }

    private void initListener() {
        mCancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title goes back to replying to the comment's own author.
                changeToReplayNickName(mNickName, mMemberId);
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Starts paging from page 1; the page size stays 0 until a refresh result sets it.
     */
    private void refulsh() {
        replyPage = 1;
        mReplayPageSize = 0;
    }

    public void changeToReplayNickName(String nickName, int parentMemberId) {
        // a member id of 0 keeps the current reply target
        if (parentMemberId != 0)
            mCurrentToReplayMemberId = parentMemberId;
        // The hint changes only for a non-empty name, so a null name with a non-zero id moves the
        // target but keeps the old hint.
        if (!TextUtils.isEmpty(nickName)) {
            mReplyTextInputLayout.setHint(getContext().getString(R.string.label_replay_nikcName, nickName));
        }
    }

    /**
     * Replaces the list with a fresh first load. A reply_limit of 0 falls back to a page size of
     * 20. mLastDataCount is the remainder of a partly filled page: 45 replies with a limit of 20
     * gives 5, and exactly 20 gives 0. A null body clears the list and calls addNull instead.
     */
    private void commpleteReflushCommentReply(BeautyPhotoCommentReply body) {
        mReplyAdapter.clear();
        if (body != null) {
            mReplayPageSize = body.reply_limit == 0 ? 20 : body.reply_limit;
            mReplyAdapter.addAll(body.replies);
            if (body.replies != null) {
                mLastDataCount = body.replies.size() % mReplayPageSize;
                mLastPage = replyPage;
            }

        } else
            mReplyAdapter.addNull();
    }


    /**
     * Appends a further page to the list. The remainder divides by mReplayPageSize, so a refresh
     * result must already have set it to a non-zero value. An empty page leaves mLastPage and
     * mLastDataCount as they were.
     */
    private void commpleteCommentReply(BeautyPhotoCommentReply body) {
        if (body != null) {

            mReplyAdapter.addAll(body.replies);
            if (body.replies != null && !body.replies.isEmpty()) {
                mLastDataCount = body.replies.size() % mReplayPageSize;
                mLastPage = replyPage;
            }
        } else {
            // A null body still appends an empty list, so the adapter always receives a result for
            // the load.
            mLastDataCount = 0;
            mReplyAdapter.addAll(new ArrayList());
        }
    }


    /**
     * Opens an indeterminate progress dialog and keeps it in mProgressDialog so hidenProgress can
     * close it.
     */
    private void showProgress() {
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.label_submit_replay)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    /**
     * Does nothing if no dialog was created or if it is already closed.
     */
    private void hidenProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
}
