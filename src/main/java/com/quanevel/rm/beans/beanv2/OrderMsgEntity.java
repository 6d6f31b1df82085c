package com.quanevel.rm.beans.beanv2;

/**
 * status and time are strings even when numeric, as in the sample status 20 and time 1554570877.
 */
public class OrderMsgEntity {


    /**
     * biz : order_buy
     * id : 13965
     * name : 订单支付成功！
     * status : 20
     * time : 1554570877
     * type : 1
     */

    public String biz;
    public int id;
    public String image;
    public String name;
    public String order_id;
    public String status;
    public String time;
    public int type;

    public String data;
}
