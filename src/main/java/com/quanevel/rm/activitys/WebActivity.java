/*
 * Shows a page in NMWebView2 under a toolbar, using the "title" extra when given and otherwise
 * letting the web view drive the title view itself. The mLoadError flag carries a failure from
 * onError to onPageFinished, so the error layout stays visible for a failed page and hides for a
 * good one. Retry hides it and reloads, and back walks the web history before leaving.
 */
package com.quanevel.rm.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.views.jsbridge.NMWebView2;

/**
 * H5页面：extras "url"，可选 "title"（无则用网页标题）；加载失败显示错误页，点击重试重新加载
 */
public class WebActivity extends BaseActivity {
    TextView mTitleTextView;
    NMWebView2 mNMWebView;
    Toolbar mToolBar;
    View mErrorLayout;
    View mRetryView;

    /**
     * Set by onError for the current load; onPageStarted resets it so that a retry that succeeds
     * clears the error layout.
     */
    private boolean mLoadError;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        mToolBar.setNavigationIcon(AppHelper.geBackDrawable(this));
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            mNMWebView.setTitleView(mTitleTextView);
        } else {
            mTitleTextView.setText(title);
        }
        mNMWebView.setOnPageLoadListener(new NMWebView2.OnPageLoadListener() {
            @Override
            public boolean onPageUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every URL itself instead of intercepting
                // it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mErrorLayout.setVisibility(mLoadError ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(WebView view) {
                mLoadError = true;
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        });
        mRetryView.setOnClickListener(v -> {
            mErrorLayout.setVisibility(View.GONE);
            mNMWebView.getWebView().reload();
        });
        // Loading starts only after the listener is set, so the start, finish and error of the
        // first page are all seen.
        mNMWebView.getWebView().loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first, and the activity closes only when there
        // is no earlier page.
        if (mNMWebView.getWebView().canGoBack()) {
            mNMWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
