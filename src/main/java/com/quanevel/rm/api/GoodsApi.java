/*
 * Retrofit calls for goods details from both the older items endpoint and the mall item info
 * endpoint, and for the guess-you-like list. The details come wrapped in ApiResponse, while the
 * list comes as a DatasWrapper of SingleGood inside ApiResponseV2.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.GoodsDetail;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.beans.beanv2.TBGoodsDetail;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GoodsApi {
    @GET("items")
    Observable<ApiResponse<GoodsDetail>> getGoodsDetail(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取ali商品详细
     */
    @GET("mall/api/item/info")
    Observable<ApiResponse<TBGoodsDetail>> getTBGoodsDetail(@QueryMap Map<String, Object> queryMap);


    /**
     * 获取猜心数据列表
     */
    @GET("mall/api/item/guessLike")
    Observable<ApiResponseV2<DatasWrapper<SingleGood>>> getGuessLike(@QueryMap Map<String, Object> queryMap);
}
