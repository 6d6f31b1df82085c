/*
 * Opens a search result screen for one keyword: start puts the keyword into the intent under
 * SEARCH_NAME, initDataAfter reads it back into mSearchName, and getAddFragment passes it to
 * SearchResultFragment.
 */
package com.quanevel.rm.activitys.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.common.BaseAddFragmentActivity;
import com.quanevel.rm.fragments.search.SearchResultFragment;

public class SearchResultActivity extends BaseAddFragmentActivity{
    public final static String SEARCH_NAME = "search_name";
    private String mSearchName;

    public static void start(Context context, String search_name) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_NAME, search_name);
        context.startActivity(intent);
    }

    @Override
    protected void initDataAfter() {
        mSearchName = getIntent().getStringExtra(SEARCH_NAME);
    }

    @Override
    protected Fragment getAddFragment() {
        // Relies on initDataAfter having already run; if it has not, mSearchName is still null
        // when passed on.
        return SearchResultFragment.getInstance(mSearchName);
    }
}
