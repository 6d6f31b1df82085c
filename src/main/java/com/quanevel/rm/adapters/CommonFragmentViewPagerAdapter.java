/*
 * FragmentPagerAdapter that tracks the fragment shown as the primary page. Instead of detaching
 * off-screen fragments it hides them, and it shows them again when the pager asks for that page.
 */
package com.quanevel.rm.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManger;

    public CommonFragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManger = fm;
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment){
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may return a fragment that destroyItem hid, so it is shown explicitly;
        // commitAllowingStateLoss lets this commit even after the host's state is saved.
        mFragmentManger.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // super.destroyItem is not called, so the fragment stays attached in the manager with its
        // view, only hidden.
        mFragmentManger.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }


}
