/*
 * Shows one countdown banner: an image plus a message and hour, minute and second fields counting
 * toward the item's start or end time. initData picks the countdown type from which of start_time
 * and end_time parse to a nonzero value. startTime then works out the status against the current
 * time shifted by the application's dt offset, fills the text fields, and re-posts itself through
 * mHandler until the status is over. Attaching to a window starts the countdown and detaching
 * stops it, while isStart and isHandle stop a repeated outside start from posting a second chain.
 * Tapping the image logs an event and opens the banner's link.
 */
package com.quanevel.rm.views.ruomei.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomePageLimitTimeItemView2 extends LinearLayout {

    private static final int TYPE_START = 0;//距离活动开始
    private static final int TYPE_END = 1;//距离活动结束
    private static final int TYPE_ALL = 2;//包含开始时间与结束时间
    private static final int STATUS_DISTANCE_START = 0;//activity还未开始，显示距离开始活动的时间
    private static final int STATUS_DISTANCE_END = 1;//Activity正在进行中，显示距离活动结束的时间
    private static final int STATUS_OVER = 2;//活动已结束
    private int mStatus;
    /**
     * Set to -1 when neither time parses to a nonzero value. That matches no case in startTime, so
     * the status stays STATUS_OVER and the over label shows.
     */
    private int mType;
    private HomeHeadItemBean mBannerData;
    private boolean mIsNewIndex;
    private int mtabIndex;

    /**
     * True while a tick chain is running. stopTime clears it, and startTime only does work when it
     * is false or isHandle is set.
     */
    private boolean isStart = false;
    /**
     * Set only by the handler just before a tick calls startTime, so that tick gets past the
     * isStart check; startTime clears it again.
     */
    private boolean isHandle = false;

    private SimpleDraweeView mImageView;//背景图片
    private TextView mMessageTextView;//提示
    private TextView mHourTextView;//小时
    private TextView mMinutesTextView;//分钟
    private TextView mSeondesTextView;//秒

    private final boolean mIsOne;

    /**
     * Bound to the looper of the thread that creates the view; any message it receives is treated
     * as one countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isHandle = true;
            startTime();
        }
    };

    public HomePageLimitTimeItemView2(Context context, HomeHeadItemBean bannerData, boolean isOne) {
        super(context);
        this.mBannerData = bannerData;
        this.mIsOne = isOne;
        View view;
        if (isOne) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_limit_time_theme_one_item, this, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_limit_time_theme_any_item, this, false);
        }
        // initView runs before initData and initListener because both use mImageView.
        initView(view);
        initData();
        initListener();
        addView(view);
    }

    public void setTabIndex(int mtabIndex) {
        this.mtabIndex = mtabIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing all pending messages ends the tick chain while the view is off screen.
        stopTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime();
    }

    public void setIsNewIndex(boolean isNewIndex) {
        this.mIsNewIndex = isNewIndex;
    }

    public void stopTime() {
        if (isStart) {
            mHandler.removeCallbacksAndMessages(null);
            isStart = false;
        }
    }

    /**
     * Recomputes the remaining time from the clock on each call instead of counting down a stored
     * value, so a late tick does not make the display drift. A call made while already running,
     * other than from a tick, does nothing, so only one chain of delayed messages exists.
     */
    public void startTime() {
        if (!isStart || isHandle) {
            isStart = true;
            isHandle = false;
            mStatus = STATUS_OVER;
            long time = 0;
            switch (mType) {
                case TYPE_START:
                    // Remaining milliseconds equal the target time minus now, where now is the
                    // device clock plus the application's dt offset.
                    time = DateUtil.str2LongTime(mBannerData.start_time) - (new Date().getTime() + RMApplication.getInstance().dt);
                    if (time > 0) {
                        mStatus = STATUS_DISTANCE_START;
                    }
                    break;
                case TYPE_END:
                    time = DateUtil.str2LongTime(mBannerData.end_time) - (new Date().getTime() + RMApplication.getInstance().dt);
                    if (time > 0) {
                        mStatus = STATUS_DISTANCE_END;
                    }
                    break;
                // Counts toward the start while it lies ahead and toward the end after that; if
                // both have passed, the status stays over.
                case TYPE_ALL:
                    time = DateUtil.str2LongTime(mBannerData.start_time) - (new Date().getTime() + RMApplication.getInstance().dt);
                    if (time > 0) {
                        mStatus = STATUS_DISTANCE_START;
                    } else {
                        time = DateUtil.str2LongTime(mBannerData.end_time) - (new Date().getTime() + RMApplication.getInstance().dt);
                        if (time > 0) {
                            mStatus = STATUS_DISTANCE_END;
                        }
                    }
                    break;
                default:
                    break;
            }
            Map<String, String> timeMap = new HashMap<>();
            switch (mStatus) {
                case STATUS_DISTANCE_START:
                    timeMap.put("message", getResources().getString(R.string.label_distance_start));
                    DateUtil.getHourMinutesSecondesMap(time, timeMap);
                    break;
                case STATUS_DISTANCE_END:
                    timeMap.put("message", getResources().getString(R.string.label_distance_end));
                    DateUtil.getHourMinutesSecondesMap(time, timeMap);
                    break;
                case STATUS_OVER:
                    // An item with only a start time shows the started label once that time
                    // passes; every other over case shows the over label.
                    if (mType == TYPE_START) {
                        timeMap.put("message", getResources().getString(R.string.label_started));
                    } else {
                        timeMap.put("message", getResources().getString(R.string.label_over));
                    }
                    DateUtil.getHourMinutesSecondesMap(-1, timeMap);
                    break;
                default:
                    break;
            }
            if (!timeMap.isEmpty()) {
                mMessageTextView.setText(timeMap.get("message"));
                mHourTextView.setText(timeMap.get("hour"));
                mMinutesTextView.setText(timeMap.get("minutes"));
                mSeondesTextView.setText(timeMap.get("secondes"));
            }
            if (mStatus != STATUS_OVER) {
                // The next tick waits out the part below a whole second, so later ticks land on
                // whole seconds of remaining time. With 5300 ms left it waits 300 ms, then finds
                // 5000 ms left and waits 1000. When the status is over nothing is posted and the
                // chain ends.
                long mod = time % 1000;
                if (mod > 0) {
                    mHandler.sendEmptyMessageDelayed(1, mod);
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }

    private void initView(View view) {
        mImageView = (SimpleDraweeView) view.findViewById(R.id.iv_imageView);
        mMessageTextView = (TextView) view.findViewById(R.id.tv_message);
        mHourTextView = (TextView) view.findViewById(R.id.tv_hour);
        mMinutesTextView = (TextView) view.findViewById(R.id.tv_minutes);
        mSeondesTextView = (TextView) view.findViewById(R.id.tv_seconds);
        if (mIsOne) {
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // Image height is 0.42 of the screen width less 16 dp. On a 1080 px screen where 16 dp
            // is 48 px that gives (1080 − 48) × 0.42 = 433.44, truncated to 433.
            layoutParams.height = (int) ((AppHelper.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.dp_16)) * 0.42);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            mImageView.setLayoutParams(layoutParams);
        }
    }

    private void initData() {
        ImageManager.instance().disPlayImage(getContext(), mImageView, mBannerData.image);
        // A time that DateUtil parses to 0 counts as absent; when both times are present the type
        // is TYPE_ALL.
        if (DateUtil.str2LongTime(mBannerData.start_time) != 0 && DateUtil.str2LongTime(mBannerData.end_time) != 0) {
            mType = TYPE_ALL;
        } else if (DateUtil.str2LongTime(mBannerData.start_time) != 0) {
            mType = TYPE_START;
        } else if (DateUtil.str2LongTime(mBannerData.end_time) != 0) {
            mType = TYPE_END;
        } else {
            mType = -1;
        }
    }

    private void initListener() {
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items on the new index log under new_index with the tab index set through
                // setTabIndex, and others log a theme event. In both cases the banner's link is
                // opened afterwards.
                if (!mIsNewIndex) {
                    AppHelper.addEvent(getContext(), "theme", "倒计时banner", mBannerData.name);
                } else {
                    AppHelper.addEventWithIndex(getContext(),mtabIndex,"new_index", "limit_module", mBannerData.name);
                }
                NMEventHandle.instance().hanleStr(getContext(), mBannerData.link, true);
            }
        });
    }
}
