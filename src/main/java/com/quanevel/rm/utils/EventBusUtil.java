/*
 * Wraps the default EventBus instance: subscribers register and unregister, and integer codes with
 * optional data are posted as MessageEvent or, for sticky delivery, MessageStickEvent. All calls
 * share the one process-wide bus, so a plain post reaches only subscribers registered at that
 * moment.
 */
package com.quanevel.rm.utils;

import com.quanevel.rm.beans.eventbus.MessageEvent;
import com.quanevel.rm.beans.eventbus.MessageStickEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(int code) {
        MessageEvent<?> messageEvent = new MessageEvent(code);
        EventBus.getDefault().post(messageEvent);
    }

    public static void postEvent(int code, Object data) {
        MessageEvent<?> messageEvent = new MessageEvent(code, data);
        EventBus.getDefault().post(messageEvent);
    }

    public static void postStickEvent(int code) {
        MessageStickEvent<?> messageEvent = new MessageStickEvent(code);
        // postSticky also keeps the latest event of this class on the bus, so a subscriber that
        // registers later with a sticky subscription still receives it.
        EventBus.getDefault().postSticky(messageEvent);
    }

    public static void postStickEvent(int code, Object data) {
        MessageStickEvent<?> messageEvent = new MessageStickEvent(code, data);
        EventBus.getDefault().postSticky(messageEvent);
    }

}
