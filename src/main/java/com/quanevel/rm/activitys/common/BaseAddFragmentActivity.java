/*
 * Hosts one fragment, supplied by the subclass through getAddFragment, inside the frame_Layout
 * container of layout_fragment. The create hook runs initDataAfter first and then adds the
 * fragment, so any subclass setup in initDataAfter happens before the fragment is created.
 */
package com.quanevel.rm.activitys.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevel.rm.R;

/**
 * base  add fragment
 */

public abstract class BaseAddFragmentActivity extends BaseActivity {
    @Override
    protected void create(Bundle savedInstanceState) {
        initData();
        addFragment();
    }

    private void initData() {
        initDataAfter();
    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the earlier
        // fragment into the container, so adding again would stack a second copy, and
        // getAddFragment is not called at all in that case.
        if (manager.findFragmentById(R.id.frame_Layout) != null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.frame_Layout, getAddFragment());
        // This does not throw if the activity state was already saved, but then the add can be
        // lost.
        ft.commitAllowingStateLoss();
    }

    /**
     * 获取添加的fragment
     */
    protected abstract Fragment getAddFragment();

    /**
     * 获取数据后
     */
    protected void initDataAfter() {
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_fragment;
    }
}
