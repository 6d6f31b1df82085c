/*
 * Plain wrapper holding the list of home tabs.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

/**
 * The home navigation tabs.
 */
public class TabBeanWrapper {
    public List<TabBean> list;
}
