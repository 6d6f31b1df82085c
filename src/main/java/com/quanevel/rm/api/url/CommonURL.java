/*
 * Holds request paths for the theme and home-page data endpoints.
 */
package com.quanevel.rm.api.url;

public class CommonURL
{
    public static final String THEME = "theme";//版本更新

    public static final String HOME_QUALITY = "index-jingxuan";//首页精选商品信息

    public static final String HOME_HEAD_DATA = "mall/api/main/index";//重构首页head数据
}
