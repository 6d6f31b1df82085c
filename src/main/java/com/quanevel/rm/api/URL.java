/*
 * Holds base addresses and debug switches as public static fields with no final modifier, so any
 * code can read or change them at run time.
 */
package com.quanevel.rm.api;

public class URL {
    public static String onLineApi = "https://api.shop.example/";
    public static String offLineApi = "http://192.168.72.166:800/";
    /** The chat socket server (im/SocketClient). */
    public static String chatApi = "https://chat.example";

    public static boolean isDebug = false;
    public static boolean isHttpDebug = false;
    public static boolean isLog = false;
    public static boolean isToast = false;
}
