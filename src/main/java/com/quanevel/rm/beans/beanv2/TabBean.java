/*
 * Plain holder for one home navigation tab.
 */
package com.quanevel.rm.beans.beanv2;

/**
 * A home navigation tab. link holds a category id, or is empty for the first page.
 */
public class TabBean {
    public String name;
    public String link;
    public String batch;
}
