/*
 * Renders one reply as a single styled line. The line holds the nick name, then the reply label,
 * target nick name and colon label when there is a target, then the info and contact label, then
 * the formatted time. setText appends each segment and keeps running end offsets, so every span
 * covers exactly its segment's text; a missing segment becomes an empty range at the previous
 * offset. The two nick-name ranges carry NMClickableSpans that call the
 * OnReplayTextViewClickListener. A touch listener maps touches to text offsets and fires
 * ClickableSpans itself. Colors and sizes load in init; setReplayStr and setToReplayColor affect
 * only later setText calls.
 */
package com.quanevel.rm.views.ruomei;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.Reply;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.views.ruomei.span.ClickableSpanNoUnderline;
import com.quanevel.rm.views.ruomei.span.NMClickableSpan;

public class ReplyTextView extends AppCompatTextView {

    // 回复(人)
    private String mReplayStr;
    
    private String mContactStr;
    private String mColonsStr;
    /**
     * Cached lengths that setText uses as offsets. setReplayStr updates mReplayStrLength together
     * with the string so they stay consistent.
     */
    private int mReplayStrLength;
    private int mContactLength;
    private int mColonsLength;
    private Context mContext;
    
    private int mReplayStrColor;
    private int mReplayColor;
    private int mToReplayColor;
    private int mInfoColor;
    private int mTimeColor;
    
    private int mReplayTextSize;
    private int mToReplayTextSize;
    private int mReplayStrTextSize;
    private int mInfoTextSize;
    private int mTimeTextSize;
    private OnReplayTextViewClickListener mListener;

    public ReplyTextView(Context context) {
        this(context, null);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Makes LinkMovementMethod the default, so ClickableSpans in the text can react without a
     * movement method being set by callers.
     */
    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return LinkMovementMethod.getInstance();
    }

