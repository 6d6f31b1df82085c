/*
 * Asks RETROFIT_SERVICE for the RmMallApi service and returns its fetchCollocCates Observable for
 * the given map unchanged; no threading is applied here.
 */
package com.quanevel.rm.v2.displays;

import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.beans.beanv2.DatasWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class DisplayModelIml implements DisplayContract.DisplayModel {

    @Override
    public Observable<ApiResponseV2<DatasWrapper<CollocCate>>> fetchCollocCates(Map<String, Object> map) {
        RmMallApi rmMallApi = RETROFIT_SERVICE.getApiService(RmMallApi.class);
        return rmMallApi.fetchCollocCates(map);
    }
}
