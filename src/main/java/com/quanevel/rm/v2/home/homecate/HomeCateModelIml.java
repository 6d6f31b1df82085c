/*
 * Supplies the network observables for this category page. loadItemDatas fetches the box item list
 * on the IO scheduler, keeps only successful non-empty pages and repackages the list as an
 * ApiResponse. getHomeSubheadData returns the homepage head request for a batch id as it is.
 */
package com.quanevel.rm.v2.home.homecate;

import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.api.CommonApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseGenericBean;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCateModelIml implements HomeCateContract.HomeCateModel {

    @Override
    public Observable<ApiResponse<List<BoxGoods>>> loadItemDatas(Map<String, Object> params) {
        return RETROFIT_SERVICE.getApiService(BoxGoodsApi.class)
                .getBoxItemList(params)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>>() {
                    @Override
                    public boolean test(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> bean) throws Exception {
                        // A failed response or an empty or null page passes nothing on, so the
                        // stream completes without emitting.
                        return bean.state && bean.data != null &&
                                bean.data.data != null && !bean.data.data.isEmpty();
                    }
                })
                .flatMap(new Function<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>,
                        ObservableSource<ApiResponse<List<BoxGoods>>>>() {
                    @Override
                    public Observable<ApiResponse<List<BoxGoods>>> apply(BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>> bean) throws Exception {
                        ApiResponse<List<BoxGoods>> result = new ApiResponse<>();
                        // Only the item list is carried into the new ApiResponse; no other field
                        // of it is set here.
                        result.data = bean.data.data;
                        return Observable.just(result);
                    }
                });
    }

    @Override
    public Observable<ApiResponseV2<List<HomeHeadData>>> getHomeSubheadData(String batchId) {
        // No scheduler is applied here; the caller chooses threading, and the presenter applies
        // io_main.
        return RETROFIT_SERVICE.getApiService(CommonApi.class)
                .getHomepageHeadData(batchId);
    }
}
