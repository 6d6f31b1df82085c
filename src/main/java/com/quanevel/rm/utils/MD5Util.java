/*
 * Gives the same digest as AppHelper.encryptMD5, which it calls directly.
 */
package com.quanevel.rm.utils;

/**
 * Lower-case hex MD5 of a string, as AppHelper.encryptMD5.
 */
public class MD5Util {

    public static String Md5(String str) {
        return AppHelper.encryptMD5(str);
    }
}
