/*
 * Hosts a single SecKillFragment inside the shared base activity, which asks getAddFragment for
 * the fragment it adds.
 */
package com.quanevel.rm.activitys.seckill;

import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.common.BaseAddFragmentActivity;
import com.quanevel.rm.fragments.seckill.SecKillFragment;

public class SecKillActivity extends BaseAddFragmentActivity {
    @Override
    protected Fragment getAddFragment() {
        return new SecKillFragment();
    }
}
