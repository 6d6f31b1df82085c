/*
 * Builds one recommended-goods card for a Goods item. It inflates the card layout into itself,
 * loads the picture, shows the coupon price and the struck-through original price after the
 * currency symbol, and shows the title. Tapping the picture opens an ImagesDialog for its URL.
 * Callers control the delete view through the visibility and click setters, and read or change the
 * card height through its layout params.
 */
package com.quanevel.rm.views.ruomei;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.Goods;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.ListenerUtil;
import com.quanevel.rm.views.dialog.ImagesDialog;

public class RecommendGoodView extends LinearLayout {

	private View mDeleteView;
	public RecommendGoodView(final Activity context, final Goods good) {
		super(context);
		View rootView = LayoutInflater.from(context).inflate(R.layout.layout_look_good_comment_good_item, this);
		TextView mCouponPriceTextView = (TextView) rootView.findViewById(R.id.tv_coupon_price);
		mDeleteView = rootView.findViewById(R.id.delete);
		TextView textView = (TextView) rootView.findViewById(R.id.tv_price);
		TextView content = (TextView) rootView.findViewById(R.id.tv_content);
		SimpleDraweeView mImageView = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
		ImageManager.instance().disPlayImage(getContext(), mImageView, good.pic_url);
		// setFlags replaces the paint's whole flag set, so only strike-through and anti-alias stay
		// on.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		mCouponPriceTextView.setText(getContext().getString(R.string.label_coin_symbol)+ good.coupon_price);
		textView.setText(getContext().getString(R.string.label_coin_symbol)+good.price);
		content.setText(good.title);
		final String url = good.pic_url;
		mImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ImagesDialog(getContext()).setData(url);
			}
		});

		// The click handler passed here has an empty body, so a click on the card itself runs no
		// action of its own.
		ListenerUtil.setViewUpAnimtorClickListener(rootView, new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
			}
		});
	}
	
	public void setDeleteVisibility(boolean shown){
		mDeleteView.setVisibility(shown?View.VISIBLE:View.GONE);
	}
	
	public void setOnDeleteViewClickListener(final OnClickListener listener){
		// A null listener leaves any listener already set on the delete view in place.
		if(listener!=null){
			mDeleteView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					listener.onClick(arg0);
				}
				
			});
		}
	}
	
	/**
	 * Reads the height from the layout params, so the card must already have params from a parent
	 * or from setLayoutParams.
	 */
	public int getViewHeight(){
		return this.getLayoutParams().height;
	}

	/**
	 * Writes the height into the existing params; requestLayout then makes the new height take
	 * effect.
	 */
	public void setViewHeight(int height) {
		this.getLayoutParams().height = height;
		this.requestLayout();
	}
}
