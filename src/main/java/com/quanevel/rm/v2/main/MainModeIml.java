/*
 * Model for the home screen that returns the two home requests as Observables from services
 * obtained through RETROFIT_SERVICE, taken from the model interface.
 */
package com.quanevel.rm.v2.main;

import com.quanevel.rm.api.CommonApi;
import com.quanevel.rm.api.SingleApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.v2.HomeMultipleItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class MainModeIml implements MainContract.MainModel {

  @Override
  public Observable<ApiResponseV2<List<HomeMultipleItem>>> getHomeHeadData() {
    // Header data is subscribed on the io scheduler.
    return RETROFIT_SERVICE.getApiService(CommonApi.class)
        .getHomeHeadDataV2()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<ApiResponse<List<HomeMultipleItem>>> getGoodItems(HashMap<String, Object> map) {
    // No scheduler is set for the goods page, so threading is left to the caller or the service's
    // configuration.
    return RETROFIT_SERVICE.getApiService(SingleApi.class)
        .getSingleGoodListV2(map);
  }
}
