/*
 * One page of SeckillGoods together with the server's paging counters.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class SeckillGoodsWrapper {

    /**
     * current_page : 1
     * from : 1
     * last_page : 2
     * per_page : 8
     * prev_page_url : null
     * to : 8
     * total : 10
     */

    public int current_page;
    public int from;
    public int last_page;
    /**
     * Typed Object rather than String, so a URL must be cast or converted before it is used.
     */
    public Object next_page_url;
    public String path;
    public int per_page;
    public Object prev_page_url;
    public int to;
    public int total;
    public List<SeckillGoods> data;


}
