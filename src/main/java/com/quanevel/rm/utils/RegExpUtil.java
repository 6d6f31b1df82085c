/*
 * Stateless checks of strings against fixed regular expressions, each pattern compiled anew per
 * call; most use matches() so the whole string must fit, while the special-character check uses
 * find() so one match anywhere is enough.
 */
package com.quanevel.rm.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExpUtil {
    /**
     * 是否是数字
     */
    public static boolean isNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // Excludes leading zeros: "120" passes, while "0" and "012" fail.
        Pattern p = Pattern.compile("[1-9][0-9]*");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 输入内容是否包含特殊字符
     */
    public static boolean containSpecialChar(String str) {
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static boolean isMobileNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (phoneNumber.length() < 11) {
            return false;
        }
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    /**
     * 验证是不是有效的host（形如wx.xxxx.com/cn）
     */
    public static boolean checkHost(String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        Pattern p = Pattern.compile("wx\\.[a-z]+\\.(com|cn)");
        Matcher m = p.matcher(host);
        return m.matches();
    }
    /**
     * 验证是不是有效的URL
     */
    public static boolean checkTargetUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Pattern p = Pattern.compile("^http(s)?://wx\\.[a-z]+\\.(com|cn)/.+");
        Matcher m = p.matcher(url);
        return m.matches();
    }

}
