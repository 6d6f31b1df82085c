/*
 * Fulfils the model role by passing the parameter map unchanged to the fetchCollocItems endpoint
 * of the RmMallApi service from RETROFIT_SERVICE, returning its Observable without subscribing or
 * changing schedulers.
 */
package com.quanevel.rm.v2.displays.content;

import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.beanv2.DisconItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class DisplayConModelIml implements DisplayConContract.DisplayConModel {

    @Override
    public Observable<ApiResponseV2<DatasWrapper<DisconItem>>> fetchCollactions(Map<String, Object> params) {
        return RETROFIT_SERVICE.getApiService(RmMallApi.class).fetchCollocItems(params);
    }

}
