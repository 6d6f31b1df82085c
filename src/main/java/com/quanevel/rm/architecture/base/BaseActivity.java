/*
 * Base class for the app's activities. onCreate fixes the order of steps: take the application
 * singleton, notify the push agent, inflate the subclass layout (optionally fullscreen), bind
 * views, register on the event bus, then call initView and initData. Event bus messages go to
 * overridable hooks on the main thread, and activity results go on to the share API. Analytics
 * page timing follows onResume and onPause. It also provides login-guarded click listeners and
 * snackbar and toast helpers.
 */
package com.quanevel.rm.architecture.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.architecture.interfaces.IActivity;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity implements IActivity {

    protected RMApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = RMApplication.getInstance();
        PushAgent.getInstance(this).onAppStart();
        // A layout id of 0 means the subclass sets its own content, and ButterKnife binding is
        // skipped as well.
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) { //设置布局
            if (isFullScreen()) {
                // requestWindowFeature must be called before setContentView or the framework
                // throws. The fullscreen UI flags are applied afterwards to the decor view.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            setContentView(layoutResId);
            if (isFullScreen()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            ButterKnife.bind(this); //绑定view
        }
        // Registration here and unregistration in onDestroy are both gated by useEventBus, so it
        // must return the same value for the whole life of the activity.
        if (useEventBus()) {
            EventBusUtil.register(this);
        }
        initView();
        initData(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subcribeMessageEvent(MessageEvent event) {
        if (event != null) {
            receiveMessageEvent(event);
        }
    }

    protected void receiveMessageEvent(MessageEvent event) {
        // 子类通过重写获取事件数据
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subcribeStickMessageEvent(MessageStickEvent event) {
        if (event != null) {
            receiveStickMessageEvent(event);
        }
    }

    protected void receiveStickMessageEvent(MessageStickEvent event) {
        // 子类通过重写获取事件数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share API so its login and share flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void setNeedLoginClickListener(View view, View.OnClickListener clickListener) {
        view.setOnClickListener(view1 -> {
            // The click goes through only when the stored login_status equals "success" and a
            // listener was given. Otherwise the login screen opens, for example for the guest
            // default with "error", or for a logged-in user with a null listener.
            if (TextUtils.equals("success", application.getUser_2().login_status) && clickListener != null) {
                clickListener.onClick(view);
            } else {
                SkipActivityService.toLogin(this);
            }
        });
    }

    protected void showMessage(String message, View view) {
        if (!TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    protected void showMessage(int value, View view) {
        // A value of -1 means there is no message to show.
        if (value != -1) {
            showMessage(getString(value), view);
        }
    }

    public void showToastMessage(String value) {
        // Uses the application context so the toast does not hold a reference to this activity.
        Toast.makeText(application.getApplicationContext(), value, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(int value) {
        Toast.makeText(application.getApplicationContext(), value, Toast.LENGTH_SHORT).show();
    }
    public void shortMessage(String msg){
        try{
            // Any exception thrown while showing the toast is swallowed.
            ToastUtils.show(RMApplication.getInstance().getApplicationContext(),msg);
        }catch (Exception e){

        }
    }
    public void shortMessage(int smsgId){
         shortMessage(getString(smsgId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected String getMobclickTitle() {
        return getClass().getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics SDK can time each page session.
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
        if (useEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }
}
