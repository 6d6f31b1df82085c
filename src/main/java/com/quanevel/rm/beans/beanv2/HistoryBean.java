/*
 * Paged history response: one page object that carries the paging counters and the entries on that
 * page.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class HistoryBean {

    public ListBean list;


    public static class ListBean {

        /**
         * current_page : 1
         * from : 1
         * last_page : 2
         * per_page : 10
         * prev_page_url : null
         * to : 10
         * total : 11
         */

        public int current_page;
        public int from;
        public int last_page;
        /**
         * next_page_url and prev_page_url are typed Object rather than String, so they must be
         * checked or cast before they are used as URLs.
         */
        public Object next_page_url;
        public String path;
        public int per_page;
        public Object prev_page_url;
        public int to;
        public int total;

        public List<DataBean> data;


        /**
         * One history entry. coupon_price stays a string, so any arithmetic on it needs parsing
         * first.
         */
        public static class DataBean {


            /**
             * name : 人人都买不起大农场种子套餐
             * id : 188
             * item_id : 188
             * sales : 74
             * coupon_price : 20.00
             */

            public String cover;

            public String name;

            public int id;

            public int item_id;

            public int sales;

            public String coupon_price;
        }
    }
}
