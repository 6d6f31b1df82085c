/*
 * Caches a row's large image view and head picture view, looked up once by id after the row view
 * is passed to BaseMessageViewHolder.
 */
package com.quanevel.rm.adapters.message;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;

class MessageImgViewHolder extends BaseMessageViewHolder {
    ImageView bigImageView;
    SimpleDraweeView simpleDraweeView;

    public MessageImgViewHolder(View view) {
        super(view);
        bigImageView = (ImageView) view.findViewById(R.id.iv_big_image);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_head_pic);
    }
}
