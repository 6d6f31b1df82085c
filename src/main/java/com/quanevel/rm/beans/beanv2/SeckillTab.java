/*
 * List of time slots, each with its start and end time and the goods offered in it.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class SeckillTab {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * start_time : 16:00
         * end_time : 16:30
         */

        public int id;
        public String start_time;
        public String end_time;
        public List<SeckillGoods> item;
    }

}
