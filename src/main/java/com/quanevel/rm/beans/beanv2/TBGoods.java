/*
 * Plain holder for one goods item in a list.
 */
package com.quanevel.rm.beans.beanv2;

/**
 * A Taobao goods item of a list.
 */
public class TBGoods {
    public long id;
    public String name;
    public String cover;
    public String price;
    public String sales;
}
