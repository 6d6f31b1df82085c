/*
 * Builds the classroom screen as tabs, one for each Kind returned by getArticleKindList. Each tab
 * is titled by its Kind's title and filled with an ArticleItemFragment for that kind's id and
 * title.
 */
package com.quanevel.rm.fragments.classroom;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevel.rm.R;
import com.quanevel.rm.api.ArticleApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Kind;
import com.quanevel.rm.fragments.common.CommonToolBarTabVpFragment;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.AppHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

public class ClassRoomFragment extends CommonToolBarTabVpFragment<Kind> {

    String[] tabTitles = {
            "最热",
            "型男改造",
            "发型",
            "撩妹",
            "搭配",
            "潮流"
    };

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.page_classroom);
    }

    @Override
    protected void initListenerAfter() {
        super.initListenerAfter();
        // Clearing the icon after super.initListenerAfter runs makes this the last navigation icon
        // setting applied.
        mToolbar.setNavigationIcon(null);
    }

    @Override
    protected void initTabLayout(SlidingTabLayout tabLayout) {
    }

    @Override
    protected String getTabTitle(int position, List list) {
        // Titles come from the loaded kinds in mDatas, not from the list argument, so position
        // must index into the fetched kinds.
        return mDatas.get(position).title;
    }

    @Override
    protected Observable<ApiResponse<List<Kind>>> getObservable(HashMap map) {
        return RetrofitService.getInstance().getApiService(ArticleApi.class)
                .getArticleKindList();
    }

    @Override
    protected Fragment getFragment(int position) {
        // An analytics event with the tab title is logged every time a tab's fragment is built
        // here.
        AppHelper.addEvent(getContext(), "school_list", mDatas.get(position).title);
        return ArticleItemFragment.getInstance(mDatas.get(position).kind_id, mDatas.get(position).title);
    }
}
