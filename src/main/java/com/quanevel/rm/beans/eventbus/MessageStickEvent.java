/*
 * Sticky bus event with an int type and an optional payload of type T.
 */
package com.quanevel.rm.beans.eventbus;

/**
 * A sticky event on the bus (kept for later subscribers): a type code and an optional payload.
 */
public class MessageStickEvent<T> {
    private int msgType;
    private T data;

    /**
     * Leaves data null; use the other constructor to send a payload.
     */
    public MessageStickEvent(int msgType) {
        this.msgType = msgType;
    }

    public MessageStickEvent(int msgType, T data) {
        this.msgType = msgType;
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    public T getData() {
        return data;
    }
}
