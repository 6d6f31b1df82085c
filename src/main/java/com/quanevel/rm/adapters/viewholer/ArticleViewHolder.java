/*
 * Binds an Article into a card with cover image, author avatar, pen name and click count. When the
 * owning ArticleAdapter is in delete mode, the card also offers a delete icon. A tap on the icon
 * opens a confirmation dialog; confirming calls CollectionApi's deleteArticleCollection for the
 * article's dress_school_id. The call runs on an IO thread, is tied to the activity's lifecycle,
 * and is handled on the main thread. Success is announced through CollectionStatusChangeReceiver
 * instead of editing the adapter here; failure shows a short message.
 */
package com.quanevel.rm.adapters.viewholer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.article.ArticleAdapter;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.beans.Collection;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ArticleViewHolder extends BaseViewHolder<Article> {
    private final SimpleDraweeView mSimpleDraweeView;
    private final ImageManager mImageManager;
    private final SimpleDraweeView mPenHeadPic;
    private final TextView mPenNickName;
    private final TextView mClickCount;
    private int mDeletePosition;
    private View mDeleteView;
    private ArticleAdapter mAdapter;
    private BaseActivity mActivity;

    public ArticleViewHolder(ViewGroup parent, BaseActivity activity, ArticleAdapter adapter) {
        super(parent, R.layout.layout_article_item2);
        this.mAdapter = adapter;
        this.mActivity = activity;
        mDeleteView = $(R.id.iv_delete);
        mSimpleDraweeView = $(R.id.simpleDraweeView);
        mPenHeadPic = $(R.id.iv_head_pic);
        mPenNickName = $(R.id.tv_nick_name);
        mClickCount = $(R.id.tv_click_count);
        mImageManager = ImageManager.instance();
    }

    @Override
    public void setData(final Article data, final int position) {
        // A missing pen name is replaced with a fixed default and written back into the Article
        // itself, so the item changes as well as the label.
        if (TextUtils.isEmpty(data.pen_name)) {
            data.pen_name = "邦老湿";
        }
        mPenNickName.setText(data.pen_name);
        mImageManager.disPlayImage(mActivity, mSimpleDraweeView, data.image);
        mImageManager.disPlayImage(mActivity, mPenHeadPic, data.pen_image, R.drawable.default_user_icron2);
        // Prepending "" makes the count text. Passing a bare int to setText would be read as a
        // string resource id.
        mClickCount.setText("" + data.clickCount);

        // The mode is read from the adapter on each bind, so after changing isDelete the adapter
        // must rebind rows for the icon to appear or disappear.
        if (!mAdapter.isDelete) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so it captures the data and position now
            // shown by a recycled holder.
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
                                    // Only the positive button starts the request. Negative or any
                                    // other action just closes the dialog if it is still showing.
                                    switch (which) {
                                        case POSITIVE:
                                            mDeletePosition = position;
                                            deleteArticleCollection(data);
                                            break;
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
        }


    }

    private void deleteArticleCollection(Article data) {
        RetrofitService.getInstance()
                .getApiService(CollectionApi.class)
                .deleteArticleCollection(data.dress_school_id)
                .compose(mActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> response) {
                        // The HTTP call can succeed while the server still reports failure in
                        // state, so the response flag is checked rather than assuming success.
                        if (response.state) {
                            // Success only broadcasts the change, with the id, 3 and false, using
                            // the activity. This holder does not remove the row itself.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(data.dress_school_id, 3, false, mActivity);
                        } else {
                            shortMessage(R.string.label_delete_collection_faile);
                        }
                    }
                }, new ThrowConsumer(getContext()));
    }

}
