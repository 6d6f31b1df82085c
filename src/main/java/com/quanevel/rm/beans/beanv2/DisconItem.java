/*
 * Discount section with its own id, category id, title, description and cover, plus the list of
 * items shown in it.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class DisconItem {


    /**
     * id : 11
     * cate_id : 10
     * title : 今日优惠
     * description :
     */

    public int id;
    public int cate_id;
    public String title;
    public String description;
    public String cover;
    public List<ItemsBean> items;


    public static class ItemsBean {

        public int item_id;
        /**
         * item_id : 94
         * name : 100万罐双节罐
         */

        public String cover;
        public String name;
    }
}
