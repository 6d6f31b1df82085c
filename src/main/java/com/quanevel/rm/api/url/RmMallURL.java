/*
 * Holds mall/api request paths for search, search suggestions, and the night-market category and
 * item lists.
 */
package com.quanevel.rm.api.url;

public class RmMallURL {


    /**重构搜索地址*/
    public static final String SEARCH_SINGLE_GOOD = "mall/api/search/list";

    /**顺搜夜集分类数据接口（新版）*/
    public static final String NIGHT_MARKET_CATEGORY = "mall/api/nightFair/cateList";

    /**顺搜夜集数据列表（新版）*/
    public static final String NIGHT_MARKET_ITEMS = "mall/api/nightFair/itemList";

    /**搜索联想词*/
    public static final String ASSOCIALIONAL_WORDS_SEARCH = "mall/api/search/name";

}
