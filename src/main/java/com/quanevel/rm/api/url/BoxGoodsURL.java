/*
 * Holds request paths for the item index, item lists and item categories.
 */
package com.quanevel.rm.api.url;

public class BoxGoodsURL {
    public static final String BANNER_AND_CLASSES = "mall/api/item/index";//数据中心的轮播图和分类

    public static final String ITEM_LIST_TB = "mall/api/material/optional";//商品列表_tb
    public static final String ITEM_LIST = "mall/api/item/list";//商品列表
    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path.
     */
    public static final String CATEGORY_LIST = "/mall/api/item/categories";//商品分类列表
}
