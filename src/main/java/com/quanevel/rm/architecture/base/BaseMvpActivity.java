/*
 * Activity base that owns a presenter of type P, created by the subclass and detached in
 * onDestroy.
 */
package com.quanevel.rm.architecture.base;

import android.os.Bundle;

/**
 * 持有 presenter 的 activity 基类
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在 initView、initData 之前创建
        mPresenter = createPresenter();
        // Must run after createPresenter, because the base onCreate goes on to set up the views
        // and data that use mPresenter.
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
