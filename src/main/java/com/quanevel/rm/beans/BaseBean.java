/*
 * Extends ApiResponse with a message string and a toString that also prints state and message.
 */
package com.quanevel.rm.beans;

public class BaseBean<T> extends ApiResponse<T> {
    public String message;       //请求提示消息

    @Override
    public String toString() {
        return "{ state  ：   " + state + " , message:  " + message + ", user : " + user + " , data : " + data;
    }
}
