/*
 * Shows a CollectionFragment as the only fragment of the single-container screen that
 * BaseAddFragmentActivity sets up.
 */
package com.quanevel.rm.activitys.collection;

import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.common.BaseAddFragmentActivity;
import com.quanevel.rm.fragments.collection.CollectionFragment;

public class CollectionActivity extends BaseAddFragmentActivity {

    @Override
    protected Fragment getAddFragment() {
        return new CollectionFragment();
    }
}
