/*
 * Shows a grid of mall goods that match a search term, with four sort tabs. getInstance stores the
 * term in the fragment arguments, and onCreateView reads it back before the base class builds the
 * view. initViewAfter wires the search bar and the cancel label, both of which close the hosting
 * activity, and reads a priority flag from shared preferences. addParams puts the chosen sort key,
 * the term and that flag into the request parameters, and getObservable sends them to the mall
 * search endpoint.
 */
package com.quanevel.rm.fragments.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.search.SearchResutlAdapter;
import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.SearchSingleGood;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.fragments.common.CommonSortFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;
import com.quanevel.rm.views.ruomei.NMTextView;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果展示Fragment界面
 */

public class SearchResultFragment extends CommonSortFragment_v4<SearchSingleGood> {

    public static final String SEARCH_NAME = "good_name";
    /**
     * Request parameter key under which the flag read in initViewAfter is sent.
     */
    private final String PRIORITY = "priority";

    private String mSearchName;
    private NMTextView tvSearchTitle;
    private NMTextView topCenterText;
    private int priorityValue;

    public static SearchResultFragment getInstance(String search) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_NAME, search);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the term stays null, and addParams then puts null under "search".
            mSearchName = bundle.getString(SEARCH_NAME);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        mSortView.setNoBottomLine(true);
        RelativeLayout layoutSearch = (RelativeLayout) view.findViewById(R.id.lt_topsearch);
        TextView tvSearchCancle = (TextView) view.findViewById(R.id.tv_search_cancle);
        tvSearchTitle = (NMTextView) view.findViewById(R.id.tv_searchview);
        topCenterText = (NMTextView) view.findViewById(R.id.tv_searchview);
        layoutSearch.setOnClickListener(v -> getActivity().finish());
        tvSearchCancle.setOnClickListener(v -> getActivity().finish());
        // Read once while the views are set up, so later preference changes do not reach requests
        // until this runs again.
        priorityValue = RMSharedPreference.getInstance().getPriorityflag();

    }


    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        // An empty or null term leaves the title text as the layout defines it.
        if (!TextUtils.isEmpty(mSearchName)) {
            tvSearchTitle.setText(mSearchName);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_result_fragment;
    }

    @Override
    protected int[] getSortResId() {
        // Labels pair by index with the keys from getSrotStrArr, so both arrays must keep the same
        // order and length.
        return new int[]{
                R.string.label_sort_recommoned
                , R.string.label_box_sort_new
                , R.string.label_sort_scale
                , R.string.label_box_sort_price_low
        };
    }

    @Override
    protected String[] getSrotStrArr() {
        return new String[]{
                ""
                , "new"
                , "hot"
                , "price_asc"
        };
    }

    @Override
    protected void onItemClick(SearchSingleGood data, int position, View view) {
        super.onItemClick(data, position, view);
        // Opens the detail screen for the tapped good and passes "search" as the source tag.
        SkipActivityService.toBoxItemDetail(getActivity(), data.id, "search");
    }

    @Override
    protected void addParams(HashMap<String, Object> hashMap, String sortItemName) {
        super.addParams(hashMap, sortItemName);
        if (!TextUtils.isEmpty(sortItemName))
            hashMap.put("sort", sortItemName);
        hashMap.put("search", mSearchName);
        hashMap.put(PRIORITY, priorityValue);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getDefaultGridLayoutManager();
    }

    @Override
    protected Observable<ApiResponse<List<SearchSingleGood>>> getObservable(HashMap<String, Object> param) {
        return RetrofitService.getInstance()
                .getApiService(RmMallApi.class)
                .searchMallGoods(param);
    }

    @Override
    protected RecyclerArrayAdapter<SearchSingleGood> getAdapter() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        return new SearchResutlAdapter((BaseActivity) getActivity());
    }

    @Override
    protected int getEmptyViewResId() {
        return R.layout.empty_search_result;
    }
}
