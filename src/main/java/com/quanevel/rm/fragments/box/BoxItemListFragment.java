/*
 * Shows a sortable grid of box goods for one category or one activity, using the ids and title
 * that instance puts into the arguments. addParams builds the request map from the chosen sort and
 * either aid or type. getObservable fetches the list on an IO thread and drops empty or failed
 * responses after telling the adapter. It rewraps the remaining responses as the ApiResponse the
 * base class expects. Tapping an item opens its detail screen with a source tag built from the
 * same ids.
 */
package com.quanevel.rm.fragments.box;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.home.BoxGoodsAdapter;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseGenericBean;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.fragments.common.CommonSortFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxItemListFragment extends CommonSortFragment_v4<BoxGoods> {
    public static final String KEY_ID = "key_id";
    public static final String KEY_AID = "key_aid";
    public static final String KEY_NAME = "key_name";
    private String mName;
    private int mId;
    private int mAid;

    /**
     * Category-only entry point: aid 0 makes addParams send type=id.
     */
    public static BoxItemListFragment instance(int id, String name) {
        return instance(id, name, 0);
    }

    public static BoxItemListFragment instance(int id, String name, int aid) {
        BoxItemListFragment fragment = new BoxItemListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putInt(KEY_AID, aid);
        args.putString(KEY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0, which later code treats as not set.
            mId = bundle.getInt(KEY_ID, 0);
            mAid = bundle.getInt(KEY_AID, 0);
            mName = bundle.getString(KEY_NAME);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getTitle() {
        // Falls back to an empty title when no name was given.
        return TextUtils.isEmpty(mName) ? "" : mName;
    }

    @Override
    protected int getToolbarMenuResId() {
        return super.getToolbarMenuResId();
    }

    @Override
    protected void menuClick(MenuItem item) {
        item.getItemId();
    }

    @Override
    protected void onItemClick(BoxGoods bean, int position, View view) {
        super.onItemClick(bean, position, view);
        // mId is checked before mAid here, while addParams checks mAid first. With id 12 the tag
        // is "single_12"; with only aid 5 it is "active_5"; with neither, no tag is passed.
        if (mId != 0) {
            SkipActivityService.toBoxItemDetail(getActivity(), bean.id, "single_" + mId);
        } else if (mAid != 0) {
            SkipActivityService.toBoxItemDetail(getActivity(), bean.id, "active_" + mAid);
        } else {
            SkipActivityService.toBoxItemDetail(getActivity(), bean.id);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return super.getDefaultGridLayoutManager();
    }

    @Override
    protected void sortItemClick(String sort, int position) {
        addUmengEvent();
    }

    private void addUmengEvent() {
    }

    @Override
    protected int[] getSortResId() {
        return new int[]{
                R.string.label_sort_recommoned,
                R.string.label_sort_new,
                R.string.label_sort_scale,
                R.string.label_box_sort_price_high
        };
    }

    @Override
    protected String[] getSrotStrArr() {
        // Matches getSortResId by index; the empty first value adds no sort key in addParams.
        return new String[]{
                "",
                "new",
                "hot",
                "price_asc"
        };
    }


    @Override
    protected void addParams(HashMap<String, Object> map, String sort) {
        super.addParams(map, sort);
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }

        // When mAid is 0, type is always sent, even if mId is also 0; instance(3, "x") gives
        // type=3.
        if (mAid != 0) {
            map.put("aid", mAid);//活动
        } else {
            map.put("type", mId);//分类
        }
    }

    @Override
    protected RecyclerArrayAdapter<BoxGoods> getAdapter() {
        return new BoxGoodsAdapter((BaseActivity) (getActivity()));
    }

    @Override
    protected Observable<ApiResponse<List<BoxGoods>>> getObservable(HashMap<String, Object> map) {
        // The call is subscribed on the IO scheduler and observed on the main thread, so the
        // filter below, which touches mAdapter, runs on the main thread. bindToLifecycle ties the
        // stream to the fragment's lifecycle.
        return RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getBoxItemList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .filter(new Predicate<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>>() {
                    @Override
                    public boolean test(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> rbox) throws Exception {
                        // A response passes only when state is true and its page holds a non-empty
                        // list; anything else calls addNull on the adapter and emits nothing
                        // further.
                        if (rbox.state && rbox.data != null
                                && rbox.data.data != null && !rbox.data.data.isEmpty()) {
                            return true;
                        } else {
                            mAdapter.addNull();
                            return false;
                        }
                    }
                })
                .flatMap(new Function<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>, ObservableSource<ApiResponse<List<BoxGoods>>>>() {
                    @Override
                    public Observable<ApiResponse<List<BoxGoods>>> apply(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> rbox) throws Exception {
                        ApiResponse<List<BoxGoods>> apiResponse = new ApiResponse<List<BoxGoods>>();
                        // Only data is set on the new ApiResponse; its other fields keep their
                        // defaults.
                        apiResponse.data = rbox.data.data;
                        return Observable.just(apiResponse);
                    }
                });
    }
}
