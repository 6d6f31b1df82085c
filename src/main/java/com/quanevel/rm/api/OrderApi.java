/*
 * Declares one form POST that links an order id, sent as a string, to an identity id, sent as an
 * integer.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Status;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    @FormUrlEncoded
    @POST("order-relationship")
    Observable<ApiResponse<Status>> addOrderRelationShip(@Field("identity_id") int identityId,
                                                         @Field("order_id") String orderId);
}
