/*
 * Holds generic Retrofit calls that take their path at run time and return the raw body as a
 * String, plus calls for the home-page header. Four of the header calls share the HOMEV2_HEAD_DATA
 * path. They differ only in whether they send batch and in the item type that the reply is parsed
 * into.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Theme;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HomeHeadData;
import com.quanevel.rm.v2.HomeMultipleItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CommonApi {
    //获取数据
    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> queryMap);

    //删除数据
    @DELETE("{url}")
    Observable<String> delete(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, Object> queryMap);


    //上传数据,FormUrlEncoded 表示使用 Form 表单上传数据
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, Object> queryMap);


    /**
     * Fields in an interface are implicitly public static final, so this is a compile-time
     * constant that the GET annotations below can use.
     */
    String HOMEV2_HEAD_DATA = "mall/api/main/index";

    /**
     * type is sent as one query parameter, and Retrofit leaves the parameter out when type is
     * null.
     */
    @GET("theme")
    Observable<ApiResponse<List<Theme>>> getThemeList(@Query("type") String type);

    /**
     * 加载h5页面头部banner和分类数据
     */
    @GET(HOMEV2_HEAD_DATA)
    Observable<ApiResponseV2<List<HomeHeadData>>> getHomepageHeadData(@Query("batch") String batch);

    /**
     * 功能：获取首页的顶部信息，包含1：banner图信息列表；2：第一排的固定的icon位信息；3：标题信息，“9块9 超值购”和“自远方来/自远方来单品选购”4：第一个coupon位信息列表
     */
    @GET(HOMEV2_HEAD_DATA)
    Observable<ApiResponseV2<List<HomeHeadData>>> getHomeHeadData();


    /**
     * Sends the same request as getHomeHeadData under another name, and both parse the reply into
     * HomeHeadData.
     */
    @GET(HOMEV2_HEAD_DATA)
    Observable<ApiResponseV2<List<HomeHeadData>>> getHomeV2HeadData();
    /**
     * 接口功能：获取首页的顶部信息，包含1：banner图信息列表；2：第一排的固定的icon位信息；3：标题信息，“9块9 超值购”和“自远方来/自远方来单品选购”4：第一个coupon位信息列表
     */
    @GET(HOMEV2_HEAD_DATA)
    Observable<ApiResponseV2<List<HomeMultipleItem>>> getHomeHeadDataV2();






}
