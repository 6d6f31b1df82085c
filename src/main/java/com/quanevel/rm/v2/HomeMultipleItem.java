/*
 * Row model for the home list: one flat record that is either a product (id, prices, sales, cover)
 * or an information item (link, image, nested data), with type chosen as the adapter's view type.
 */
package com.quanevel.rm.v2;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;

import java.util.List;

public class HomeMultipleItem implements MultiItemEntity {
    public String cover;
    public int id;
    public String name;
    public String price;
    public String coupon_price;
    public int sales;
    public int type;//0 表示商品 1表示信息

    public String vip_price;
    public String link;
    public String image;
    public List<HomeHeadItemBean> data;


    /**
     * Returns type unchanged, so the adapter picks the row layout directly from it.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
