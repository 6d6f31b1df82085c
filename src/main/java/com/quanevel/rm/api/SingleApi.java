/*
 * Retrofit calls for single-goods pages: the main item list in two reply shapes, the older single,
 * recommended, campaign and trend lists, filter conditions, a category banner and the category
 * tabs. Parameters go through a QueryMap, except in the calls that take none.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.ChoiceKind;
import com.quanevel.rm.beans.ConditionDetails;
import com.quanevel.rm.beans.Goods;
import com.quanevel.rm.beans.GoodsList;
import com.quanevel.rm.beans.beanv2.Category;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.beans.beanv2.SingleTopBanner;
import com.quanevel.rm.v2.HomeMultipleItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface SingleApi {
    /**
     * Shares its path with getSingleGoodListV2, but this method parses items as SingleGood while
     * the V2 method parses them as HomeMultipleItem.
     */
    @GET("mall/api/main/items")
    Observable<ApiResponse<List<SingleGood>>> getSingleGoodList(@QueryMap Map<String, Object> queryMap);
    /**
     * 第二页面开始，使用这个接口
     */
    @GET("mall/api/main/items")
    Observable<ApiResponse<List<HomeMultipleItem>>> getSingleGoodListV2(@QueryMap Map<String, Object> queryMap);

    @GET("single-product")
    Observable<ApiResponse<List<Goods>>> getSingeleGoods(@QueryMap Map<String, Object> queryMap);

    @GET("tuijian-product")
    Observable<ApiResponse<List<Goods>>> getRecommendSingleGoods(@QueryMap Map<String, Object> queryMap);

    /**
     * The Cache-Control header allows a cached copy up to 640000 seconds old, about 7.4 days, to
     * answer this request.
     */
    @Headers("Cache-Control: public, max-age=640000")
    @GET("select-condition")
    Observable<ApiResponse<List<ConditionDetails>>> getTab(@QueryMap Map<String, Object> queryMap);

    @GET("campaign")
    Observable<ApiResponse<ChoiceKind>> getCampaignGoods(@QueryMap Map<String, Object> queryMap);

    /**
     * Takes no parameters and returns a single GoodsList object rather than a List.
     */
    @GET("trend")
    Observable<ApiResponse<GoodsList>> getTrendGoods();

    /**
     * 选择分类的banner
     * @param queryMap
     * @return
     */
    @GET("mall/api/cate/banner")
    Observable<ApiResponse<SingleTopBanner>> getSingleTopBanner(@QueryMap Map<String, Object> queryMap);

    /**
     * 尖货页面的tab
     * @return
     */
    @GET("mall/api/item/cates")
    Observable<ApiResponse<List<Category>>> getCategories();
}
