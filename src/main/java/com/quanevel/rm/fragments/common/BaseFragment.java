/*
 * Gives an RxFragment-based fragment a cached RMApplication and helpers for snackbar and toast
 * messages. onCreate must run before the toast helpers, because they use the cached application
 * context. Each helper shows nothing when given an empty message or a resource id of 0.
 */
package com.quanevel.rm.fragments.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.utils.ToastUtils;
import com.trello.rxlifecycle4.components.RxFragment;

public class BaseFragment extends RxFragment {
    protected RMApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be RMApplication.
        application = (RMApplication) getActivity().getApplication();
    }

    /**
     * 显示消息
     */
    protected void showMessageBySnackbar(String msg, View targetView) {
        if (!TextUtils.isEmpty(msg)) {
            // The snackbar shows a confirm action whose only effect is to dismiss the snackbar
            // early.
            final Snackbar snackbar = Snackbar.make(targetView, msg, Snackbar.LENGTH_SHORT);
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
     * 显示消息
     */
    protected void showMessageBySnackbar(int resId, View targetView) {
        if (resId != 0) {
            final Snackbar snackbar = Snackbar.make(targetView, resId, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    protected String getMobclickTitle() {
        // Returns the fully qualified name of the runtime class.
        return getClass().getName();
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
     * 显示消息
     */
    protected void showLongMessageByToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(application.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示消息
     */
    protected void showMessageByToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(application.getApplicationContext(), msg);
        }
    }

    protected void showMessageByToast(int resId) {
        if (resId != 0) {
            // The resource id is turned into a string and passed to the String overload, so a
            // string resource that is empty also shows nothing.
            showMessageByToast(getString(resId));
        }
    }

    protected void showLongMessageByToast(int resId) {
        if (resId != 0) {
            showLongMessageByToast(getString(resId));
        }
    }

}
