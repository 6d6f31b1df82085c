/*
 * Base fragment on RxFragment that keeps the application singleton and gives subclasses shared UI
 * helpers: a click listener that sends non-members to login, Snackbar and toast messages, and a
 * recursive view teardown routine. The application field is filled in onCreate, so the login check
 * and the toast helpers need onCreate to have run first. Every message helper silently does
 * nothing for empty text or a zero resource id.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.ListenerUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxFragment;

public class BaseFragment_v4 extends RxFragment {

    /**
     * Null until onCreate runs, so the click check and toast helpers below dereference it only
     * after that point.
     */
    protected RMApplication application;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = RMApplication.getInstance();
    }


    /**
     * 当没有登录的时候
     */
    protected void setNeedLoginClickListener(final View view, final View.OnClickListener listener) {
        // The member check runs on each click, not when the listener is set, so a login that
        // happens after setup is seen by the next click.
        ListenerUtil.setViewUpAnimtorClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling equals on the literal means a null member_type counts as not logged in
                // instead of throwing; the wrapped listener receives the original view, not v.
                if ("member".equals(application.getUser_2().member_type)) {
                    if (listener != null)
                        listener.onClick(view);
                } else {
                    SkipActivityService.toLogin(getActivity());
                }
            }
        });
    }


    /**
     * 出现错误弹出的Snackbar提示
     */
    protected void showMessageBySnackbar(String message, View view) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            // The snackbar is final so the confirm action can dismiss it before the short timeout
            // ends.
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    /**
     * 出现错误弹出的Snackbar提示
     */
    protected void showMessageBySnackbar(int message, View view) {
        // Zero is never a valid resource id, so it is treated as no message.
        if (message != 0) {
            final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Defaults to the fully qualified class name, so each subclass gets a distinct title unless it
     * overrides this.
     */
    protected String getMobclickTitle() {
        return this.getClass().getName();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 长吐司提示信息
     *
     * @param message 需要显示的信息
     */
    protected void showLongMessageByToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Uses the application context, so the toast does not depend on the fragment's
            // activity.
            ToastUtils.show(application.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
    }

    /**
     * 吐司提示错误信息
     *
     * @param message 需要显示的信息
     */
    protected void showMessageByToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(application.getApplicationContext(), message);
        }
    }

    /**
     * 吐司提示错误信息
     *
     * @param message 需要显示的信息
     */
    protected void showMessageByToast(int message) {
        if (message != 0 ) {
            // getString needs the fragment attached to a context; the resolved text then passes
            // the empty check of the String overload.
            showMessageByToast(getString(message));
        }
    }

    /**
     * 吐司提示错误信息
     *
     * @param message 需要显示的信息
     */
    protected void showLongMessageByToast(int message) {
        if (message != 0) {
            showLongMessageByToast(getString(message));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 置空view
     */
    private void unbindDrawables(View view) {
        // Clearing the callback drops the drawable's reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
        // children are processed before their parent is emptied.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
