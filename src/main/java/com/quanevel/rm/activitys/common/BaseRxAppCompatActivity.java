/*
 * Root activity built on RxLifecycle's RxAppCompatActivity, so subclasses can bind Rx streams to
 * the lifecycle. onCreate fixes the setup order: the application reference, an optional PushAgent
 * start, an optional no-title full-screen window, the content view and ButterKnife binding,
 * EventBus registration, and last the subclass create hook. Class annotations switch features on:
 * FullScreen gives a full-screen window, and BindEventBus registers the activity for the two
 * message events, which are forwarded to overridable receive methods. MobclickAgent statistics and
 * UMShareAPI results are tied to resume, pause and activity results, and toast helpers and a
 * login-gated click listener are shared with subclasses.
 */
package com.quanevel.rm.activitys.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.common.BindEventBus;
import com.quanevel.rm.common.FullScreen;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity的 基类
 */

public abstract class BaseRxAppCompatActivity extends RxAppCompatActivity {

    /**
     * Assigned at the start of onCreate and null before that, so showToastMessage and
     * setNeedLoginClickListener depend on onCreate having run.
     */
    protected RMApplication application;
    @Deprecated
    protected boolean isNeedReboot = false;

    /**
     * Returning 0 skips both setContentView and the ButterKnife binding.
     */
    protected abstract int getLayoutResId();

    /**
     * Called last in onCreate, after the views are bound and EventBus is registered.
     */
    protected abstract void create(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = RMApplication.getInstance();
        if (allowUm()) {
            PushAgent.getInstance(this).onAppStart();
        }
        int layoutResID = getLayoutResId();
        boolean flag = isFullSrceen();
        if (layoutResID != 0) {
            //如果设置为全屏
            if (flag) {
                // requestWindowFeature has to come before setContentView, which is why the
                // full-screen handling is split around it.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            setContentView(getLayoutResId());
            //设置全屏
            if (flag) {
                //设置隐藏状态
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            // Binding happens only when a layout was set, since ButterKnife looks the views up in
            // the content.
            ButterKnife.bind(this);
        }
        //打开EventBus这个记得要注册
        if (isUseEventBus()) {
            // onDestroy checks the same annotation to unregister, so registration and
            // unregistration stay paired.
            EventBusUtil.register(this);
        }
        create(savedInstanceState);
    }

    /**
     * 是否需要加入 eventBus
     */
    private boolean isUseEventBus() {
        return this.getClass().isAnnotationPresent(BindEventBus.class);
    }

    /**
     * 设置是否需要全屏显示
     */
    private boolean isFullSrceen() {
        return this.getClass().isAnnotationPresent(FullScreen.class);
    }

    /**
     * 接收事件（记得加@Subscribe注解）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent mMessageEvent) {
        // Null events are dropped, and subclasses react by overriding receiveMessageEvent.
        if (mMessageEvent != null) {
            receiveMessageEvent(mMessageEvent);
        }
    }

    /**
     * 接收粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subcribeStickMessageEvent(MessageStickEvent mMessageStickEvent) {
        // Because the subscription is sticky, a MessageStickEvent posted before this activity
        // registered is still delivered when registration runs in onCreate.
        if (mMessageStickEvent != null) {
            receiveStickMessageEvent(mMessageStickEvent);
        }
    }

    /**
     * 普通接收信息
     */
    protected void receiveMessageEvent(MessageEvent event) {

    }

    /**
     * 粘性接收信息
     */
    protected void receiveStickMessageEvent(MessageStickEvent mMessageStickEvent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI, so share flows started from this activity
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到友盟统计的名字
     */
    protected String getMobclickTitle() {
        // Defaults to the fully qualified class name, for example
        // com.quanevel.rm.activitys.collection.CollectionActivity.
        return this.getClass().getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so a subclass that overrides either method
        // must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 为某个控件 设置需要 登录后点击设置点击回调
     */
    protected void setNeedLoginClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            // The user counts as logged in only when login_status equals "success". A null
            // listener also sends the user to the login screen.
            if (TextUtils.equals("success", application.getUser_2().login_status) && listener != null) {
                listener.onClick(view);
            } else {
                SkipActivityService.toLogin(BaseRxAppCompatActivity.this);
            }
        });
    }


    /**
     * The target view is ignored, and every message becomes a short toast.
     */
    protected void showMessage(String message, View target) {
        showToastMessage(message);
    }

    protected void showMessage(@StringRes int resId, View target) {
        if (resId != -1) {
            showMessage(getString(resId), target);
        } else {
            // -1 is not a string resource, so there is no message to show.
            return;
        }
    }

    public void showToastMessage(String massage) {
        // Uses the application context, so the toast keeps no reference to this activity.
        Toast.makeText(application.getApplicationContext(), massage, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(int messsage) {
        // This overload treats the int as a string resource id, not as a number to print.
        Toast.makeText(application.getApplicationContext(), messsage, Toast.LENGTH_SHORT).show();
    }

    public void shortMessage(String message) {
        // Any exception from ToastUtils is caught and ignored, so the message is then simply not
        // shown.
        try {
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(), message);
        } catch (Exception e) {

        }
    }

    public void shortMessage(@StringRes int message) {
        // getString throws for an unknown id before the try block in the String overload is
        // reached.
        shortMessage(getString(message));
    }

    /**
     * 是否添加  友盟
     */
    protected boolean allowUm() {
        // Returning false skips only PushAgent.onAppStart; the MobclickAgent calls in onResume and
        // onPause still run.
        return true;
    }
}
