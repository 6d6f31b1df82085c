/*
 * Hosts the collection screen with three tabs, for single goods, collocations and articles, whose
 * titles come from getResStringArray. Tab fragments are created on first request and cached in
 * mFragments by position. The toolbar's edit and complete menu items switch cached tabs between
 * normal and delete mode through setMode. mFragments is created in initDataAfter, so getFragment
 * and setMode rely on that having run first.
 */
package com.quanevel.rm.fragments.collection;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.fragments.common.CommonToolBarTabTitleArrayVpFragment;
import com.quanevel.rm.listeners.OnModeChangeListener;

public class CollectionFragment extends CommonToolBarTabTitleArrayVpFragment {

    public static final int NORMAL_MODE = 0;
    public static final int DELETE_MODE = 1;
    /**
     * Keys are tab positions, so the same child instance is returned each time a tab is requested.
     */
    private SparseArray<Fragment> mFragments;

    public static CollectionFragment instance() {
        return new CollectionFragment();
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.my_collection);
    }

    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        mFragments = new SparseArray<>();
    }

    @Override
    protected void initTabLayout(SlidingTabLayout tabLayout) {
        super.initTabLayout(tabLayout);
        // The tab bar gets a white background, a black underline, a black indicator as wide as its
        // title, and equal tab widths.
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setIndicatorStyle(0);
        tabLayout.setIndicatorHeight(1f);
        tabLayout.setIndicatorWidthEqualTitle(true);
        tabLayout.setUnderlineColor(Color.BLACK);
        tabLayout.setIndicatorColor(Color.BLACK);
        tabLayout.setTabSpaceEqual(true);
    }

    @Override
    protected void menuClick(MenuItem item) {
        super.menuClick(item);
        // Base menu handling runs first; edit then enters delete mode and complete returns to
        // normal mode.
        switch (item.getItemId()) {
            case R.id.edit:
                setMode(DELETE_MODE);
                break;
            case R.id.commplete:
                setMode(NORMAL_MODE);
                break;
        }
    }


    @Override
    protected int[] getResStringArray() {
        return new int[]{
                R.string.collection_tab_single,
                R.string.collection_tab_collocation,
                R.string.collection_tab_school
        };
    }

    @Override
    protected Fragment getFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            // Position follows the order of getResStringArray: 0 is single goods, 1 is
            // collocations, 2 is articles.
            switch (position) {
                case 0:
                    fragment = new SingleGoodsCollectionFragment();
                    break;
                case 1:
                    fragment = new CollocationCollectionFragment();
                    break;
                case 2:
                    fragment = new ArticleCollectionFragment();
                    break;
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    private void setMode(int mode) {
        // Walks cache keys from 0 up to the cache size and casts each child to
        // OnModeChangeListener, which all three tab fragment classes implement.
        for (int i = 0; i < mFragments.size(); i++) {
            ((OnModeChangeListener) mFragments.get(i)).onModeChange(mode);
        }
        // Only one of the two menu items shows at a time: complete while deleting, edit otherwise.
        switch (mode) {
            case NORMAL_MODE:
                setMenuVisvbility(R.id.commplete, false);
                setMenuVisvbility(R.id.edit, true);
                break;
            case DELETE_MODE:
                setMenuVisvbility(R.id.commplete, true);
                setMenuVisvbility(R.id.edit, false);
                break;
        }
    }

    private void setMenuVisvbility(int id, boolean visiable) {
        MenuItem item = mToolbar.getMenu().findItem(id);
        // An id that is missing from the toolbar menu is skipped rather than failing.
        if (item != null) {
            item.setVisible(visiable);
        }
    }

    @Override
    protected int getToolBarMenuResId() {
        return R.menu.collection_menu;
    }

}
