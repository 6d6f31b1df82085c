/*
 * Base RecyclerView holder whose subclasses implement setData to bind one item of type M. Its
 * chainable setters look up children by id and return without change on empty input or a missing
 * view. Further helpers find the owning RecyclerView and adapter by reflection, translate adapter
 * positions past header rows, gate clicks on the user's login status and show toasts.
 */
package com.quanevel.rm.views.recycleview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.ToastUtils;

import java.lang.reflect.Field;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }


    protected int getDataPosition() {
        RecyclerView.Adapter a = getOwnerAdapter();
        if (a != null && a instanceof RecyclerArrayAdapter) {
            // Subtracts RecyclerArrayAdapter's header count to give the data index: adapter
            // position 5 with 2 headers gives 3. Other adapters get the raw position.
            return getAdapterPosition() - ((RecyclerArrayAdapter) a).getHeaderCount();
        }
        return getAdapterPosition();
    }


    protected <T extends RecyclerView.Adapter> T getOwnerAdapter() {
        RecyclerView v = getOwnerRecyclerView();
        // Unchecked cast: if the caller's T does not match the adapter's class, a
        // ClassCastException surfaces at the caller's assignment.
        return v == null ? null : (T) v.getAdapter();
    }


    protected RecyclerView getOwnerRecyclerView() {
        try {
            // Reads RecyclerView.ViewHolder's private mOwnerRecyclerView field. If the field is
            // absent or unreadable, the exception is swallowed and null is returned, which
            // getOwnerAdapter passes on as null and getDataPosition handles by using the raw
            // position.
            Field f = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
            f.setAccessible(true);
            return (RecyclerView) f.get(this);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return null;
    }


    /**
     * 获取相应的View
     *
     * @param id 响应控件的Id
     * @return 相应的控件
     */
    protected <T extends View> T $(int id) {
        return itemView.findViewById(id);
    }

    /**
     * 获取上下文Context
     *
     * @return Context
     */
    protected Context getContext() {
        return itemView.getContext();
    }


    /**
     * 给相应的TextView设置内容
     */

    public BaseViewHolder setText(int viewId,String value){
        // Null or empty text returns early, leaving whatever the TextView last showed, which on a
        // recycled holder is the previous item's text.
        if(TextUtils.isEmpty(value)){
            return this;
        }
        TextView textView = $(viewId);
        if(textView!=null){
            textView.setText(value);

        }
        return this;
    }
    /**
     * 给相应的控件设置是否可见 View.Visible

    */
    public  BaseViewHolder setVisibility(int viewId,Boolean show){
        View view = $(viewId);
        // false uses GONE, so the hidden view also gives up its layout space.
        if(show){
            view.setVisibility(View.VISIBLE);

        }else{
            view.setVisibility(View.GONE);

        }
        return  this;
    }

    /**
     * 给相应的控件设置点击事件

     */
    public BaseViewHolder setOnclickListener(int viewId, View.OnClickListener listener){
        if(listener==null){
            return this;
        }
        View view = $(viewId);
        if(view!=null){
            view.setOnClickListener(listener);
        }

        return this;
    }

    /**
     * 给相应的SimpleDraweeView设置图像
     */
public BaseViewHolder setImageByUrl(int viewId, String url) {
        // A null or empty URL returns early without touching the view.
        if(TextUtils.isEmpty(url)){
            return this;
        }
        SimpleDraweeView draweeView = $(viewId);
        if(draweeView!=null){
            ImageManager.instance().disPlayImage(getContext(),draweeView,url);
        }
      return this;
}
    /**
     * 给相应的SimpleDraweeView设置图像
     */
    public BaseViewHolder setImageByUrl(int viewId, String url,int resImage) {
        if(TextUtils.isEmpty(url)){
            return this;
        }
        SimpleDraweeView draweeView = $(viewId);
        if(draweeView!=null){
            ImageManager.instance().disPlayImage(getContext(),draweeView,url,resImage);
        }
        return this;
    }

    /**
     * 给相应的ImageView设置图片资源

     */
    public BaseViewHolder setImageResource(int viewId, int resourceId) {
        ImageView view = (ImageView) $(viewId);
        if(view!=null){
            view.setImageResource(resourceId);
        }
        return this;
    }


    protected void setNeedLoginClickListener(BaseActivity context, View view, View.OnClickListener listener){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapped listener runs only when the current user's login_status equals
                // "success"; otherwise the click is consumed and nothing happens.
                if(TextUtils.equals(RMApplication.getInstance().getUser_2().login_status,"success")){
                    if(listener!=null){
                        listener.onClick(view);
                    }
                }
            }
        });
    }

    protected void shortMessage(String message) {
        try {
            // Any Exception from showing the toast is swallowed, so it does not propagate into
            // binding code.
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(), message);
        } catch (Exception e) {
        }
    }

    protected void shortMessage(int resId) {
        shortMessage(getContext().getString(resId));
    }
    public abstract void setData(M m,int p);

}
