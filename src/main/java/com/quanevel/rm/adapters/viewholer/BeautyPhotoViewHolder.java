/*
 * Binds one BeautyPhoto into a list row: its image, like count and liked state, a prayer or
 * recommend badge chosen by the item's type, and a like click that goes through
 * setNeedLoginClickListener with the host activity. When the owning adapter's isEditor flag is
 * set, the holder inflates a delete control from a ViewStub. Before handing the item and its
 * position to deleteBeautyPhoto, it asks for confirmation in a MaterialDialog. The inflated delete
 * view is kept in a field, so recycled rows reuse it instead of inflating the stub again.
 */
package com.quanevel.rm.adapters.viewholer;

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
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.BeautyPhoto;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

public class BeautyPhotoViewHolder extends BaseViewHolder<BeautyPhoto> {

    private final SimpleDraweeView mImageView;
    private final TextView mCollectCountTextView;
    private final View mCollcecView;
    private final View mRecommendView;
    private final View mPrayView;

    private final ViewStub mDeleteViewStub;
    /**
     * Null until the first edit-mode bind inflates the stub; after that every bind reuses this
     * reference.
     */
    private View mDeleteView;

    private String mKind;
    private BeautyPhotoAdapter mAdapter;
    private BaseActivity mActivity;

    /**
     * Set from the bound position only when the user confirms deletion in the dialog.
     */
    private int mDeletePosition;

    public BeautyPhotoViewHolder(ViewGroup parent, String kind, BeautyPhotoAdapter mAdapter, BaseActivity mActivity) {
        super(parent, R.layout.layout_look_good_list_item);
        this.mActivity = mActivity;
        this.mKind = kind;
        this.mAdapter = mAdapter;
        mImageView = this.$(R.id.simpleDraweeView);
        mCollectCountTextView = this.$(R.id.tv_collect_count);
        mCollcecView = this.$(R.id.ll_collect);
        mPrayView = this.$(R.id.ll_pray);
        mRecommendView = this.$(R.id.ll_recommend);
        mDeleteViewStub = this.$(R.id.vb_delete);
    }

    @Override
    public void setData(BeautyPhoto item, int position) {
        ImageManager.instance().disPlayImage(getContext(), mImageView, item.image);
        // Appending an empty string turns the count into text; an int passed straight to setText
        // would be read as a string resource id.
        mCollectCountTextView.setText(item.like_count + "");
        // The like control's selected state mirrors have_zan and is set on every bind, because the
        // holder is recycled across items.
        mCollcecView.setSelected(item.have_zan);
        // Type 1 shows only the prayer badge, type 2 only the recommend badge, and any other value
        // hides both. Every branch sets both views, so a recycled row keeps no stale badge.
        if (item.type == 1) {
            mPrayView.setVisibility(View.VISIBLE);
            mRecommendView.setVisibility(View.GONE);
        } else if (item.type == 2) {
            mPrayView.setVisibility(View.GONE);
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mPrayView.setVisibility(View.GONE);
            mRecommendView.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures this item. An already-liked item only
        // shows a toast; otherwise addCollection is called.
        setNeedLoginClickListener(mActivity, mCollcecView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (item.have_zan) {
                    ToastUtils.show(RMApplication.getInstance().getApplicationContext(), R.string.label_zaned);
                } else {
                    addCollection(item);
                }

            }
        });


        // 编辑状态的删除处理
        if (mAdapter.isEditor) {
            // A ViewStub removes itself from its parent when inflated, so it can be inflated only
            // once; later binds go through the cached view.
            if (mDeleteView == null) {
                mDeleteView = mDeleteViewStub.inflate();
            }
            mDeleteView.setVisibility(View.VISIBLE);
            // Re-enabled here because a confirmed delete disables the view, and a recycled holder
            // may still carry that disabled state.
            mDeleteView.setEnabled(true);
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
                                            // The view is disabled before the delete call so a
                                            // second tap on the same row cannot confirm again.
                                            mDeleteView.setEnabled(false);
                                            mDeletePosition = position;
                                            deleteBeautyPhoto(item);
                                            break;
                                        // Cancel and any other action share one path that
                                        // dismisses the dialog if it is still showing.
                                        case NEGATIVE:
                                        default:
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
            // Outside edit mode the delete view is hidden only if it was ever inflated; an
            // uninflated stub needs nothing.
            if (mDeleteView != null) mDeleteView.setVisibility(View.GONE);
        }
    }

    private void addCollection(BeautyPhoto item) {

    }

    private void deleteBeautyPhoto(BeautyPhoto beautyPhoto) {

    }
}
