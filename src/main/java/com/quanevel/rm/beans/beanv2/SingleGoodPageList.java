/*
 * One page of SingleGood items together with the server's paging counters.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class SingleGoodPageList {

    /**
     * current_page : 1
     * from : 1
     * last_page : 3
     * per_page : 8
     * prev_page_url : null
     * to : 8
     * total : 19
     */

    public int current_page;
    public int from;
    public int last_page;
    /**
     * next_page_url is a String while prev_page_url stays Object, so only the next link can be
     * used without a cast.
     */
    public String next_page_url;
    public String path;
    public int per_page;
    public Object prev_page_url;
    public int to;
    public int total;
    public List<SingleGood> data;


}
