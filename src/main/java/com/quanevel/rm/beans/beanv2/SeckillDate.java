/*
 * Time slot with an id, start and end time strings, and a flag for the default selection.
 */
package com.quanevel.rm.beans.beanv2;

public class SeckillDate {


    /**
     * id : 4
     * start_time : 16:20
     * end_time : 16:30
     * defaultSeclected : false
     */

    public int id;
    public String start_time;
    public String end_time;
    public boolean defaultSeclected;
}
