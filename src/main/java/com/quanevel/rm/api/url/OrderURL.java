/*
 * Holds the single request path for order relationship data.
 */
package com.quanevel.rm.api.url;

public class OrderURL
{
    /**
     *返回订单物流关系资料接口
     */
    public static final String ORDER_RELATIONSHIP = "order-relationship";
}
