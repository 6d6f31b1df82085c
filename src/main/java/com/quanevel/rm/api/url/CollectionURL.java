/*
 * Holds request paths for saving goods, outfits, hair and articles and for likes. Only the last
 * uses the mall/api prefix.
 */
package com.quanevel.rm.api.url;

public class CollectionURL
{
    public static final String COLLECTION_GOODS = "items-save";//收藏商品
    public static final String COLLECTION_COLLOCATION = "match-save";//收藏商品搭配
    public static final String HAIR = "hair-save";//收藏店花
    public static final String LOOK_GOOD = "zan-haokan";
    public static final String COLLECTION_ARTICLE = "school-save";//收藏文章
    public static final String COLLECTION_SINGLE_COLLACTION = "mall/api/item/like";//重构商品收藏
}
