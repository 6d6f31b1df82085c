/*
 * Generic wrapper for one page of a list response, holding the page in data.
 */
package com.quanevel.rm.beans;

/**
 * One page of a list.
 */
public class ListPageInfo<T> {
    public T data;
}
