/*
 * Generic holder for a payload that arrives as a single list of T.
 */
package com.quanevel.rm.beans.beanv2;

import java.util.List;

public class DatasWrapper<T> {

    public List<T> list;
}
