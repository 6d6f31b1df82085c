/*
 * Binds a BeautyPhoto into a row with the photo, the poster's avatar and nick name, and the admin
 * review text. A delete control is added while the owning BeautyPhotoAdapter is in editor mode.
 * The control lives in a ViewStub that is inflated the first time editor mode is seen, then kept
 * and only shown or hidden. Tapping it opens a confirmation dialog, and confirming disables the
 * control and hands the item to deleteBeautyPhoto.
 */
package com.quanevel.rm.adapters.viewholer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.show.BeautyPhotoAdapter;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class BeautyPhotoAdminReviewViewHolder extends BaseViewHolder<BeautyPhoto> {
    private final ViewStub mDeleteViewStub;
    private final SimpleDraweeView mImageView;
    private final SimpleDraweeView mHeadPicImageView;
    private final TextView mNickNameTextView;
    private final TextView mInfoTextView;
    private BeautyPhotoAdapter mAdapter;
    private BaseActivity mActivity;
    private View mDeleteView;
    private String mKind;
    private int mDeletePosition;

    public BeautyPhotoAdminReviewViewHolder(ViewGroup parent, String kind, BeautyPhotoAdapter adapter,
                                            BaseActivity activity) {
        super(parent, R.layout.layout_look_good_list_item_admin_review);
        this.mActivity = activity;
        this.mKind = kind;
        this.mAdapter = adapter;
        mImageView = (SimpleDraweeView) $(R.id.simpleDraweeView);
        mHeadPicImageView = (SimpleDraweeView) $(R.id.iv_head_pic);// 头像
        mNickNameTextView = (TextView) $(R.id.tv_nick_name);
        mInfoTextView = (TextView) $(R.id.tv_info);
        mDeleteViewStub = (ViewStub) $(R.id.vb_delete);
    }


    @Override
    public void setData(final BeautyPhoto data, final int position) {
        ImageManager.instance().disPlayImage(getContext(), mImageView, data.image);
        ImageManager.instance().disPlayImage(getContext(), mHeadPicImageView, data.head_pic);
        // Null or empty nick names and reviews become blank text, so a recycled row never keeps
        // the previous photo's values.
        mNickNameTextView.setText(TextUtils.isEmpty(data.nick_name) ? "" : data.nick_name);
        mInfoTextView.setText(!TextUtils.isEmpty(data.admin_review) ? data.admin_review : "");
        // Editor mode comes from the adapter at bind time, which is why setIsEditor there rebinds
        // all rows.
        if (mAdapter.isEditor) {
            // A ViewStub can be inflated only once, so the inflated view is kept in mDeleteView
            // and reused on later binds.
            if (mDeleteView == null) {
                mDeleteView = mDeleteViewStub.inflate();
            }
            mDeleteView.setVisibility(View.VISIBLE);
            // Re-enabled on each bind, because a confirmed delete disables it and this holder may
            // later show another photo.
            mDeleteView.setEnabled(true);
            // Replaced on every bind so the captured data and position match the photo now in this
            // row.
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.label_warning)
                            .content(R.string.label_confirm_delete)
                            .positiveText(R.string.label_confirm)
                            .positiveColorRes(R.color.material_red_400)
                            .negativeText(R.string.label_cancle)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    switch (which) {
                                        case POSITIVE:
                                            // Disabling on confirm stops the same control from
                                            // opening another dialog until a later bind enables it
                                            // again.
                                            mDeleteView.setEnabled(false);
                                            mDeletePosition = position;
                                            deleteBeautyPhoto(data);
                                            break;
                                        default:
                                            // Every non-positive action only closes the dialog,
                                            // and only if it is still showing.
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            break;
                                    }
                                }

                            })
                            .show();
                }
            });

        } else {
            // Before the stub is inflated there is nothing to hide, so a holder that never saw
            // editor mode keeps its stub unexpanded.
            if (mDeleteView != null) {
                mDeleteView.setVisibility(View.GONE);
            }
        }
    }

    private void deleteBeautyPhoto(BeautyPhoto data) {

    }

}
