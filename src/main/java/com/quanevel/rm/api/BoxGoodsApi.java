/*
 * Retrofit calls for the goods box screens: categories, paged item lists, the banner-and-classes
 * header and a list of TBGoods. Every parameter goes through a QueryMap, so each map entry becomes
 * one query parameter.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseGenericBean;
import com.quanevel.rm.beans.BoxGoods;
import com.quanevel.rm.beans.BoxHead;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.beanv2.PrimaryCategory;
import com.quanevel.rm.beans.beanv2.TBGoods;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BoxGoodsApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped for this call.
     */
    @GET("/mall/api/item/categories")
    Observable<ApiResponse<List<PrimaryCategory>>> getCategoryList(@QueryMap Map<String, Object> queryMap);

    @GET("mall/api/item/list")
    Observable<BaseGenericBean<ListPageInfo<ArrayList<BoxGoods>>>> getBoxItemList(@QueryMap Map<String, Object> queryMap);

    @GET("mall/api/item/index")
    Observable<ApiResponse<BoxHead>> getBannerAndClassesList(@QueryMap Map<String, Object> queryMap);

    /**
    * 优选好物
    */
    @GET("mall/api/material/optional")
    Observable<ApiResponse<List<TBGoods>>> getTbItemList(@QueryMap Map<String, Object> queryMap);

}
