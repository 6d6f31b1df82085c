/*
 * Holds the login status string carried by the event.
 */
package com.quanevel.rm.beans.eventbus;

/**
 * Payload of event 34: "success" after login, "error" after logout.
 */
public class LoginStatusChanged {
    public String status;

    public LoginStatusChanged(String status) {
        this.status = status;
    }
}
