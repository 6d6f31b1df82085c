/*
 * Plain response holder with a single status field.
 */
package com.quanevel.rm.beans;

/**
 * Result of adding or removing a collection; status is "success" when it worked.
 */
public class Collection {
    public String status;
}
