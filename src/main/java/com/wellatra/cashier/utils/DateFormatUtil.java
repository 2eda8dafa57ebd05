/*
 * Turns epoch milliseconds into text in the device's default time zone and locale.
 */
package com.wellatra.cashier.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display.
 */
public class DateFormatUtil {

    public static final String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because SimpleDateFormat is not thread-safe and so
        // cannot be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return formatDate(millis, DATE_TIME_PATTERN);
    }
}
