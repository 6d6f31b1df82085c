/*
 * Item record holding a cover, a name and a price stored as a string.
 */
package com.quanevel.rm.beans.beanv2;

public class SecItemBean {

    /**
     * name : 超级大面条11
     * price : 2000.00
     */

    public String cover;
    public String name;
    public String price;
}
