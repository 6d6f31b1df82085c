/*
 * Shows the user's viewed-goods history as a list in a toolbar screen by overriding hooks of
 * CommonFragment_v4. getAdapter creates the ViewHistoryAdapter that the clear-all and per-item
 * delete handlers later use, so it must have run before initRecyclerViewAfter or a menu click
 * reaches mAdapter. Each list request adds single=1 to its parameters and unwraps the nested
 * history response into the flat ApiResponse list shape that getObservable must return. The
 * toolbar's clear item asks for confirmation before sending a delete request, and the adapter's
 * delete listener removes a single entry once the server reports success.
 */
package com.quanevel.rm.fragments.mine;

import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.home.ViewHistoryAdapter;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HistoryBean;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleGoodsHistoryFragment extends CommonFragment_v4<HistoryBean.ListBean.DataBean> {

    /**
     * Created in getAdapter and shared by the clear-all and per-item delete callbacks; it is null
     * until getAdapter has run.
     */
    private ViewHistoryAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return getlayoutResDefaultBarNoscroll();
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.my_viewhistory);
    }

    @Override
    protected void menuClick(MenuItem item) {
        // Base handling runs first; only the clear item is handled here.
        super.menuClick(item);
        if (item.getItemId() == R.id.clear) {
            new MaterialDialog.Builder(getActivity())
                    .content(R.string.content_clear_histroy)
                    .positiveText(R.string.label_confirm)
                    .positiveColorRes(R.color.color_logout_text)
                    .negativeColorRes(R.color.gray_79)
                    .negativeText(R.string.label_cancle)
                    .contentLineSpacing(1.2f)
                    .contentGravity(GravityEnum.CENTER)
                    .buttonsGravity(GravityEnum.CENTER)
                    .onAny((MaterialDialog dialog1, DialogAction which) -> {
                        // Only POSITIVE triggers the deletion; every other action falls into
                        // default, which just closes the dialog if it is still showing.
                        switch (which) {
                            default:
                                if (dialog1.isShowing()) {
                                    dialog1.dismiss();
                                }
                                break;
                            case POSITIVE:
                                // This request carries no parameters, whereas the per-item delete
                                // below sends an id.
                                HashMap<String, Object> param = new HashMap<>();
                                RetrofitService.getInstance().getApiService(UserApi.class)
                                        .deleteViewhistory(param)
                                        .compose(bindToLifecycle())
                                        .compose(RxSchedulers.io_main())
                                        .subscribe(info -> {
                                            // The local list is cleared only when the server
                                            // reports success; on failure nothing changes locally,
                                            // and errors go to ThrowConsumer.
                                            if (info.state) {
                                                mAdapter.clear();
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }, new ThrowConsumer(getContext()));
                                break;
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onItemClick(HistoryBean.ListBean.DataBean info, int position, View view) {
        // Opens the item's detail with "history" passed as the source tag.
        SkipActivityService.toBoxItemDetail(getActivity(), info.item_id, "history");
    }

    @Override
    protected void addParams(HashMap<String, Object> params) {
        super.addParams(params);
        // Added on top of whatever the base class puts into params.
        params.put("single", 1);
    }



    @Override
    protected void initDataAfter() {
        super.initDataAfter();
    }

    @Override
    protected void initRecyclerViewAfter() {
        super.initRecyclerViewAfter();
        // Per-item delete sends the entry's id and removes the row only after the server reports
        // success.
        mAdapter.setDeleteListener((goodsBean, position) -> {
            LogUtil.e("Start remove:  position" + position + "  id: " + goodsBean.id + "  size" + mAdapter.getAllData().size());
            Map<String, Object> params = new HashMap<>();
            params.put("id", goodsBean.id);
            RetrofitService.getInstance().getApiService(UserApi.class)
                    .deleteViewhistory(params)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.io_main())
                    .subscribe(info -> {
                        if (info.state) {
                            // The row is found again by object rather than by the position
                            // captured at click time, because earlier deletions or a reload may
                            // have shifted positions; an index of -1 means it is already gone, so
                            // nothing is removed.
                            int index = mAdapter.getAllData().indexOf(goodsBean);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // The list is redrawn even when the entry was no longer present.
                            mAdapter.notifyDataSetChanged();
                            LogUtil.e("SuccessdeletePosition:  " + position + "  size" + mAdapter.getAllData().size());
                        }
                    }, new ThrowConsumer(getContext()));
        });
    }

    @Override
    protected Observable<ApiResponse<List<HistoryBean.ListBean.DataBean>>> getObservable(HashMap<String, Object> pageParams) {

        // The history endpoint returns an ApiResponseV2 whose list sits at data.list.data; flatMap
        // unwraps it into the ApiResponse shape that this method must return.
        return RetrofitService.getInstance().getApiService(UserApi.class)
                .getUserViewHistory(pageParams)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ApiResponseV2<HistoryBean>, ObservableSource<ApiResponse<List<HistoryBean.ListBean.DataBean>>>>() {
                    @Override
                    public ObservableSource<ApiResponse<List<HistoryBean.ListBean.DataBean>>>
                    apply(ApiResponseV2<HistoryBean> listApiResponseV2) {
                        // For example, a response whose data.list is null fails this check and
                        // becomes an error rather than an empty page; a non-null inner list, even
                        // an empty one, is passed on.
                        if (listApiResponseV2 != null
                                && listApiResponseV2.data != null
                                && listApiResponseV2.data.list != null
                                && listApiResponseV2.data.list.data != null) {

                            List<HistoryBean.ListBean.DataBean> basePageInfoList = listApiResponseV2.data.list.data;
                            // Only data is copied into the new ApiResponse; no other field of the
                            // V2 response is carried over, so the result holds just the list.
                            ApiResponse<List<HistoryBean.ListBean.DataBean>> historyApiResponse = new ApiResponse<>();
                            historyApiResponse.data = basePageInfoList;
                            return Observable.just(historyApiResponse);
                        }
                        return Observable.error(new Throwable("暂无数据"));
                    }
                });
    }

    @Override
    protected RecyclerArrayAdapter<HistoryBean.ListBean.DataBean> getAdapter() {
        // Casts the host activity to BaseActivity, so attaching this fragment to any other
        // activity type throws ClassCastException here.
        mAdapter = new ViewHistoryAdapter((BaseActivity) getActivity());
        return mAdapter;
    }

    @Override
    protected int getToolbarMenuResId() {
        // Supplies the toolbar menu whose clear item menuClick reacts to.
        return R.menu.clear_all;
    }

    @Override
    protected boolean isFloatingActionButtonVisibility() {
        return false;
    }
}
