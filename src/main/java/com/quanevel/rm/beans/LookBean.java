/*
 * Plain holder of an int id and three strings; it is not Parcelable.
 */
package com.quanevel.rm.beans;

public class LookBean {
    public int id;
    public String name;
    public String full_cover;
    public String link;
}
