package com.quanevel.rm.beans;

/**
 * 接口响应<br/>
 */

public class ApiResponse<T> {
    // Indicates whether the request was successful or not，请求是否成功
    public boolean state;
    /**
     * The user sent with the response, alongside the typed data payload.
     */
    public User user;
    // The content of the response
    public T data;

    @Override
    public String toString() {
        return "{ user : " + String.valueOf(user) + " , data : " + String.valueOf(data) ;
    }
}
