/*
 * Messaging token record with a member id, a token string and an integer time value.
 */
package com.quanevel.rm.beans.beanv2;

public class MsgToken {

    public int member_id;
    public String token;
    public int time;
}
