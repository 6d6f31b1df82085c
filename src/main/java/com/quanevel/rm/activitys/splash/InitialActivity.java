/*
 * Decides where the app goes after launch. It first asks for agreement to the user protocol and
 * privacy policy, then loads app info from the server and opens the ad, choose-feature or main
 * screen. create starts the holder activities, then either loads right away when agreement is
 * stored under "isAgreei" or shows the agreement dialog. Dialog clicks go through a weakly
 * referenced handler: the two clickable spans open the protocol and privacy pages, and agreeing
 * posts TYPE_TO_AGGER, which calls loadInitalInfo. The priority flag read in create chooses
 * between the ad/main path and the choose-feature path.
 */
package com.quanevel.rm.activitys.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.activitys.holder.WebHolderActivity;
import com.quanevel.rm.api.SystemApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.common.FullScreen;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 *  启动引导页
 */
@FullScreen
public class InitialActivity extends BaseActivity {
    /**
     * Read once in create from the stored priority flag. Above zero routes to the ad or main
     * screen; zero or less routes to the choose-feature screen.
     */
    private int mPriority;
    private Handler mHandler;
    /**
     * Message codes for MHandler: open the protocol page, open the privacy page, and load info
     * after agreement.
     */
    public static final int TYPE_TO_PROTOCOL = 12;
    public static final int TYPE_TO_PRVIACY = 13;
    public static final int TYPE_TO_AGGER = 15;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_initial;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // Turns off the application's update flag while this screen decides the route.
        RMApplication.getInstance().setUpdateAble(false);
        mPriority = RMSharedPreference.getInstance().getPriorityflag();
        initData();
        boolean isAgrr = RMSharedPreference.getInstance().getBooleanValue("isAgreei",false);
        mHandler = new MHandler(this);
        if(isAgrr){
            loadInitalInfo();
        }else {
            showWariningDialog();
        }
    }
    /**
     * Number of refusals so far. The first refusal only shows a toast; any later one opens the
     * denial dialog.
     */
    int count = 0;
    private void showWariningDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_protoco, null);
        // autoDismiss(false) stops the buttons from closing the dialog, so each callback dismisses
        // it itself. A refusal below the count threshold therefore leaves the dialog open.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .customView(view, true)
                .autoDismiss(false)
                .positiveText("同意")
                .positiveColor(getResources().getColor(R.color.origin_top))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(dialog != null)
                            dialog.dismiss();
                        // Agreement is stored before loading so that later launches skip this
                        // dialog, and push setup runs only after agreement.
                        RMSharedPreference.getInstance().setValue("isAgreei",true);
                        PushHelper.init(getApplicationContext());
                        // Loading is queued through the handler instead of being called directly,
                        // so it runs on a later pass of the main loop.
                        mHandler.sendEmptyMessage(TYPE_TO_AGGER);

                    }
                }).negativeText("不同意").negativeColor(getResources().getColor(R.color.gray_999))
                .onNegative((dialog1, which) -> {
                    // Trace: the first refusal shows a toast and sets count to 1, and the second
                    // closes this dialog and shows the denial dialog. count is never reset, so
                    // after returning from the denial dialog a single refusal is enough.
                    if(count >= 1){
                        if(dialog1!=null)
                            dialog1.dismiss();
                        showProtorlDenied();
                    }else{
                        ToastUtils.show(this, R.string.warning_tip);
                        count ++;
                    }

                }).build();
        TextView textView = view.findViewById(R.id.btnprotol);
        // Two separate color spans are needed, because setting one span instance again would move
        // it instead of adding a second range.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF512F"));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#FF512F"));
        SpannableString spannableString = new SpannableString(getString(R.string.protocl_des));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mHandler.sendEmptyMessage(TYPE_TO_PROTOCOL);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mHandler.sendEmptyMessage(TYPE_TO_PRVIACY);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The character ranges 13–19 and 20–26 of protocl_des are fixed, so they must match where
        // the two links sit in that text. A string shorter than 26 characters makes setSpan throw.
        spannableString.setSpan(clickableSpan, 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan,13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan2,20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        // The dialog cannot be cancelled by outside taps or by Back, which leaves agree or refuse
        // as the only exits. The key listener also consumes Back explicitly.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){

                    return true;
                }
                return false;
            }
        });
        dialog.show();


    }
    /**
     * Starts every activity listed in holdActivitys, here only WebHolderActivity, before any
     * routing happens. The field initializer has already run by the time create calls this.
     */
    private void initData() {
        for(Class c: holdActivitys){
            startActivity(new Intent(this,c));
        }
    }
    private Class[] holdActivitys = new Class[]{
            WebHolderActivity.class,
    };
    /**
     * Explains that the service needs agreement. Exit finishes this activity, and agree shows the
     * agreement dialog again.
     */
    private void showProtorlDenied() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("1、需要您同意本隐私权政策，才能继续使用\n2、若您不同意本隐私权政策，很遗憾我们无法为您提供服务")
                .negativeText("退出")
                .positiveText("同意")
                .onNegative((dialog1, which) -> InitialActivity.this.finish())
                .onPositive((dialog1, which) -> showWariningDialog())
                .build();
         dialog.setCancelable(false);
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();


    }

    /**
     * Fetches app info after a 500 ms delay, on the io scheduler, with results delivered on the
     * main thread, and drops the subscription when the activity is destroyed. A non-empty splash
     * image passes the image and link on to the ad or choose-feature screen. An empty image or a
     * failure goes to the main or choose-feature screen without them.
     */
    private void loadInitalInfo() {
        RetrofitService.getInstance().getApiService(SystemApi.class)
                .getApp()
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .delaySubscription(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(response -> {
                    // Example: with mPriority 1 and an image set, ADActivity shows that image;
                    // with mPriority 0 the choose-feature screen receives the same two values.
                    if(response != null && !TextUtils.isEmpty(response.data.shan_image_url)) {
                        if(mPriority > 0){
                            SkipActivityService.toADActivity(this,response.data.shan_image_url,response.data.shanping_url);
                        }else {
                            SkipActivityService.toChooseFeatureAct(this,response.data.shan_image_url,response.data.shanping_url);
                        }
                    }else{
                        if(mPriority > 0){
                            SkipActivityService.toMainActivity(this);

                        }else {
                            SkipActivityService.toChooseFeatureAct(this);
                        }
                    }
                },new ThrowConsumer(this, new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        // Errors take the same route as an empty image, so a failed request still
                        // moves the launch on.
                        if(mPriority > 0){
                            SkipActivityService.toMainActivity(InitialActivity.this);

                        }else {
                            SkipActivityService.toChooseFeatureAct(InitialActivity.this);
                        }
                    }
                }));
    }

    /**
     * Returns false to the base class's allowUm hook for this screen.
     */
    @Override
    protected boolean allowUm() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued span or agreement messages so that none is handled after the activity
        // is gone.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * The weak reference lets a pending message outlive the activity without keeping it alive.
     * Once the activity is collected, every message does nothing.
     */
    public static class MHandler extends Handler {
        WeakReference<InitialActivity> wrf;

        public MHandler(InitialActivity activity) {
            wrf = new WeakReference<InitialActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(wrf.get() == null){
                return;
            }
            InitialActivity activity = wrf.get();
            // Unknown codes are ignored.
            switch (msg.what) {
                case TYPE_TO_PROTOCOL:
                    SkipActivityService.toWebActivity(activity,"https://www.company.example/public/protocol.html");
                    break;
                case TYPE_TO_PRVIACY:
                    SkipActivityService.toWebActivity(activity,"https://www.company.example/public/privacy.html");
                    break;
                case TYPE_TO_AGGER:
                    activity.loadInitalInfo();
                    break;
                default:
                    break;
            }
        }
    }
}
