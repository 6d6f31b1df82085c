/*
 * Plain holder for one photo list tab.
 */
package com.quanevel.rm.beans;

/**
 * A photo list tab: its kind and its list type (1 = admin review).
 */
public class Table {
    public String kind_id;
    public int list_type;
}
