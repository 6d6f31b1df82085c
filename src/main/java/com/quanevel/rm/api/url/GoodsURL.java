/*
 * Holds request paths for goods details, trade comments and guess-like lists. MD_ITEMS is a full
 * URL, which Retrofit uses as-is instead of resolving it against the base URL.
 */
package com.quanevel.rm.api.url;

public class GoodsURL
{
    /**
     * 商品详情商家在售数据
     */
    public static final String ITEMS = "items";
    /**
     * 商品详情交易评价
     */
    public static final String GOODS_COMMENT = "score-comment";

    /**
     * 猜你喜欢列表
     */
    public static final String GUESS_LIKE = "mall/api/item/guessLike";

    /**顺搜自营商品详情*/
    public static final String MD_ITEMS = "https://wx.shop.example/mall/api/item/detail";

    /**淘宝精选商品详情*/
    public static final String GOODS_DETAIL_TB = "mall/api/item/info";
}
