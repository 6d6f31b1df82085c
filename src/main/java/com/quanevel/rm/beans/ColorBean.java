/*
 * Holds one color as an index, a string form and an int rgb value; it does not implement
 * Parcelable.
 */
package com.quanevel.rm.beans;

public class ColorBean {
    public int index;
    public String colorstr;
    public int rgb;

    public ColorBean() {
    }
}
