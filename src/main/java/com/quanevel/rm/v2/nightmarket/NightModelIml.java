/*
 * Implements the night-market model by forwarding both requests to the RmMallApi service obtained
 * from RETROFIT_SERVICE and returning its Observables unchanged, with no caching, mapping or
 * threading added here.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.beans.beanv2.SingleGood;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class NightModelIml implements NightContract.NightModel {

    @Override
    public Observable<ApiResponseV2<List<PrimaryActivity>>> requestPrimaryDatas() {
        // RETROFIT_SERVICE is not declared in this class, so it comes through the implemented
        // NightModel contract.
        return RETROFIT_SERVICE
                .getApiService(RmMallApi.class)
                .requestPrimaryDatas()
                ;
    }

    @Override
    public Observable<ApiResponseV2<ListPageInfo<List<SingleGood>>> > requestNightItem(Map<String, Object> map) {
        // The query map is passed through as given, so the caller builds the paging and filter
        // parameters.
        return RETROFIT_SERVICE
                .getApiService(RmMallApi.class)
                .requestNightItems(map)
                ;
    }
}
