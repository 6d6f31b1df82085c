/*
 * Shows the about screen: getLayoutResId hands the layout to BaseActivity and create then sets up
 * the toolbar and the data in turn. The toolbar gets the page title, a light elevation and a back
 * icon that closes the screen. The data step prints the app version and makes two text buttons
 * open the protocol and privacy pages through SkipActivityService.
 */
package com.quanevel.rm.activitys.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;

/**
 * @Description: 关于界面
 */
public class AboutActivity extends BaseActivity {
    //标题
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    //toolbar
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //appbarLayout
    @BindView(R.id.appBar)
    AppBarLayout mAppbarLayout;
    //版本号
    @BindView(R.id.tv_verson_code)
    TextView mVersionCodeTextView;

    /**
     * Opens the protocol page in the web screen when tapped; the listener is attached in initData.
     */
    @BindView(R.id.protobtn)
    TextView protolBtn;
    @BindView(R.id.privacybtn)
    TextView privacyBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        initToolBar();
        initData();
    }

    private void initToolBar() {
        mTitleTextView.setText(R.string.page_about);

        // The light elevation comes from a dimension resource, so its depth is changed there and
        // not in code.
        AppHelper.setViewElevation(mAppbarLayout, getResources().getDimension(R.dimen.dp_appbar_elevation_light));

        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The version string from AppHelper is the single format argument of the version title
        // resource, so that resource must keep exactly one placeholder for it.
        String version = AppHelper.getVersion(this);
        mVersionCodeTextView.setText(getString(R.string.aboutActivity_verson_code_title, version));

        protolBtn.setOnClickListener(view -> {
            SkipActivityService.toWebActivity(this, "https://www.app.example/public/protocol.html");
        });
        privacyBtn.setOnClickListener(view -> {
            SkipActivityService.toWebActivity(this, "https://www.app.example/public/privacy.html");
        });
    }

}
