/*
 * Shows a phased countdown. Before the start it shows a label with the start time and hides the
 * digits; while running it counts down to the end; after the end it shows a closing label with the
 * digits hidden. setTimeData converts the two strings, startLoopTime picks the phase and time left
 * from the system clock, refreshTimeView sets the label and digit visibility, and reflushTime
 * writes the digits and posts a one-second message. LooperHandler turns that message into another
 * startLoopTime call, and isLooping with isHandlerCircle keeps only one such chain alive.
 */
package com.quanevel.commonview.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanevel.commonview.R;
import com.quanevel.commonview.utils.CommonTimeUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SecCountDownView extends LinearLayout {
    private LooperHandler mHandler;
    private Context mContext;

    private TextView mtvHour;
    private TextView mtvMinutes;
    private TextView mtvSeconds;
    private TextView mtvDes;

    private CutdownListener mCountDownListener;
    private long mSpecialTime=-1;
    private LinearLayout llTimeContainer;

    private long mStartTimemills;
    private long mEndtimemills;
    private final long MILLSECOND_ONE_DAY = 1000*60*60*24;

    private Map<String,String> timeStrMap;
    private boolean isSetData;
    private long mTimeDiff;
    private boolean isLooping;
    /**
     * Set by the tick handler so startLoopTime can tell a scheduled tick from a fresh call; reset
     * at the top of each pass.
     */
    private boolean isHandlerCircle;
    private int mStatus = 0;
    private final int TYPE_START=1;
    private final int TYPE_SECKINGING=2;
    private final int TYPE_END=3;

    public SecCountDownView(Context context) {
        this(context,null);
        timeStrMap = new HashMap<>();
    }


    public SecCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        timeStrMap = new HashMap<>();
        mHandler = new LooperHandler(this);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_seccuscount_down,this,false);
        initView(view);
        addView(view);
    }

    private void initView(View view){
        mtvDes = (TextView) view.findViewById(R.id.tv_ctd_des);
        llTimeContainer = (LinearLayout) view.findViewById(R.id.ll_time);
        mtvHour = (TextView) view.findViewById(R.id.tv_hour);
        mtvMinutes = (TextView) view.findViewById(R.id.tv_minutes);
        mtvSeconds = (TextView) view.findViewById(R.id.tv_seconds);
    }

    public void setCountDownListener(CutdownListener listener){
        this.mCountDownListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoopTime();
    }

    public void setDesText(String des){
        if (mtvDes!=null){
            mtvDes.setText(des);
        }
    }
    public void setDesTextColor(int color){
        if (mtvDes!=null){
            mtvDes.setTextColor(ContextCompat.getColor(mContext,color));
        }
    }
    public void reStartLoopTime(){
        stopLoopTime();
        startLoopTime();
    }
    public void setTimeData(String startTime, String endTime){
        // Millisecond values come from CommonTimeUtil; setting isSetData is what lets
        // startLoopTime do anything, including on later reattachment.
        mStartTimemills = CommonTimeUtil.str2LongTime(startTime);
        mEndtimemills = CommonTimeUtil.str2LongTime(endTime);
        isSetData = true;
        reStartLoopTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoopTime();
    }
    private void startLoopTime(){
        // Stops attach or other calls from starting a second tick chain while one is pending;
        // reStartLoopTime gets past it because stopLoopTime clears isLooping first.
        if (isLooping&&!isHandlerCircle){
            return;
        }
        if (!isSetData){
            return;
        }
        int status = 0;
        isHandlerCircle = false;
        long timeDiff =0;
        long currentTime = System.currentTimeMillis();
        // The end is checked first, so a range whose end is not after its start always reads as
        // ended. With start 10:00 and end 12:00, a clock of 11:59:58 gives TYPE_SECKINGING with
        // 2000 ms left.
        if (currentTime>=mEndtimemills){
            status = TYPE_END;
        }else if (currentTime<=mStartTimemills){
            timeDiff = mStartTimemills-currentTime;
            isLooping = true;
            status = TYPE_START;
        }else if (currentTime>mStartTimemills&&currentTime<mEndtimemills){
            timeDiff = mEndtimemills-currentTime;
            isLooping = true;
            status = TYPE_SECKINGING;
        }
        refreshTimeView(status);
        reflushTime(timeDiff);
    }

    private void refreshTimeView(int status){
        // Runs on every tick; the visibility checks only change the container when its state
        // differs.
        if (status == TYPE_START){
            setDesText(CommonTimeUtil.getMinute(mStartTimemills)+"点开抢");
            if (llTimeContainer.getVisibility()==VISIBLE){
                llTimeContainer.setVisibility(GONE);
            }
        }else if (status == TYPE_SECKINGING){
            setDesText("距结束");
            if (llTimeContainer.getVisibility()==GONE){
                llTimeContainer.setVisibility(VISIBLE);
            }
        }else if (status == TYPE_END){
            setDesText("抢购已结束");
            if (llTimeContainer.getVisibility()==VISIBLE){
                llTimeContainer.setVisibility(GONE);
            }
        }
    }

    private void reflushTime(long timeDiff){
        timeStrMap.clear();
        getHourMinutesSecondesMap(timeDiff,timeStrMap);
        if (!timeStrMap.isEmpty()){
            mtvHour.setText(timeStrMap.get("hour"));
            mtvMinutes.setText(timeStrMap.get("minutes"));
            mtvSeconds.setText(timeStrMap.get("secondes"));
        }
        // When less than a full second remains, the loop stops and the listener fires. The view
        // stays in its current phase until startLoopTime runs again, for instance through
        // reStartLoopTime.
        if (timeDiff/1000>0){
            mHandler.sendEmptyMessageDelayed(1,1000);
        }else {
            stopLoopTime();
            if (mCountDownListener!=null){
                mCountDownListener.onStatusChanged();
            }
        }
    }

    /**
     * Clears every pending message on the handler, which means the scheduled tick; it is skipped
     * when no chain is running.
     */
    private void stopLoopTime(){
        if (isLooping) {
            mHandler.removeCallbacksAndMessages(null);
            isLooping = false;
        }
    }
    /**
     * Output keys match those read in reflushTime. Hours are not wrapped at 24, so 3725000 ms
     * gives 01, 02, 05 and 26 hours shows as 26. Zero or negative input gives 00 in every field.
     */
    public static void getHourMinutesSecondesMap(long timeDiff, Map<String, String> timeMap) {
        if (timeDiff<=0){
            timeMap.put("hour","00");
            timeMap.put("minutes","00");
            timeMap.put("secondes","00");
            return;
        }
        long hour = timeDiff/(1000*60*60);
        if (hour>0){
            int tempHour = (int) (hour);
            timeMap.put("hour",tempHour<10?"0"+tempHour:""+tempHour);
            timeDiff = timeDiff%(60*60*1000);
        }else {
            timeMap.put("hour","00");
        }
        long minutes = timeDiff/(1000*60);
        if (minutes>0){
            int tempMinutes = (int) minutes;
            timeMap.put("minutes",tempMinutes<10?"0"+tempMinutes:""+tempMinutes);
            timeDiff = timeDiff%(60*1000);
        }else {
            timeMap.put("minutes","00");
        }
        long second = timeDiff/1000;
        if (second>0){
            int tempSecondes = (int) second;
            timeMap.put("secondes",tempSecondes<10?"0"+tempSecondes:""+tempSecondes);
        }else {
            timeMap.put("secondes","00");
        }
    }
    /**
     * Keeps only a weak reference so a queued delayed message does not keep the view alive; if the
     * view is gone, the tick is ignored.
     */
    private static class LooperHandler extends Handler {
        private WeakReference<SecCountDownView> wrf;
        public LooperHandler(SecCountDownView wf){
            wrf = new WeakReference<>(wf);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (wrf!=null&&wrf.get()!=null){
                // Flags the call as a tick so the duplicate-chain guard in startLoopTime lets it
                // run.
                wrf.get().isHandlerCircle = true;
                wrf.get().startLoopTime();
            }
        }
    }

    /**
     * Fired when a countdown drops below one second and on each evaluation of the ended phase.
     */
    public interface CutdownListener{
         void onStatusChanged();
    }
}
