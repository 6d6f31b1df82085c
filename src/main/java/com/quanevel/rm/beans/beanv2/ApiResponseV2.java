/*
 * Generic response envelope holding a success flag, a message and a typed payload.
 */
package com.quanevel.rm.beans.beanv2;

public class ApiResponseV2<T> {
    public boolean state;
    public T data;
    public String message;
}
