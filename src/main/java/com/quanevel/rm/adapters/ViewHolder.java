/*
 * Reusable holder for list row views recycled through a convertView, stored on that view as a tag
 * under R.string.covertViewTag. getViewHolder either reuses the holder found on a recycled view or
 * inflates a fresh row. getView caches each child lookup in a SparseArray, and the setters return
 * this so calls can be chained on one row.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.service.ImageManager;

public class ViewHolder {

    private SparseArray<View> viewArray;
    private View convertView;

    private ViewHolder(Context context,ViewGroup parent,int resId){

        needInflate = false;

        viewArray = new SparseArray<>();
        this.convertView = LayoutInflater.from(context).inflate(resId,parent,false);
        this.convertView.setTag(R.string.covertViewTag,this);

    }

    private ViewHolder(View v){
        this.convertView = v;

        viewArray = new SparseArray<>();
        this.convertView.setTag(R.string.covertViewTag,this);

    }

    /**
     * When set to true on a holder, the next getViewHolder for its view inflates a new row instead
     * of reusing this one.
     */
    public boolean needInflate = false;

    public static ViewHolder getViewHolder(Context context,View convertView,ViewGroup parent,int resId){

        // The convertView is reused only when it is non-null and its tagged holder does not ask
        // for a new inflate.
        if (convertView  == null || ((ViewHolder) convertView.getTag(R.string.covertViewTag)).needInflate){
            return new ViewHolder(context,parent,resId);
        }else {
            return (ViewHolder) convertView.getTag(R.string.covertViewTag);
        }

    }

    /**
     * Wraps an already inflated view in a new holder and tags it; the argument must be a
     * ViewGroup.
     */
    public static ViewHolder getViewHolder(View v){
        return new ViewHolder((ViewGroup)v);
    }

    public <T extends View> T getView(int resId){
        View v = viewArray.get(resId);
        if (v == null){
            v = convertView.findViewById(resId);
            // Found views are cached, so repeated setters on the same id search the row tree only
            // once.
            viewArray.put(resId,v);
        }
        return (T) v;
    }


    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setVisibility(int resId ,boolean isVisible){
        View v = getView(resId);
        if (isVisible){
            v.setVisibility(View.VISIBLE);
        }else {
            // Hidden views use GONE, so they also give up their layout space.
            v.setVisibility(View.GONE);
        }
        return this;
    }
    public ViewHolder setOnclickListener(int resId , View.OnClickListener listener){
        View v = getView(resId);

        v.setOnClickListener(listener);

        return this;
    }
    public ViewHolder setText(int resId , CharSequence text){
        try {
            TextView tv = getView(resId);
            if(tv != null){
                // Null or empty text clears the view. Any exception, such as the id not being a
                // TextView, is ignored and the chain continues.
                if(!TextUtils.isEmpty(text)){
                    tv.setText(text);
                }else {
                    tv.setText("");
                }
            }
        }catch (Exception e){}

        return this;
    }
    public ViewHolder setText(int resId , int stringId){
        try {
            TextView tv = getView(resId);
            if(tv != null){
                // A string id of 0 is treated as no resource and clears the text.
                if(stringId!=0
                        ){
                    tv.setText(stringId);
                }else {
                    tv.setText("");
                }
            }
        }catch (Exception e){}

        return this;
    }


    public ViewHolder setBackgroundResource(int viewId,int backgroundResourceId){

        // The cast throws ClassCastException if the id is not an ImageView.
        ImageView iv = (ImageView) getView(viewId);

        iv.setBackgroundResource(backgroundResourceId);
        return this;
    }
    public ViewHolder setImageResource(int viewId,int resId){

        ImageView iv = (ImageView) getView(viewId);

        iv.setImageResource(resId);
        return this;
    }
    public ViewHolder setBitmap(int viewId,Bitmap bp){
        ImageView iv = (ImageView) getView(viewId);
        iv.setImageBitmap(bp);
        return this;
    }
    public ViewHolder setImageByUrl(Context context,int vId , String imageUrl){
        SimpleDraweeView sdv = (SimpleDraweeView) getView(vId);

        // Loading is delegated to ImageManager; the view at vId must be a SimpleDraweeView.
        ImageManager.instance().disPlayImage(context,sdv,imageUrl);

        return this;
    }
    public ViewHolder setImageByUrl(Context context,int vId , String imageUrl,int failPlaceHolderImageId){
        SimpleDraweeView sdv = (SimpleDraweeView) getView(vId);

        ImageManager.instance().disPlayImage(context,sdv,imageUrl,failPlaceHolderImageId);

        return this;
    }
    public ViewHolder setBackgroudResource(int vId , int layoutResoureId){
        View v = getView(vId);
        v.setBackgroundResource(layoutResoureId);
        return this;
    }
}
