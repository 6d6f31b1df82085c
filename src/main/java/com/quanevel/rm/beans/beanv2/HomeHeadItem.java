/*
 * Plain record that pairs a display name with a view type number.
 */
package com.quanevel.rm.beans.beanv2;

public class HomeHeadItem {
    public String name;
    public int viewType;
}
