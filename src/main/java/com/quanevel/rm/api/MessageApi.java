/*
 * Retrofit calls for try-on messages: fetching a list, posting one as a form and getting a message
 * token. Every reply is wrapped in ApiResponseV2, and each call runs only when its Observable is
 * subscribed.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.beans.beanv2.MsgToken;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Posted values travel in a FieldMap form body, while the fetch sends its values as a QueryMap.
 */
public interface MessageApi {

    /**
     * 留言列表
     */
    @GET("mall/api/tryOn/get")
    Observable<ApiResponseV2<List<MessageEntity>>> fetchMessage(@QueryMap Map<String, Object> queryMap);

    /**
     * 提交留言
     */
    @FormUrlEncoded
    @POST("mall/api/tryOn/post")
    Observable<ApiResponseV2<MessageEntity>>  postMessage(@FieldMap Map<String, Object> queryMap);

    /**
     * 获取留言token
     */
    @GET("mall/api/tryOn/getTryOnToken")
    Observable<ApiResponseV2<MsgToken>>  getMessageToken();


}
