/*
 * Plain holder for the login state fields of a response; RegisterActivity treats a login_status of
 * "success" as a successful registration.
 */
package com.quanevel.rm.beans;

/**
 * Login state sent with every response and kept after login. login_status is "success" when
 * logged in; member_type "member" for a member, "guest" otherwise.
 */
public class User {
    public String login_status;
    public String error_msg;
    public int member_id;
    public String member_type;
    public boolean first_login;
    public boolean bind_account;
}
