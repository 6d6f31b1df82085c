/*
 * Shows one category's articles inside a classroom tab, fetched from ArticleApi and filtered by
 * the kind passed to getInstance. The kind and title travel as fragment arguments and are copied
 * into fields in onCreateView. addParams then adds the kind to each request, and the title labels
 * the analytics event on click. The remaining overrides supply CommonFragment_v4 with the request,
 * the adapter, a slide-in animation, item spacing and a blank header view.
 */
package com.quanevel.rm.fragments.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.article.ArticleAdapter;
import com.quanevel.rm.api.ArticleApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.material.decoration.CommonItemDecoration;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class ArticleItemFragment extends CommonFragment_v4<Article> {

    private String mKind;
    private ArticleAdapter mAdapter;
    private String mTitle;
    private View mHeadSpaceView;

    /**
     * Kind and title go into the argument bundle rather than a constructor, so the system restores
     * them if it recreates the fragment.
     */
    public static ArticleItemFragment getInstance(String kind, String title) {
        ArticleItemFragment fragment = new ArticleItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kind", kind);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean lazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadingViibility() {
        return true;
    }

    @Override
    protected boolean isFloatingActionButtonVisibility() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before super.onCreateView, so mKind and mTitle are set by the time
        // the base view setup runs. A fragment not built through getInstance has no bundle here,
        // and getArguments() returns null.
        Bundle arguments = getArguments();
        mKind = arguments.getString("kind");
        mTitle = arguments.getString("title");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViewAfter(View rootView) {
        super.initViewAfter(rootView);
        // The header is a blank Space as wide as the list and dp_16 pixels tall, returned by
        // getHeadView to leave a gap above the first article. It is built from the parent
        // fragment's activity, so this fragment must be hosted inside another fragment.
        mHeadSpaceView = new Space(getParentFragment().getActivity());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_16));
        mHeadSpaceView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutResIdByNoToolBarNoLeftAndRightPaddingFrameLayout();
    }


    @Override
    protected void addParams(HashMap<String, Object> map) {
        super.addParams(map);
        // This override adds only the category id on top of whatever the base class puts in the
        // map.
        map.put("kind", mKind);
    }

    @Override
    protected Observable<ApiResponse<List<Article>>> getObservable(HashMap<String, Object> map) {
        return RetrofitService.getInstance().getApiService(ArticleApi.class).getArticleList(map);
    }

    @Override
    protected RecyclerArrayAdapter<Article> getAdapter() {
        // The adapter is kept in mAdapter so onItemClick can refresh it after changing a click
        // count.
        return mAdapter = new ArticleAdapter((BaseActivity) getParentFragment().getActivity());
    }

    @Override
    protected void onItemClick(Article article, int position, View view) {
        // The click count is raised locally and the whole list redrawn, so the new count shows
        // before the article's web page opens.
        article.clickCount++;
        mAdapter.notifyDataSetChanged();
        // The event records this tab's title as its classify value.
        AppHelper.addEvent(getActivity(), "school_detail", "from", "列表", "classify", mTitle);
        LogUtil.e("----zyh-link-> " + article.link);
        SkipActivityService.toWebActivity(getActivity(), article.link);
    }

    @Override
    protected AnimationAdapter getAdapterAnimator(RecyclerView.Adapter adapter) {
        return new SlideInBottomAnimationAdapter(adapter);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new CommonItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16), 0, true);
    }

    @Override
    protected View getHeadView() {
        return mHeadSpaceView;
    }
}
