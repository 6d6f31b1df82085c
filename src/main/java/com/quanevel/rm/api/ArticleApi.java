/*
 * Declares Retrofit calls for articles: paged lists built from query maps, article kinds, comments
 * and look-around data, plus posting a comment. Each method returns an RxJava Observable whose
 * reply is wrapped in ApiResponse, and no request is sent until that Observable is subscribed.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.beans.ArticleComment;
import com.quanevel.rm.beans.Kind;
import com.quanevel.rm.beans.LookBean;
import com.quanevel.rm.beans.Status;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ArticleApi {

    @GET("dress-school")
    Observable<ApiResponse<List<Article>>> getArticleList(@QueryMap Map<String, Object> queryMap);

    @GET("item-school")
    Observable<ApiResponse<List<Article>>> getArticleListByCateId(@QueryMap Map<String, Object> queryMap);

    /**
     * The Cache-Control header lets a cache answer this request with a stored copy up to 640000
     * seconds old, which is about 7.4 days.
     */
    @GET("school-kinds")
    @Headers("Cache-Control: public, max-age=640000")
    Observable<ApiResponse<List<Kind>>> getArticleKindList();

    @GET("article-comment")
    Observable<ApiResponse<ArticleComment>> getArticleReplay(@Query("school_id") int schoolId, @Query("page") int page);

    /**
     * FormUrlEncoded makes the three Field values travel as a form body.
     */
    @FormUrlEncoded
    @POST("article-comment")
    Observable<ApiResponse<Status>> addArticleComment(@Field("school_id") int schoolId, @Field("to_member_id") int toMemberId,
                                                      @Field("info") String info);


    /**
     * 获取看一看数据列表
     */
    @GET("mall/api/look/list")
    Observable<ApiResponse<List<LookBean>>> getLookDataList(@QueryMap Map<String, Object> queryMap);



}
