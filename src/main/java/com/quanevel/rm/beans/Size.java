/*
 * Plain width and height pair as floats.
 */
package com.quanevel.rm.beans;

/**
 * A width and a height.
 */
public class Size {
    public float width;
    public float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
