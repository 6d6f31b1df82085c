/*
 * Compares two lists position by position, with item equality supplied by the subclass through
 * isEquals, so the same items in a different order still count as a change.
 */
package com.quanevel.rm.common.comparator;

import java.util.List;

/**
 * Tells whether a list differs from another, item by item.
 */
public abstract class ListDataChangeComparator<T> {

    protected abstract boolean isEquals(T t1, T t2);

    /**
     * True when either list is null, the sizes differ, or an item at the same position differs.
     */
    public boolean isDataChange(List<T> newDatas, List<T> oldDatas) {
        // Two null lists also count as a change, while two empty lists skip the loop and return
        // false.
        if (newDatas == null || oldDatas == null || newDatas.size() != oldDatas.size()) {
            return true;
        }
        for (int i = 0; i < newDatas.size(); i++) {
            // For [a,b] against [a,c], the loop stops at index 1 and returns true.
            if (!isEquals(newDatas.get(i), oldDatas.get(i))) {
                return true;
            }
        }
        return false;
    }
}
