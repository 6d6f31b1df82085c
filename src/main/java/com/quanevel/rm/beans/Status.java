/*
 * Plain response holder for the outcome of a simple action.
 */
package com.quanevel.rm.beans;

/**
 * Result of a simple action: a status and an update status ("success"), a message and an error message.
 */
public class Status {
    public String status;
    public String msg;
    public String update_status;
    public String error_msg;
}
