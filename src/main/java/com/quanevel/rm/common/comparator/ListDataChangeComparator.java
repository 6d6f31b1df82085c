package com.quanevel.rm.common.comparator;

public abstract class ListDataChangeComparator<T> {
}
