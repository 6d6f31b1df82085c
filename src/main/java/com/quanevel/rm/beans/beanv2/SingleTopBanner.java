/*
 * Top banner holding an image string and a link string.
 */
package com.quanevel.rm.beans.beanv2;

public class SingleTopBanner {

    /**
     * link : item:396
     */

    public String image;
    public String link;
}
