/*
 * View contract that adds delivery of one page of list items.
 */
package com.quanevel.rm.architecture.interfaces;

import java.util.List;

public interface BaseViewList<T> extends BaseView {
    void setItemData(List<T> item);
}
