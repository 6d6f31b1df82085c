/*
 * Plain holder of four ints and three strings; it is not Parcelable.
 */
package com.quanevel.rm.beans;

public class MagnetPieces {
    public int width;
    public int height;
    public String name;
    public String link;
    public String pic;
    public int x;
    public int y;
}
