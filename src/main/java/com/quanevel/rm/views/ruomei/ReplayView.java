/*
 * Prepares the paints and measurements for drawing one Reply. init builds five anti-aliased
 * TextPaints from color and size resources, then derives a shared cell height and the width of the
 * reply label. setText formats the reply time and measures the widest single character of the
 * time, nick name, target nick name and content, storing each in a field. It then requests a new
 * layout.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.utils.DateUtil;

public class ReplayView extends View {

	private Paint mReplayPaint;
	private Paint mToReplayPaint;
	private Paint mReplayStrPaint;
	private Paint mContentPaint;
	// 回复(人)
	private String mReplayStr;
	private String mContactStr;
	private String mColonsStr;
	private Paint mTimePaint;
	private Reply mReplay;
	private int mX;
	private int mY;
	private int mBaseY;
	private int mCellHeight;
	private int mReplayWidth;
	private int mToreplayWidth;
	private int mReplayStrWidth;
	private int mContentWidth;
	private int mTimeWidth;
	private String mTimeStr;
	/**
	 * These resource ids are read only in init, so changing them after construction does not
	 * change the paints.
	 */
	private int mReplayColorResId = R.color.text_dark;
	private int mToReplayColorResId = R.color.text_dark;
	private int mReplayStrColorResId = R.color.text_default;
	private int mContentColorResId = R.color.text_default;
	private int mTimeColorResId = R.color.text_light;
	private int mReplaySizeResId = R.dimen.sp_14;
	private int mToReplaySizeResId = R.dimen.sp_14;
	private int mReplayStrSizeResId = R.dimen.sp_14;
	private int mContentSizeResId = R.dimen.sp_14;
	private int mTimeSizeResId = R.dimen.sp_12;
	
	public ReplayView(Context context) {
		this(context, null);
	}

	public ReplayView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public ReplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mReplayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mReplayPaint.setColor(getResources().getColor(mReplayColorResId));
		mReplayPaint.setTextSize(getResources().getDimension(mReplaySizeResId));
		// Ascent is negative, so this is the descent minus the ascent's size. Ascent -13 with
		// descent 3 gives -10.
		int mReplayHeight = (int) (mReplayPaint.descent()+mReplayPaint.ascent());
		mToReplayPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mToReplayPaint.setColor(getResources().getColor(mToReplayColorResId));
		mToReplayPaint.setTextSize(getResources().getDimension(mToReplaySizeResId));
		int mToReplayHeight = (int) (mToReplayPaint.descent()+mToReplayPaint.ascent());
		mReplayStrPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mReplayStrPaint.setColor(getResources().getColor(mReplayStrColorResId));
		mReplayStrPaint.setTextSize(getResources().getDimension(mReplayStrSizeResId));
		int mReplayStrHeight = (int) (mReplayStrPaint.descent()+mReplayStrPaint.ascent());
		mContentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mContentPaint.setColor(getResources().getColor(mContentColorResId));
		mContentPaint.setTextSize(getResources().getDimension(mContentSizeResId));
		int mContentHeight = (int) (mContentPaint.descent()+mContentPaint.ascent());
		mTimePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mTimePaint.setColor(getResources().getColor(mTimeColorResId));
		mTimePaint.setTextSize(getResources().getDimension(mTimeSizeResId));
		int mTimeHeight = (int) (mTimePaint.descent()+mTimePaint.ascent());
		// The five values are compared as signed numbers, so the largest is the one nearest zero.
		// For -10 and -8 it picks -8.
		mCellHeight = Math.max(Math.max(Math.max(Math.max(mReplayHeight, mToReplayHeight) , mReplayStrHeight), mContentHeight), mTimeHeight);
		// Integer division truncates toward zero. For -7 this gives -3.
		mBaseY = mCellHeight/2;
		mReplayStr = getResources().getString(R.string.label_contact_replay);
		mContactStr = getResources().getString(R.string.label_contact);
		mColonsStr = getResources().getString(R.string.label_replay_colons_contact);
		mReplayStrWidth = computeMaxStringWidth(mReplayStr, mReplayStrPaint);
	}
	
	public void setText(Reply replay) {
		mReplay = replay;
		mTimeStr = DateUtil.getMessageShowDateStr2(getContext(), replay.add_time);
		// Empty strings skip measuring, so their width fields keep whatever an earlier reply set.
		if (!TextUtils.isEmpty(mTimeStr)) {
			mTimeWidth = computeMaxStringWidth(mTimeStr, mTimePaint);
		}
		if (!TextUtils.isEmpty(mReplay.getNick_name())) {
			mReplayWidth = computeMaxStringWidth(mReplay.getNick_name(), mReplayPaint);
		}
		if (!TextUtils.isEmpty(mReplay.getTo_nick_name())) {
			mToreplayWidth = computeMaxStringWidth(mReplay.getTo_nick_name(), mToReplayPaint);
		}
		if (!TextUtils.isEmpty(mReplay.getInfo())) {
			mContentWidth = computeMaxStringWidth(mReplay.getInfo(), mContentPaint);
		}
		requestLayout();
	}
	
	/**
	 * str must be non-null, because it is split with toCharArray.
	 */
	private int computeMaxStringWidth(String str, Paint paint) {
		return computeMaxStringWidth(0, str.toCharArray(), paint);
	}
	
	private int computeMaxStringWidth(int minWidth, String str, Paint paint) {
		return computeMaxStringWidth(minWidth, str.toCharArray(), paint);
	}
	
	// Widest single character of the text, at least minWidth
	private int computeMaxStringWidth(int minWidth, char[] mStrBuffer, Paint paint) {
		int length = mStrBuffer.length;
		float maxWidth = 0;
		for (int i = 0; i < length; i++) {
			float width = 0;
			try {
				// Each char is measured on its own, and a char whose measurement throws is
				// skipped.
				width = paint.measureText(String.valueOf(mStrBuffer[i]));
			} catch (Exception e) {
				continue;
			}
			maxWidth = Math.max(width, maxWidth);
		}

		// Rounds half up, so 12.4 gives 12 and 12.5 gives 13. Empty input gives 0, which is then
		// raised to minWidth.
		int strMinWidth = (int) (maxWidth + 0.5f);
		if (strMinWidth < minWidth) {
			strMinWidth = minWidth;
		}
		return strMinWidth;
	}
}
