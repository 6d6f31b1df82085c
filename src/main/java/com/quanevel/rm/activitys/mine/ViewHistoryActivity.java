/*
 * Shows the browsing history by having BaseAddFragmentActivity host a new
 * SingleGoodsHistoryFragment returned from getAddFragment.
 */
package com.quanevel.rm.activitys.mine;

import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.common.BaseAddFragmentActivity;
import com.quanevel.rm.fragments.mine.SingleGoodsHistoryFragment;

/**
 * 浏览足迹
 */
public class ViewHistoryActivity extends BaseAddFragmentActivity {

    @Override
    protected Fragment getAddFragment() {
        return new SingleGoodsHistoryFragment();
    }
}
