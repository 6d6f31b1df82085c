/*
 * Photo tile inflated with an image and a delete button. Tapping the tile hands ImagesDialog the
 * full photo list and shows it at the given index; when the list is null or empty, only the main
 * photo is passed to the dialog. The Uri constructor turns each Uri into its string form and
 * shares the String constructor's init path.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.dialog.ImagesDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotoImageView extends LinearLayout {
    /**
     * Assigned only in init, so the delete methods need a tile built by one of the photo
     * constructors.
     */
    private View mDeleteView;

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhotoImageView(Context context, final String mainPhotoUrl, final List<String> photoUrls, final int index) {
        this(context, null);
        init(context, mainPhotoUrl, photoUrls, index);
    }

    public PhotoImageView(Context context, Uri mainPhotoUrl, List<Uri> photoUrls, final int index) {
        this(context, null);
        List<String> stringList = new ArrayList<>();
        // A null list is treated as empty; each Uri is turned into its string form by
        // concatenation.
        for (Uri uri : photoUrls != null ? photoUrls : new ArrayList<Uri>()) {
            stringList.add(uri + "");
        }
        init(context, mainPhotoUrl + "", stringList, index);
    }

    private void init(Context context, final String mainPhotoUrl, final List<String> photoUrls, final int index) {
        // Inflating with this as root attaches the layout's contents directly to the tile.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_look_good_photo_item, this);
        SimpleDraweeView simpleDraweeView = view.findViewById(R.id.simpleDraweeView);
        mDeleteView = view.findViewById(R.id.delete);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagesDialog imagesDialog = new ImagesDialog(getContext());
                if (photoUrls != null && !photoUrls.isEmpty()) {
                    imagesDialog.setData(photoUrls);
                    imagesDialog.show(index);
                } else {
                    imagesDialog.setData(mainPhotoUrl);
                }
            }
        });
        ImageManager.instance().disPlayImage(getContext(), simpleDraweeView, mainPhotoUrl);
    }

    public void setDeleteVisibility(boolean visibility) {
        mDeleteView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * A null listener leaves any existing click listener on the delete view unchanged.
     */
    public void setOnDeleteViewClickListener(final OnClickListener onClickListener) {
        if (onClickListener != null) {
            mDeleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Both width accessors read the layout params, so the tile must already have them, e.g. after
     * being added to a parent.
     */
    public int getViewWidth() {
        return getLayoutParams().width;
    }

    public void setViewWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }
}
