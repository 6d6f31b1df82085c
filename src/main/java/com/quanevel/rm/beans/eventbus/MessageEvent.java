/*
 * Bus event with an int type and an optional payload of type T.
 */
package com.quanevel.rm.beans.eventbus;

/**
 * An event on the bus: a type code and an optional payload.
 */
public class MessageEvent<T> {
    private int msgType;
    private T data;

    /**
     * data stays null with this constructor.
     */
    public MessageEvent(int msgType) {
        this.msgType = msgType;
    }

    public MessageEvent(int msgType, T data) {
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
