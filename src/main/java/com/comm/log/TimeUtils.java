/*
 * Turns epoch milliseconds into local date-time text for log display.
 */
package com.comm.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of the log screens.
 */
public class TimeUtils {

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String formatTime(long millis) {
        // A new formatter per call keeps callers on different threads from sharing one
        // SimpleDateFormat.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
