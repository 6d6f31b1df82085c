/*
 * Retrofit calls for app-level data: a form POST that returns a list of QiNiu objects, and three
 * reads of the system path.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.App;
import com.quanevel.rm.beans.QiNiu;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SystemApi {
    @FormUrlEncoded
    @POST("qiniu-token")
    Observable<ApiResponse<List<QiNiu>>> getQiNiuToken(@FieldMap Map<String, Object> queryMap);

    @GET("system")
    Observable<ApiResponse<App>> getApp();

    /**
     * Returns the raw ResponseBody without conversion, so the caller must read and close it. The
     * overloaded getApp sends the same token but parses the reply as ApiResponse.
     */
    @GET("system")
    Observable<ResponseBody> getApp2(@Query("android_token") String token);

    @GET("system")
    Observable<ApiResponse<App>> getApp(@Query("android_token") String token);
}
