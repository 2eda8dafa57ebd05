/*
 * Null-safe string checks: null counts as both empty and blank, and equals treats two nulls as
 * equal.
 */
package com.wellatra.common.utils;

import android.text.TextUtils;

/**
 * Checks and null-safe forms of strings.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Empty, or only white space. */
    public static boolean isBlank(CharSequence text) {
        // trim removes characters up to the space character at both ends, so "  " and "\t" are
        // blank but not empty.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
