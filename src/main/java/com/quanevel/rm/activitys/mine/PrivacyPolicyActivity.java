/*
 * Shows the privacy policy, bundled as an HTML asset, inside a web view under a toolbar whose back
 * icon closes the screen; the three annotated fields are filled by the matching view-binding
 * class.
 */
package com.quanevel.rm.activitys.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.jsbridge.NMWebView2;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.webview)
    NMWebView2 nmWebView;

    @Override
    protected void create(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(AppHelper.geBackDrawable(PrivacyPolicyActivity.this));
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTitle.setText(getString(R.string.label_privacy_policy));
        // The page is read from the app's assets through a file URL, so no network request is
        // needed to show it.
        nmWebView.getWebView().loadUrl("file:///android_asset/privacy_policy.html");
    }
}
