/*
 * Supplies a batch's head sections by calling CommonApi through RETROFIT_SERVICE and returns the
 * Observable as it is, without subscribing to it or setting schedulers.
 */
package com.quanevel.rm.v2.home.home_first;

import com.quanevel.rm.api.CommonApi;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class HomeFirstModelIml implements HomeFirstContract.HomeFirstModel {
    @Override
    public Observable<ApiResponseV2<List<HomeHeadData>>> getHomeV2headData(String batch) {

        return RETROFIT_SERVICE.getApiService(CommonApi.class).getHomepageHeadData(batch);

    }
}
