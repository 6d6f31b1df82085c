// Stand-in for Umeng push's PushAgent (the push service can't be had here): registration answers
// onFailure, alias calls answer false, and each call is recorded in calls for tests. The handlers
// set here are handed back by their getters, so a test can deliver a message to them.
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushAgent {
    private static PushAgent instance;
    /** Calls made, e.g. "onAppStart", "register", "addAlias id 12". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void onAppStart() {
        calls.add("onAppStart");
    }

    public void register(IUmengRegisterCallback callback) {
        calls.add("register");
        callback.onFailure("-1", "no push service");
    }

    /**
     * Always empty here; the SDK returns the device token once registration has succeeded.
     */
    public String getRegistrationId() {
        return "";
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        calls.add("addAlias " + type + " " + alias);
        callBack.onMessage(false, "no push service");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        calls.add("deleteAlias " + type + " " + alias);
        callBack.onMessage(false, "no push service");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * These notification settings are ignored here; the SDK applies them to the notifications it
     * posts.
     */
    public void setPushCheck(boolean check) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }
}
