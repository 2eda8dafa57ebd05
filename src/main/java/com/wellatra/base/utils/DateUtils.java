/*
 * Converts between Date, epoch milliseconds and strings, building a new SimpleDateFormat on each
 * call except in parseToMillis, which reuses the shared yyyy-MM-dd formatter held in dateFormat.
 */
package com.wellatra.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String format2(Date date, String pattern){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /**
     * Returns null when the text does not match the pattern, after printing the stack trace.
     */
    public static Date parse(String strDate, String pattern){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A null dateTime throws NullPointerException when it is unboxed for new Date.
     */
    public static String formatMillis(Long dateTime, String pattern){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(new Date(dateTime));
    }

    /**
     * Returns 0 for text that cannot be parsed, so 0 also stands for failure.
     */
    public static long parseToMillis(String strDate){
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null == date ? 0 : date.getTime();
    }

    /**
     * Same as formatMillis with the yyyy.MM.dd pattern, which puts dots where the shared formatter
     * has dashes.
     */
    public static String formatDotted(Long dateTime) {
        return formatMillis(dateTime,"yyyy.MM.dd");
    }
}
