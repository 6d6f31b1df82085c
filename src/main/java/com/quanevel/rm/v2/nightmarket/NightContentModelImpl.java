/*
 * Implements the category list model by passing the request map straight to the RmMallApi
 * service's requestNightItems. No caching or conversion happens here.
 */
package com.quanevel.rm.v2.nightmarket;

import com.quanevel.rm.api.RmMallApi;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.SingleGood;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public class NightContentModelImpl implements NightContentContract.NightContentModel {
    @Override
    public Observable<ApiResponseV2<ListPageInfo<List<SingleGood>>>> requestNightItem(Map<String, Object> reqMap) {
        // RETROFIT_SERVICE is not declared in this class, so it is inherited through the BaseModel
        // interface.
        return RETROFIT_SERVICE.getApiService(RmMallApi.class).requestNightItems(reqMap);
    }
}
