/*
 * Holds request paths for goods filtering, categories, recommendations, trends, banners and
 * listings. The older entries are bare words, while the newer ones sit under mall/api.
 */
package com.quanevel.rm.api.url;

public class SingleGoodsURL
{
    public static final String SELECT_CONDITION = "select-condition";//商品筛选条件
    public static final String SINGLE = "single-product";//商城一级类目的筛选
    public static final String RECOMMEND = "tuijian-product";//商城推荐商品
    public static final String TREND = "trend";//潮流趋势
    public static final String LOOK_DATA = "mall/api/look/list";//细分类目和同款
    public static final String SINGLE_TOP_BANNER = "mall/api/cate/banner";//重构一级分类轮播图

    /**
     * 新版商城第二版的商品列表和对应的banner地址
     */
    public static final String SINGLEGOODS = "mall/api/main/items";

    /**一级分类*/
    public static final String CATEGORY = "mall/api/item/cates";

    public static final String CAMPAIGN = "campaign";
}
