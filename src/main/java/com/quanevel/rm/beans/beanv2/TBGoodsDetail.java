/*
 * Plain holder for goods detail: images, title, price, description.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

/**
 * Detail of a Taobao goods item: its images, title, price and description (images and page).
 */
public class TBGoodsDetail {
    public long num_iid;
    public String title;
    public String price;
    public List<String> pic_urls;
    public List<String> item_description;
    public String item_desc_url;
}
