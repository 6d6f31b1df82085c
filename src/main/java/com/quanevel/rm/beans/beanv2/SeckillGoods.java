package com.quanevel.rm.beans.beanv2;

/**
 * Flash-sale item. Prices are strings such as 999.00 and 100.00, and times are clock text like
 * 20:00.
 */
public class SeckillGoods {

    /**
     * id : 2
     * name : 超级大怪鸭桌子
     * start_time : 20:00
     * end_time : 23:59
     * num : 100
     * sales : 100
     * price : 999.00
     * seckill_price : 100.00
     * is_subscription : false
     */

    public int id;
    public String name;
    public String start_time;
    public String end_time;
    public int num;
    public int sales;
    public String cover;
    public String price;
    public String seckill_price;
    public boolean is_subscription;
}
