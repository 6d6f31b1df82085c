/*
 * Adapter for a goods detail list. The first row is a header with the title and price, and each
 * later row shows one description image URL. setmGoodDetail swaps in the detail's image list and
 * the count adds one for the header. Image rows resize to the loaded image's aspect ratio and open
 * a dialog with that image on tap.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.TBGoodsDetail;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.dialog.ImagesDialog;

public class MDetailGalleryAdapter extends BaseRecyclerViewAdapter<String, MDetailVHolder> {

    private TBGoodsDetail mGoodDetail;
    private static final int ITEM_TYPE_IMAGE = 2;
    private static final int ITEM_TYPE_HEAD = 0;

    public MDetailGalleryAdapter(Context mContext) {
        super(mContext);
    }

    public void setmGoodDetail(TBGoodsDetail goodDetail) {
        this.mGoodDetail = goodDetail;
        // The base list is replaced by the detail's image list, so image row p reads
        // item_description at index p - 1.
        mDatas = mGoodDetail.item_description;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MDetailVHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // Only view type 0 gets the header layout; every other type, which here is each position
        // above 0, gets the gallery image layout.
        if (viewType == ITEM_TYPE_HEAD) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_detail_head, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mdetail_gallery_item, viewGroup, false);
        }
        return new MDetailVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MDetailVHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_HEAD) {

            if (mGoodDetail != null) {
                TextView tvInfo = holder.getView(R.id.tv_info);
                TextView tvPrice = holder.getView(R.id.tv_coupon_price);
                tvInfo.setText(mGoodDetail.title);
                tvPrice.setText("¥ " + mGoodDetail.price);
            }

        } else {

            final SimpleDraweeView sdv = holder.getView(R.id.md_gallery_sdv);

            // Position is shifted by one for the header: with three URLs the count is four, and
            // row 2 loads URL index 1.
            ImageManager.instance().disPlayImage(mContext, sdv, mDatas.get(position - 1), new ImageManager.OnImageLoaderListener() {
                @Override
                public void onFinalImageSet(String url, ImageInfo imageInfo, Animatable animatable) {

                    if (imageInfo != null) {
                        ViewGroup.LayoutParams params = sdv.getLayoutParams();
                        int height = imageInfo.getHeight();
                        int width = imageInfo.getWidth();

                        params.width = sdv.getWidth();
                        // Height keeps the image's aspect ratio at the view's current width; for
                        // example, an 800x600 image in a 1080 px wide view gets height 1080 * 600
                        // / 800 = 810.
                        params.height = (int) (sdv.getWidth() * height / (float) width);

                        sdv.setLayoutParams(params);

                    }
                }

                @Override
                public void complete(ImageView iv, Bitmap bitmap, String url) {

                }
            });

            holder.getView().setOnClickListener(v -> {
                String url = mDatas.get(position - 1);
                // An empty or null URL does nothing on tap; any exception while building or
                // showing the dialog is logged rather than propagated.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        ImagesDialog dialog = new ImagesDialog(mContext);
                        dialog.setData(url);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("dialog error ->  "+e.getLocalizedMessage());
                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type, so a holder is never recycled
        // into a different position.
        return position;
    }




}
