/*
 * Converts between epoch milliseconds and display strings in the device's default locale and time
 * zone. str2LongTime parses the server pattern and returns 0 on any failure. The relative
 * formatters build on it and on format2MsgTime, treating 0 as "not a time". A new SimpleDateFormat
 * is made on every call, so the methods share no state.
 */
package com.quanevel.rm.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Date helpers. Times are epoch milliseconds; server time strings are "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String formatTime2String(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses a server time string; 0 when it is empty or not a time.
     */
    public static long str2LongTime(String str) {
        try {
            // An empty or null string returns 0 without parsing, and any parse exception is caught
            // and also gives 0.
            return TextUtils.isEmpty(str) ? 0 : new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(str).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Message time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String format2MsgTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return formatTime2String(time, "yyyy-MM-dd HH:mm");
        }
        // Reached only within the same year. For example, now on day 100 and a time on day 99
        // gives 1, shown as "昨天 HH:mm". A later time in the same year gives a negative value and
        // falls to "MM-dd HH:mm".
        int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        return days == 0 ? formatTime2String(time, "HH:mm") : days == 1 ? "昨天 " + formatTime2String(time, "HH:mm")
                : formatTime2String(time, "MM-dd HH:mm");
    }

    public static String getTimeFromStr(long time) {
        return format2MsgTime(time);
    }

    /**
     * Time of a comment: "刚刚" within a minute, "N分钟前" within an hour, "N小时前" within a day,
     * else as {@link #format2MsgTime(long)}.
     */
    public static String getMessageShowDateStr2(Context context, String timeStr) {
        long time = str2LongTime(timeStr);
        // An unparseable string is shown unchanged rather than as a relative time.
        if (time == 0) return timeStr;
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "刚刚";
        // Integer division truncates: a diff of 150,000 ms gives 2, shown as "2分钟前".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + "小时前";
        return format2MsgTime(time);
    }

    /**
     * Splits a remaining time in ms into two-digit "hour", "minutes" and "secondes"; a negative time
     * gives "00" for each.
     */
    public static void getHourMinutesSecondesMap(long time, Map<String, String> map) {
        // For example, 3,725,000 ms gives s = 3725, so hour "01", minutes "02", secondes "05".
        // Hours above 99 print with more than two digits.
        long s = time < 0 ? 0 : time / 1000;
        map.put("hour", String.format(Locale.getDefault(), "%02d", s / 3600));
        map.put("minutes", String.format(Locale.getDefault(), "%02d", s % 3600 / 60));
        map.put("secondes", String.format(Locale.getDefault(), "%02d", s % 60));
    }

    /**
     * Hour of a server time string, e.g. "20".
     */
    public static String getHour(String str) throws ParseException {
        // Unlike the other parsers here, a malformed string raises ParseException to the caller.
        return formatTime2String(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(str).getTime(), "HH");
    }

    /**
     * "HH:mm" of a server time string; the string itself when it is not a full time.
     */
    public static String getMinute(String str) {
        long time = str2LongTime(str);
        return time == 0 ? str : formatTime2String(time, "HH:mm");
    }

    /**
     * State of a seckill session now: before, during or after it.
     */
    public static String getSeckillStatus(String start, String end) {
        long now = System.currentTimeMillis();
        // Both strings go through str2LongTime. An unparseable start reads as 0, so it never gives
        // "即将开抢". An unparseable end reads as 0, so once start has passed the result is "已结束".
        return now < str2LongTime(start) ? "即将开抢" : now < str2LongTime(end) ? "抢购中" : "已结束";
    }

    /**
     * Greeting the adviser shows in the chat, by time of day.
     */
    public static String fetchTipMessage() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 give the morning text, 12 to 17 the afternoon text, and 18 onward the
        // evening text.
        return hour < 12 ? "早上好，有什么可以帮您的吗？" : hour < 18 ? "下午好，有什么可以帮您的吗？" : "晚上好，有什么可以帮您的吗？";
    }
}
