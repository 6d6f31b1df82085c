/*
 * Hosts a single fragment, supplied by getFragment, in the frame_Layout container of
 * layout_fragment.
 */
package com.quanevel.rm.architecture.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevel.rm.R;

public abstract class BaseAddFragmentActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.layout_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so getFragment is
        // called only while the container is empty. This avoids stacking a duplicate.
        if (fragmentManager.findFragmentById(R.id.frame_Layout) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_Layout, getFragment());
        // Does not throw when state has already been saved; in that case the add can be lost.
        transaction.commitAllowingStateLoss();
    }

    protected abstract Fragment getFragment();
}
