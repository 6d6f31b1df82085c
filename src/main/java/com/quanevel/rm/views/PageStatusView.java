/*
 * Overlays a page with either a "no data" panel or a network-error panel inflated from
 * status_view. Callers switch panels with empty() or error(), and a tap on either panel's retry
 * text goes to the registered listener.
 */
package com.quanevel.rm.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.StringUtil;

/**
 * Only the two-argument constructor exists, so the view is created from XML or with an
 * AttributeSet.
 */
public class PageStatusView  extends FrameLayout {

    public static final int EmptyType = 0x0, ErrorType = 0x1;

    /**
     * Defaults to EmptyType (0), but neither panel's visibility changes until empty() or error()
     * is called; until then the layout's own settings apply.
     */
    private int statusType;

    private StatusChangeListener mlistener;

    private LinearLayout ltNoData,
            ltnetError;
    private TextView mTVretryNodata;
    private TextView mTvretryError;

    public PageStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout directly, so the found views are
        // children of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.status_view, this);
        ltNoData = (LinearLayout) view.findViewById(R.id.lyt_nodata);
        ltnetError = (LinearLayout) view.findViewById(R.id.lyt_net_error);
        mTVretryNodata = (TextView) view.findViewById(R.id.tv_retry_no);
        mTvretryError = (TextView) view.findViewById(R.id.tv_retry);
        // The span colouring of the reload phrase inside net_retry is done by
        // StringUtil.matcherSearchText, and only the error label gets this styled text.
        SpannableString spannableString = StringUtil.matcherSearchText(Color.parseColor("#6992d4"), context.getString(R.string.net_retry),"重新加载");

        mTvretryError.setText(spannableString);
        mTvretryError.setOnClickListener(view1 -> {
            if (mlistener != null){
                mlistener.onErrorRetry();
            }
        });

         // The no-data label also reports onErrorRetry rather than onEmptyRetry, so one listener
         // method handles retries from both panels.
         mTVretryNodata.setOnClickListener(view1 -> {
            if (mlistener != null){
                mlistener.onErrorRetry();
            }
        });
    }

    public void empty() {
        statusType = EmptyType;
        changeStatusView();
    }


    public void error() {
        statusType = ErrorType;
        changeStatusView();
    }

    public void setStatusListener(StatusChangeListener listener){
        this.mlistener = listener;
    }

    /**
     * Any value other than ErrorType shows the no-data panel, and exactly one of the two panels is
     * visible after each call.
     */
    private void changeStatusView() {
        if (statusType == ErrorType) {
            ltnetError.setVisibility(View.VISIBLE);
            ltNoData.setVisibility(View.GONE);
        } else {
            ltNoData.setVisibility(View.VISIBLE);
            ltnetError.setVisibility(View.GONE);
        }
    }

    /**
     *  错误点击重试回调
     */
    public interface StatusChangeListener{
        /**
         * Has an empty default body so implementers only need to provide onErrorRetry.
         */
        default void onEmptyRetry() {}
        void onErrorRetry();
    }

}
