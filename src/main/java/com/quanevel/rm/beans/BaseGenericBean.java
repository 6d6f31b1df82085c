/*
 * Standalone holder of state, message and data that does not extend ApiResponse.
 */
package com.quanevel.rm.beans;

public class BaseGenericBean<T> {
    public boolean state ;
    public String message ;
    public T data ;
}