    private void init() {
        mReplayStr = getResources().getString(R.string.label_contact_replay);
        mContactStr = getResources().getString(R.string.label_contact);
        mColonsStr = getResources().getString(R.string.label_replay_colons_contact);
        mReplayColor = ContextCompat.getColor(mContext,R.color.reply_nick_name);
        mToReplayColor = ContextCompat.getColor(mContext,R.color.text_dark);
        mReplayStrColor = ContextCompat.getColor(mContext,R.color.text_default);
        mInfoColor = ContextCompat.getColor(mContext,R.color.text_default);
        mTimeColor = ContextCompat.getColor(mContext,R.color.text_light);
        mReplayTextSize = (int) getResources().getDimension(R.dimen.sp_14);
        mToReplayTextSize = (int) getResources().getDimension(R.dimen.sp_14);
        mReplayStrTextSize = (int) getResources().getDimension(R.dimen.sp_14);
        mInfoTextSize = (int) getResources().getDimension(R.dimen.sp_14);
        mTimeTextSize = (int) getResources().getDimension(R.dimen.sp_12);
        mReplayStrLength = mReplayStr.length();
        mContactLength = mContactStr.length();
        mColonsLength = mColonsStr.length();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View widget, MotionEvent event) {
                boolean ret = false;
                TextView textView = (TextView) widget;
                CharSequence text = textView.getText();
                // Wraps the current text so its ClickableSpans can be queried by offset.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                ClickableSpan[] links ;
                int action = event.getAction();
                // Only DOWN and UP are handled. Returning true on DOWN over a link keeps the
                // gesture on this view, and the span fires on UP. Other actions, or touches
                // outside links, return false.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Converts the touch to text-layout coordinates. A touch at x = 40 with total
                    // left padding 10 and no scroll lands at x = 30.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    links = stext.getSpans(off, off, ClickableSpan.class);
                    if (links.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            // Only the first span found at the offset is fired.
                            links[0].onClick(textView);
                        }
                        ret = true;
                    }
                }

                return ret;

            }
        });
    }
    
    public void setReplayStr(String replayStr) {
    	mReplayStr = replayStr;
    	mReplayStrLength = mReplayStr.length();
    }



    /**
     * Expects a color resource id, not a color value, and resolves it now. The new color applies
     * from the next setText.
     */
    public void setToReplayColor(int subColor) {
        mToReplayColor = ContextCompat.getColor(mContext,subColor);
    }

    public void setText(Reply reply) {
    	// Takes the time, both nick names, the target id and the info from the Reply and builds
    	// the line from them.
    	setText(reply.add_time,reply.getNick_name(),reply.to_member_id,reply.getTo_nick_name(),reply.getInfo());
    }

    public void setText(String addTime,String nick_Name,int toMemberId,String toNickName,String info) {
    	// An empty addTime gives an empty time string, so no time segment is appended.
    	String mTimeStr = TextUtils.isEmpty(addTime)?"":DateUtil.getMessageShowDateStr2(getContext(), addTime);
    	SpannableStringBuilder builder = new SpannableStringBuilder();
        int replayNickNameLength = 0;
        if(!TextUtils.isEmpty(nick_Name)){
            builder.append(nick_Name);
        	replayNickNameLength = replayNickNameLength+nick_Name.length();
        }
        int replayStrLength = 0;
        int toReplayNickNameLength = 0;
        int replayColonsLength = 0;
        // A target id of 0 means there is no target: the reply label, target nick name and colon
        // label are left out and their end offsets all equal the nick name's end.
        if(toMemberId !=0){
            if(toNickName==null){
            	toNickName = "";
            }
            builder.append(mReplayStr).append(toNickName).append(mColonsStr);
            // Offsets add up cumulatively. With a 3-char nick, a 2-char reply label, a 3-char
            // target and a 1-char colon label, the ends are 3, 5, 8 and 9.
            replayStrLength = replayNickNameLength + mReplayStrLength;
            toReplayNickNameLength = replayStrLength+toNickName.length();
            replayColonsLength = toReplayNickNameLength+mColonsLength;
        }else{
        	replayStrLength = replayNickNameLength;
        	toReplayNickNameLength = replayStrLength;
        	replayColonsLength = replayStrLength;
		}
        
        int infoLength = 0;
        int contactLength = 0;
        if(!TextUtils.isEmpty(info)){
            // The contact label is appended only together with non-empty info. infoLength ends
            // after the info and contactLength ends after the label.
            builder.append(info).append(mContactStr);
            infoLength = replayColonsLength + info.length();
            contactLength = infoLength + mContactLength;
        }else {
        	infoLength = replayColonsLength;
        	contactLength = replayColonsLength;
		}
        
        int timeLength = 0;
        if(!TextUtils.isEmpty(mTimeStr)){
        	builder.append(mTimeStr);
        	timeLength = contactLength + mTimeStr.length();
        }else {
        	timeLength = contactLength;
		}

        NMClickableSpan clickableSpan = new NMClickableSpan(mReplayColor, new ClickableSpanNoUnderline.OnClickListener() {

            @Override
            public void onClick(View v, Object o) {
                if (mListener != null) {
                    mListener.onReplayClick();
                }
            }
        });
        // The author's nick name gets a clickable span in mReplayColor that calls onReplayClick.
        builder.setSpan(clickableSpan, 0,replayNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(mReplayTextSize,false), 0,replayNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用来指定某一段文字的绝对大小

        builder.setSpan(new ForegroundColorSpan(mReplayStrColor), replayNickNameLength, replayStrLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(mReplayStrTextSize,false), replayNickNameLength, replayStrLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用来指定某一段文字的绝对大小

        NMClickableSpan toReplayClickableSpan = new NMClickableSpan(mToReplayColor, new ClickableSpanNoUnderline.OnClickListener() {
            @Override
            public void onClick(View v, Object o) {
                if (mListener != null) {
                    mListener.onToReplayClick();
                }
            }
        });
        // The target nick name runs from the end of the reply label to toReplayNickNameLength and
        // calls onToReplayClick.
        builder.setSpan(toReplayClickableSpan, replayStrLength, toReplayNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(mToReplayTextSize,false), replayStrLength, toReplayNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用来指定某一段文字的绝对大小

        // This range starts at the end of the target nick name, so it also covers the colon label.
        // The contact label between infoLength and contactLength gets no color or size span and
        // keeps the view's own text style.
        builder.setSpan(new ForegroundColorSpan(mInfoColor), toReplayNickNameLength, infoLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(mInfoTextSize,false), toReplayNickNameLength, infoLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用来指定某一段文字的绝对大小

        builder.setSpan(new ForegroundColorSpan(mTimeColor), contactLength, timeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(mTimeTextSize,false), contactLength, timeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用来指定某一段文字的绝对大小

        // Goes to TextView's CharSequence overload, replacing the whole text.
        setText(builder);
    }

    /**
     * With no listener set, taps on the nick names fire spans whose handlers do nothing.
     */
    public void setOnReplayTextViewClickListener(OnReplayTextViewClickListener listener) {
        mListener = listener;
    }

    /**
     * onReplayClick is called for the author's nick name and onToReplayClick for the target's nick
     * name.
     */
    public interface OnReplayTextViewClickListener{
        void onReplayClick();

        void onToReplayClick();
    }
}
