/*
 * Retrofit calls for the user's saved items: lists of saved goods, matches, hair styles and
 * articles, plus adding and removing each kind. Adds go as form-encoded POSTs and removals as
 * DELETEs with the id in the query string, on the same path as the matching list. A separate group
 * under mall/api/item/like lists liked goods and toggles a like.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.beans.Collection;
import com.quanevel.rm.beans.Collocation;
import com.quanevel.rm.beans.Goods;
import com.quanevel.rm.beans.HairList;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.SingleGood;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CollectionApi {

    /**
     * Each entry of queryMap becomes one query parameter, and an empty map sends none.
     */
    @GET("items-save")
    Observable<ApiResponse<List<Goods>>> getGoodsCollectionList(@QueryMap Map<String, Object> queryMap);

    /**
     * 获取收藏搭配
     */
    @GET("match-save")
    Observable<ApiResponse<List<Collocation>>> getCollocationCollectionList(@QueryMap Map<String, Object> queryMap);

    /**
     * The reply here is a single HairList object rather than a list, unlike the other saved-item
     * reads.
     */
    @GET("hair-save")
    Observable<ApiResponse<HairList>> getHairCollectionLis(@QueryMap Map<String, Object> queryMap);

    @GET("school-save")
    Observable<ApiResponse<List<Article>>> getArticleCollectionLis(@QueryMap Map<String, Object> queryMap);

    /**
     * Each add shares its path with the matching GET list and DELETE, so the HTTP method alone
     * selects the action on the server.
     */
    @FormUrlEncoded
    @POST("match-save")
    Observable<ApiResponse<Collection>> addCollocationCollection(@Field("collocation_id") int collocationId);

    @FormUrlEncoded
    @POST("items-save")
    Observable<ApiResponse<Collection>> addGoodsCollection(@Field("item_id") int itemId);

    @FormUrlEncoded
    @POST("hair-save")
    Observable<ApiResponse<Collection>> addHairCollection(@Field("hair_id") int hairId);

    @FormUrlEncoded
    @POST("school-save")
    Observable<ApiResponse<Collection>> addArticleCollection(@Field("schoolId") int schoolId);




    /**
     * The id is sent as a Query parameter because these DELETE calls carry no body.
     */
    @DELETE("match-save")
    Observable<ApiResponse<Collection>> deleteCollocationCollection(@Query("collocation_id") int collocationId);

    /**
     * Removes one saved goods item by item_id, and the reply is the same Collection type that the
     * add returns.
     */
    @DELETE("items-save")
    Observable<ApiResponse<Collection>> deleteGoodsCollection(@Query("item_id") int itemId);

    @DELETE("hair-save")
    Observable<ApiResponse<Collection>> deleteHairCollection(@Query("hair_id") int hairId);

    @DELETE("school-save")
    Observable<ApiResponse<Collection>> deleteArticleCollection(@Query("schoolId") int schoolId);

    /**
     * 加入/取消喜欢
     */
    @FormUrlEncoded
    @POST("mall/api/item/like")
    Observable<ApiResponseV2<String>> deleCollectionSingleGood(@FieldMap Map<String, Object> queryMap);

    /**
     * 添加看一看的喜欢
     */
    @FormUrlEncoded
    @POST("zan-haokan")
    Observable<ApiResponse<Collection>> addLookGoodCollection(@Field("haokanme_id") int haokanmeId);

    /**
     * 新接口--收藏列表
     */
    @GET("mall/api/item/like")
    Observable<ApiResponse<List<SingleGood>>> getCollectionGoodsList(@QueryMap Map<String, Object> queryMap);



}
