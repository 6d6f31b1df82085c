/*
 * Shows a full-screen image named in the intent with a five-second countdown, then opens the main
 * screen. A weakly referenced handler drives the countdown with one message per second, and it
 * also runs the delayed arrow animations that the shimmer text's callbacks schedule. Tapping the
 * link area hands the link string to the event handler, and tapping the skip text stops the
 * countdown and goes to the main screen once. onResume starts or resumes the countdown and onPause
 * clears every pending message and runnable, so time only passes while the screen is visible.
 */
package com.quanevel.rm.activitys.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.common.FullScreen;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.ShimmerTextView;
import com.quanevel.rm.views.event.NMEventHandle;

import java.lang.ref.WeakReference;

/**
 * 倒计时页面
 */
@FullScreen
public class ADActivity extends BaseActivity {
    /**
     * This is the first number shown; the countdown displays 5 down to 0 and leaves after that.
     */
    public static final int DEFAULT_SECONDES = 5;
    /**
     * These are the intent extra keys read in create: the image to display, and the link opened
     * when the link area is tapped.
     */
    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String LINK_URL_KEY = "linkUrl";
    @BindView(R.id.iv_image)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.tv_seconds)
    TextView mSecondsTextView;
    @BindView(R.id.tv_jump)
    TextView mJumpTextView;

    @BindView(R.id.bt_jump)
    LinearLayout mLinearlayout;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmerTextView;
    @BindView(R.id.iv_forward_arrow)
    ImageView mForwardImage;
    private Handler mHandler;
    private Animation mAnitation;
    private String mImageUrl;
    private String mLinkUrl;
    /**
     * Remaining seconds, shared with MHandler. It keeps its value across pause and resume, so the
     * countdown continues rather than starting over.
     */
    private int mSeconds = DEFAULT_SECONDES;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        mImageUrl = getIntent().getStringExtra(IMAGE_URL_KEY);
        mLinkUrl = getIntent().getStringExtra(LINK_URL_KEY);
        ImageManager.instance().disPlayImage(this, mSimpleDraweeView, mImageUrl);

        mLinearlayout.setOnClickListener((view)->{
            // Taps do nothing when no link came with the intent.
            if(!TextUtils.isEmpty(mLinkUrl)) {
                NMEventHandle.instance().hanleStr(ADActivity.this, mLinkUrl);
            }
        });
        // The handler must exist before onResume sends the first countdown message and before the
        // shimmer callbacks post to it.
        mHandler = new MHandler(ADActivity.this);
        mJumpTextView.setOnClickListener((v) -> {
            // Removing the pending tick stops the countdown, so it cannot open the main screen a
            // second time after this tap.
            mHandler.removeMessages(1);
            // Only the first tap gets past this check, so repeated taps open the main screen once.
            if(tfalg){
                return;
            }
            tfalg = true;
            gotoMainActivity();

        });
        mAnitation = AnimationUtils.loadAnimation(this, R.anim.forward_animate_set);
        shimmerTextView.setShimmerAnimationListener(new ShimmerTextView.OnAnimateRepeatListener() {
            @Override
            public void onStart() {
                // Each shimmer start and repeat schedules the arrow animation 1.5 seconds later on
                // the same handler, so onPause cancels these too.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mForwardImage.startAnimation(mAnitation);
                    }
                },1500);

            }

            @Override
            public void onRepeat() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mForwardImage.startAnimation(mAnitation);
                    }
                },1500);
            }

            @Override
            public void onEnd() {
            }
        });
    }
    /**
     * Set by the first skip tap; any later tap returns early.
     */
    boolean tfalg = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Message 1 is the countdown tick. After a pause it resumes from the current mSeconds.
        mHandler.sendEmptyMessage(1);
        if (shimmerTextView != null) {
            shimmerTextView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes all messages and posted runnables. This halts both the countdown
        // and any pending arrow animations while the screen is hidden.
        mHandler.removeCallbacksAndMessages(null);
        if (shimmerTextView != null) {
            shimmerTextView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if(mAnitation != null){
            mAnitation.cancel();
        }

    }

    private void gotoMainActivity() {
        SkipActivityService.toMainActivity(this);
    }

    /**
     * Holds the activity weakly so that queued messages don't keep a finished activity alive. It
     * treats every message as a countdown tick.
     */
    public static class MHandler extends Handler {
        WeakReference<ADActivity> wrf;

        public MHandler(ADActivity activity) {
            wrf = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity has already been collected, so the tick is dropped.
            if (wrf.get() == null) {
                return;
            }
            ADActivity activity = wrf.get();
            if (activity != null) {
                // A value below zero means the 0 tick was already shown, so the handler leaves for
                // the main screen and stops rescheduling.
                if (activity.mSeconds < 0) {
                    activity.gotoMainActivity();
                    return;
                }
                activity.mSecondsTextView.setText(activity.getString(R.string.label_seconds_symbol, ""
                        + activity.mSeconds));
                activity.mSeconds--;

                // Trace from 5: the handler shows 5, 4, 3, 2, 1, 0 one second apart. After 0 is
                // shown mSeconds is -1, so the next tick comes 200 ms later and opens the main
                // screen.
                if(activity.mSeconds < 0 ) {
                    sendEmptyMessageDelayed(1, 200);
                }else{
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
}
