/*
 * Home category cell with a name and a cover that is preset to a default image.
 */
package com.quanevel.rm.beans.beanv2;

public class HomeCatecell {
    public HomeCatecell() {
    }

    /**
     * name : 热销好物
     */

    public String cover = "http://images.example/det/2019/03/14/1552556416_200830.png";
    public String name;
}
