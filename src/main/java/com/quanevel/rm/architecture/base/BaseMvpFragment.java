/*
 * Adds a presenter and a standard toolbar to BaseFragment. The presenter is built in onCreate,
 * before onCreateView runs the init chain, so initView and initData can use it; it is detached in
 * onDestroy. initToolBar looks up toolbar and tv_title, then initCommon applies the title, an
 * optional left alignment, the menu and the navigation icon. Each of these is driven by an
 * overridable getter.
 */
package com.quanevel.rm.architecture.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.utils.AppHelper;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected Toolbar mToolBar;
    protected TextView mTitleTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void initToolBar(View rootView) {
        mToolBar = rootView.findViewById(R.id.toolbar);
        mTitleTextView = rootView.findViewById(R.id.tv_title);
    }

    @Override
    protected void initCommon() {
        if (mTitleTextView != null) {
            mTitleTextView.setText(getToolbarTitle());
            if (titleAtLeft()) {
                // The cast needs tv_title's layout params to be Toolbar.LayoutParams.
                Toolbar.LayoutParams params = (Toolbar.LayoutParams) mTitleTextView.getLayoutParams();
                if (params != null) {
                    params.gravity = Gravity.LEFT;
                    // Puts the title against the left edge with a 12dp margin converted to pixels.
                    params.leftMargin = ScreenUtils.dip2px(getContext(),12.0f);
                    mTitleTextView.setLayoutParams(params);
                }
            }
        }
        int menuId = getToolbarMenuResId();
        // The default of -1 means no menu; any positive resource id is inflated into the toolbar.
        if (menuId > 0 && mToolBar != null) {
            mToolBar.inflateMenu(menuId);
        }
        if (mToolBar != null) {
            mToolBar.setOnMenuItemClickListener(item -> {
                onMenuClick(item);
                // Returns true, so every menu click counts as handled after onMenuClick runs.
                return true;
            });
            setToolBar(mToolBar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Guarded because createPresenter may return null.
            mPresenter.detachView();
        }
    }

    protected void setToolBar(Toolbar toolBar) {
        if (showNavBackicon()) {
            toolBar.setNavigationIcon(AppHelper.geBackDrawable(getActivity()));
            // Back navigation simply finishes the host activity.
            toolBar.setNavigationOnClickListener(view -> getActivity().finish());
        } else {
            toolBar.setNavigationIcon(null);
        }
    }

    protected abstract P createPresenter();

    protected CharSequence getToolbarTitle() {
        return "";
    }

    protected int getToolbarMenuResId() {
        return -1;
    }

    protected boolean showNavBackicon() {
        return true;
    }

    protected boolean titleAtLeft() {
        return false;
    }

    protected void onMenuClick(MenuItem item) {
    }
}
