/*
 * Base class for the app's fragments. onCreateView inflates the layout and runs a fixed chain:
 * bind views, initToolBar, initCommon, initView, initData, then event bus registration. It tracks
 * activity creation and user visibility so that onLazyLoad fires once, the first time the fragment
 * is both visible and ready. It also forwards bus events to hooks, guards clicks by member type,
 * and wraps snackbars, toasts and a shared loading dialog.
 */
package com.quanevel.rm.architecture.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.quanevel.rm.R;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.architecture.interfaces.IFragment;
import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.EventBusUtil;
import com.quanevel.rm.utils.ListenerUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.dialog.LoadingDialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends RxFragment implements IFragment {

    protected RMApplication application;

    /**
     * These three flags drive lazy loading. mExecutedLazyLoadedData is set before onLazyLoad runs,
     * so the load happens at most once per fragment instance.
     */
    private boolean mActivityInitliezed;
    private boolean mIsVisableToUser;
    private boolean mExecutedLazyLoadedData;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = RMApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is detached from its old parent; a fresh view
        // is still inflated after that.
        if (rootView != null) {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes before the init chain so subclasses see bound fields in initToolBar,
        // initView and initData.
        ButterKnife.bind(this, rootView);
        initToolBar(rootView);
        initCommon();
        initView(rootView);
        initData(savedInstanceState);
        // Registration is gated by useEventBus here and in onDestroy, so that method must give the
        // same answer both times.
        if (useEventBus()) {
            EventBusUtil.register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivityInitliezed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onActivityCreated; the load is then deferred. Example: the
        // hint arrives as true while mActivityInitliezed is false, so nothing loads; the later
        // onResume sees the fragment visible and not yet loaded, so it loads.
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisableToUser = isVisibleToUser;
        if (mIsVisableToUser && !mExecutedLazyLoadedData && mActivityInitliezed) {
            mExecutedLazyLoadedData = true;
            onLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only if a visible hint has already been received. A fragment that never gets
        // setUserVisibleHint(true) never runs onLazyLoad.
        if (mIsVisableToUser && !mExecutedLazyLoadedData) {
            mExecutedLazyLoadedData = true;
            onLazyLoad();
        }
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

    protected void setNeedLoginClickListener(View view, View.OnClickListener clickListener) {
        ListenerUtil.setViewUpAnimtorClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only member_type "member" passes the click to the listener; the guest default
                // "guest" or any other value opens the login screen.
                String member_type = application.getUser_2().member_type;
                if ("member".equals(member_type)) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                } else {
                    SkipActivityService.toLogin(getActivity());
                }
            }
        });
    }

    protected abstract void initToolBar(View rootView);

    protected abstract void initCommon();

    protected void showMessageBySnackbar(String message, View rootLayout) {
        if (!TextUtils.isEmpty(message)) {
            Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    protected void showMessageBySnackbar(@StringRes int messageResId, View rootLayout) {
        // Resource id 0 means there is no message, and nothing is shown.
        if (messageResId != 0) {
            Snackbar snackbar = Snackbar.make(rootLayout, messageResId, Snackbar.LENGTH_SHORT);
            snackbar.setAction(R.string.label_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }
    }

    protected void showLongMessageByToast(String message) {
        // Null or empty text is skipped; otherwise the toast shows for the long duration.
        if (!TextUtils.isEmpty(message)) {ToastUtils.show(application.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
    }

    protected void showMessageByToast(String message) {
        if (!TextUtils.isEmpty(message)) {ToastUtils.show(application.getApplicationContext(), message);
        }
    }

    protected void showMessageByToast(@StringRes int messageResId) {
        if (messageResId != 0) {
            showMessageByToast(getString(messageResId));
        }
    }

    protected void showLongMessageByToast(@StringRes int messageResId) {
        if (messageResId != 0) {
            showLongMessageByToast(getString(messageResId));
        }
    }

    protected void showLoadingView(FragmentManager manager) {
        if (manager != null) {
            try {
                // Uses the shared dialog manager; any exception while showing it is printed, not
                // thrown.
                LoadingDialogManager.instance().show(manager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideLoadingView() {
        try {
            // Failures while hiding are printed and ignored, as in showLoadingView.
            LoadingDialogManager.instance().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration done in onCreateView.
        if (useEventBus()) {
            EventBusUtil.unRegister(this);
        }
    }

    /**
     * Empty hooks that subclasses override for pull-to-refresh, load-more and footer movement.
     */
    public void onPullDwonRefresh(SmartRefreshLayout refreshLayout) {
    }

    public void onPullUploadMore(SmartRefreshLayout refreshLayout) {
    }

    public void onFooterMoving(int distance) {
    }
}
