/*
 * Small text helpers: symbol stripping, resource lookup through the application, integer checking
 * and keyword highlighting.
 */
package com.quanevel.rm.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quanevel.rm.app.RMApplication;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Removes special characters (punctuation and symbols, ASCII and full-width) and trims.
     */
    public static String StringFilter(String str) {
        // Only the listed characters go; letters, digits and inner spaces stay. For example
        // "a-b_c! " becomes "abc", while "a b" stays "a b". A null str throws.
        return str.replaceAll("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"\\-_～！＠＃￥％……＆＊（）——＋｜｛｝【】‘；：”“’。，、？]", "").trim();
    }

    public static String getString(int resId) {
        return RMApplication.getInstance().getString(resId);
    }

    /**
     * True for an optionally signed whole number, e.g. "12" or "-3"; false for "", "1.5" or "a1".
     */
    public static boolean isInteger(String str) {
        // The whole string must match and its length is not checked, so a value too large for an
        // int still returns true.
        return !TextUtils.isEmpty(str) && str.matches("[-+]?\\d+");
    }

    /**
     * Colours every occurrence of keyword in text.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        // An empty keyword is skipped because indexOf of an empty string would keep returning the
        // same index and the loop would never end.
        if (!TextUtils.isEmpty(keyword)) {
            // The search resumes after each match, so matches never overlap and are
            // case-sensitive: "aaa" with "aa" colours only the first two characters.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                // A fresh span is needed per match, since setting the same span object again moves
                // it instead of adding another.
                ss.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
