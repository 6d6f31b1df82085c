/*
 * Holds the three mall/api/tryOn request paths: post, get and token.
 */
package com.quanevel.rm.api.url;

public class MessageUrl {
    public static final String SEND_MESSAGE = "mall/api/tryOn/post";//postExtraMsg 接口
    public static final String getMessage = "mall/api/tryOn/get";//获取轨迹列表接口
    public static final String GET_TOKEN = "mall/api/tryOn/getTryOnToken";
}
