/*
 * Fetches a list from the subclass's observable and turns it into tabs: each element gets a title
 * from getTabTitle and the titles go to initViewPager. reflushData rebuilds mParams through
 * adddParams, shows the loading view, and hides it on success, on error via ThrowConsumer, or when
 * no observable is supplied. An empty or missing result shows a no-data snackbar and leaves the
 * existing tabs as they are.
 */
package com.quanevel.rm.fragments.common;

import android.view.View;

import com.quanevel.rm.R;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.views.LoadingView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带ToolBar的Tablayout+ViewPager的封装类
 *
 */

public abstract class CommonToolBarTabVpFragment<T> extends BaseToolBarTabFragment {
    /**
     * Holds the list behind the current tabs; it is replaced only when a non-empty response
     * arrives.
     */
    protected List<T> mDatas;
    /**
     * Rebuilt from scratch on every reflushData call.
     */
    protected HashMap<String, Object> mParams;
    private LoadingView mLoadingView;

    @Override
    protected void initViewAfter(View view) {
        super.initViewAfter(view);
        mLoadingView = (LoadingView) view.findViewById(R.id.loadingView);
    }

    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        mParams = new HashMap<>();
        mDatas = new ArrayList<>();
    }

    @Override
    public void reflushData() {
        mParams.clear();
        adddParams(mParams);
        if (mLoadingView != null) {
            mLoadingView.show();
        }
        Observable<ApiResponse<List<T>>> obersvable = getObservable(mParams);
        // A null observable means nothing to load, so the loading view is hidden and no request is
        // made.
        if (obersvable == null) {
            if (mLoadingView != null) {
                mLoadingView.hide();
            }
            return;
        }
        obersvable
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse<List<T>>>() {
                    @Override
                    public void accept(ApiResponse<List<T>> response) {
                        if (mLoadingView != null) {
                            mLoadingView.hide();
                        }
                        // Null responses, null data and empty lists are all reported the same way,
                        // with a no-data snackbar, and the pager is not rebuilt.
                        if (response == null || response.data == null || response.data.isEmpty()) {
                            showMessageBySnackbar(R.string.label_no_data, mFloatingActionButton);
                        } else {
                            setViewPager(response.data);
                        }
                    }
                }, new ThrowConsumer(getContext(), mFloatingActionButton, mLoadingView));
    }


    protected abstract Observable<ApiResponse<List<T>>> getObservable(HashMap<String, Object> params);

    protected void adddParams(HashMap<String, Object> params) {

    }

    /**
     * 动态设置ViewPager
     *
     * @param datas Tab对应的数据
     */
    private void setViewPager(List<T> datas) {
        // Creates one tab per element, titled by getTabTitle; for example, three items give tabs
        // at positions 0, 1 and 2.
        mDatas = datas;
        List<CharSequence> tabTitleList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            tabTitleList.add(getTabTitle(i, mDatas));
        }
        initViewPager(tabTitleList);
    }


    /**
     * 获取Tab条目的标题
     */
    protected abstract String getTabTitle(int postion, List<T> datas);
}
