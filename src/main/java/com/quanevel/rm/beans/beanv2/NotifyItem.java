/*
 * Notification record with status, name, image and order id, all stored as strings.
 */
package com.quanevel.rm.beans.beanv2;

public class NotifyItem {

    /**
     * status : 20
     * name : 已支付
     */

    public String status;
    public String name;
    public String image;
    public String order_id;
}
