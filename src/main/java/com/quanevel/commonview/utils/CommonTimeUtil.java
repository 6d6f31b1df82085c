/*
 * Converts between the "yyyy-MM-dd HH:mm:ss" text form and epoch milliseconds, building a new
 * SimpleDateFormat on each call, which reads the device's default time zone.
 */
package com.quanevel.commonview.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonTimeUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when the string is empty or does not parse.
     */
    public static long str2LongTime(String timeStr) {
        if (timeStr == null || timeStr.length() == 0) {
            return 0;
        }
        try {
            // Parsing starts at the first character; text after the seconds is ignored and a
            // string with no parsable prefix throws, which returns 0.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getMinute(long time) {
        // Formats the hour and minute on a 24-hour clock in the default time zone.
        return new SimpleDateFormat("HH:mm").format(time);
    }
}
