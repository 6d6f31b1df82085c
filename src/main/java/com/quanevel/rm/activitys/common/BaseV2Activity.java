/*
 * Toolbar-based activity template. After the parent onCreate has set the layout, registered
 * EventBus and called the empty create hook, it sets up the title and toolbar and then calls
 * initView and initData for subclasses. The title comes from getPageTitle, the navigation icon
 * finishes the activity, and an optional menu from getToolbarMenuResId sends clicks to
 * onMenuClick. The title and toolbar views are looked up by id and skipped when the layout lacks
 * them.
 */
package com.quanevel.rm.activitys.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanevel.rm.R;
import com.quanevel.rm.utils.AppHelper;

/**
 * base  v2
 */

public abstract class BaseV2Activity extends BaseRxAppCompatActivity {
    protected Toolbar mToolbar;
    protected TextView mTitle;

    @Override
    protected void create(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
        initView();
        initData();
    }

    private void initToolBar() {
        mTitle = findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.toolbar);
        if (mTitle != null) {
            mTitle.setText(getPageTitle());
        }
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
            AppHelper.setViewElevation(mToolbar, 0f);
            mToolbar.setNavigationOnClickListener(v -> finish());
            // The default of -1 means no menu. Any positive id inflates one, and every item click
            // is reported as handled.
            if (getToolbarMenuResId() > 0) {
                mToolbar.inflateMenu(getToolbarMenuResId());
                mToolbar.setOnMenuItemClickListener(item -> {
                    onMenuClick(item);
                    return true;
                });
            }
            // Called only when a toolbar was found, after its icon, elevation and menu are set.
            setToolbar(mToolbar);
        }
    }

    protected boolean isLogin() {
        // Uses the same "success" login test as setNeedLoginClickListener.
        return TextUtils.equals("success", application.getUser_2().login_status);
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected int getToolbarMenuResId() {
        return -1;
    }

    protected String getPageTitle() {
        return "";
    }

    protected void onMenuClick(MenuItem item) {

    }

    protected void setToolbar(Toolbar toolbar) {

    }
}
