/*
 * Retrofit calls for mall features: home navigation tabs, search and its keyword suggestions,
 * relevance categories and items, seckill lists and tabs, reminders, notices and the night fair
 * lists. Several paths are declared twice with different parameters or reply types, so the method
 * a caller chooses decides how the reply is parsed.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.ListPageInfo;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.CollocCate;
import com.quanevel.rm.beans.beanv2.DatasWrapper;
import com.quanevel.rm.beans.beanv2.DisconItem;
import com.quanevel.rm.beans.beanv2.OrderMsgEntity;
import com.quanevel.rm.beans.beanv2.PrimaryActivity;
import com.quanevel.rm.beans.beanv2.SearchSingleGood;
import com.quanevel.rm.beans.beanv2.SeckillGoodsWrapper;
import com.quanevel.rm.beans.beanv2.SeckillTab;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.beans.beanv2.TabBeanWrapper;
import com.quanevel.rm.net.EmptyBody;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each method returns an Observable. Subscribing sends the request, then emits the parsed wrapper
 * once or signals an error.
 */
public interface RmMallApi {

    /**
     * These constants spell out the notice, relevance category and relevance item paths, but the
     * annotations below carry their own literal paths and do not read these fields.
     */
    String NOTIFY_MSG_LISTS = "mall/api/message/list";
    String COLLOC_CATE = "mall/api/relevance/cate";
    String COLLOC_ITEMS = "mall/api/relevance/item";

    /**
    * 首页导航tab
    */
    String HOME_NAVGATION_LIST = "mall/api/main/navigationList";

    /**
     * 今日热搜
     */
    String SECKILL_LIST = "mall/api/seckill/list";

    /**
    * 预约提醒
    */
    String SUBSCRIBLE_REMIND = "mall/api/seckill/addMessage";

    /**
     * This overload takes a query map, and its twin below calls the same path with no query
     * parameters.
     */
    @GET("mall/api/main/navigationList")
    Observable<ApiResponseV2<TabBeanWrapper>> getNavgationList(@QueryMap Map<String, Object> queryMap);
    /**
     * Both overloads return TabBeanWrapper inside ApiResponseV2, so one handler can process either
     * reply.
     */
    @GET("mall/api/main/navigationList")
    Observable<ApiResponseV2<TabBeanWrapper>> getNavgationList();
    /**
     * 首页第一个tab中的75排list
     */
    @GET("mall/api/search/list")
    Observable<ApiResponse<List<SearchSingleGood>>> searchMallGoods(@QueryMap Map<String, Object> queryMap);

    /**
     * 拼白页面list
     * url=/mall/api/relevance/item
     */
    @GET("mall/api/relevance/item")
    Observable<ApiResponseV2<DatasWrapper<DisconItem>>> fetchCollocItems(@QueryMap Map<String, Object> queryMap);

    /**
     * The seckill list path is declared twice: this method parses the reply as SeckillGoodsWrapper
     * and getSeckillTab parses it as SeckillTab, so the caller picks the shape by choosing the
     * method.
     */
    @GET("mall/api/seckill/list")
    Observable<ApiResponse<SeckillGoodsWrapper>> getSeckillList(@QueryMap Map<String, Object> queryMap);
    /**
     * 拼白页面请求种类
     * url=/mall/api/relevance/cate
     */
    @GET("mall/api/relevance/cate")
    Observable<ApiResponseV2<DatasWrapper<CollocCate>>>  fetchCollocCates(@QueryMap Map<String, Object> queryMap);
    /**
     * 拼白页面请求种类
     * url=/mall/api/relevance/cate
     */
    @GET("mall/api/relevance/cate")
    Observable<ApiResponseV2<DatasWrapper<CollocCate>>>  fetchCollocCates();



    /**
     * 通知查看消息，获取接口
     * @param queryMap
     * @return url=/mall/api/message/list&page=2&status=1&num=2
     */
    @GET("mall/api/message/list")
    Observable<ApiResponseV2<List<OrderMsgEntity>>> getNotifyDetailLists(@QueryMap Map<String, Object> queryMap);





    /**
     *  今日热搜tab
     *  参数--type参数为0查询全部
     */
    @GET("mall/api/seckill/list")
    Observable<ApiResponse<SeckillTab>> getSeckillTab(@QueryMap Map<String, Object> queryMap);


    /**
     * 获取品牌轮播列表
     */
    @GET("mall/api/nightFair/cateList")
    Observable<ApiResponseV2<List<PrimaryActivity>>> requestPrimaryDatas();

    /**
     * 获取特点页面list
     * url=/mall/api/nightFair/itemList
     */
    @GET("mall/api/nightFair/itemList")
    Observable<ApiResponseV2<ListPageInfo<List<SingleGood>>>> requestNightItems(@QueryMap Map<String, Object> queryMap);

    /**
     * 发送提醒，订阅点击，喜欢和不喜欢点击
     *
     */
    @FormUrlEncoded
    @POST("mall/api/seckill/addMessage")
    Observable<ApiResponseV2<EmptyBody>>   subscribleRemind(@FieldMap Map<String, Object> queryMap);

    /**
     * 搜索获取关键字
     */
    @GET("mall/api/search/name")
    Observable<ApiResponseV2<List<SearchWord>>> searchAssocianltion(@QueryMap Map<String, Object> queryMap);
}
