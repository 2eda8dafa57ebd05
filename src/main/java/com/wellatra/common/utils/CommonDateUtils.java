/*
 * Small date helpers for pickers and time fields. The field getters read a millisecond time
 * through a fresh Calendar in the default time zone. The label builders all go through range(),
 * which makes consecutive number strings, padded to two digits for hours and minutes. Day counts
 * come from getActualMaximum on a cleared calendar set to the first of the month, Gregorian or
 * Chinese. Weekday text indexes into a seven-name array by DAY_OF_WEEK minus one.
 */
package com.wellatra.common.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Fields of a time and the label lists of the date pickers (DateChooseDialogHelper). Months are
 * 1 to 12. Lunar days follow the Chinese calendar (android.icu), leap months not listed.
 */
public class CommonDateUtils {

    /**
     * The first entry of getYears.
     */
    private static final int FIRST_YEAR = 1900;
    /** How many years after this one the year pickers reach. */
    private static final int YEARS_AHEAD = 30;
    /** How many days, from today, getDayLabels lists. */
    private static final int DAY_LABEL_COUNT = 30;
    /** Extended year of the Chinese calendar minus the Gregorian year. */
    private static final int CHINESE_YEAR_OFFSET = 2637;
    /**
     * Ordered Sunday first, to match Calendar.DAY_OF_WEEK, where SUNDAY is 1.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Uses the default time zone and locale, so the field getters depend on the device settings.
     */
    private static Calendar calendar(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c;
    }

    public static int getYear(long timeMillis) {
        return calendar(timeMillis).get(Calendar.YEAR);
    }

    public static int getMonth(long timeMillis) {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return calendar(timeMillis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long timeMillis) {
        return calendar(timeMillis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long timeMillis) {
        return calendar(timeMillis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeMillis) {
        return calendar(timeMillis).get(Calendar.MINUTE);
    }

    /** Two digits at least: "5" gives "05". */
    public static String formatNumber(String number) {
        // Only a one-character string is padded: "12" and null come back unchanged.
        return number != null && number.length() == 1 ? "0" + number : number;
    }

    /**
     * Both ends are inclusive: range(0, 23, true) gives 24 entries, "00" to "23".
     */
    private static String[] range(int from, int to, boolean twoDigits) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = twoDigits ? formatNumber(String.valueOf(i)) : String.valueOf(i);
        }
        return values;
    }

    public static String[] getYears() {
        // With a current year Y the array runs from 1900 to Y + 30, which is Y - 1869 entries.
        return range(FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR) + YEARS_AHEAD, false);
    }

    public static String[] getMonths() {
        return range(1, 12, false);
    }

    public static String[] getDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() removes the current time of day and other fields, so only the year, the month
        // (moved from 1 to 12 onto 0 to 11) and day 1 decide which month getActualMaximum
        // measures; February of a leap year gives 29 labels.
        c.clear();
        c.set(year, month - 1, 1);
        return range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), false);
    }

    public static String[] getLunarYears() {
        return getYears();
    }

    public static String[] getLunarMonths(int year) {
        return getMonths();
    }

    /** 29 or 30 days, as the lunar month has in that year. */
    public static String[] getLunarDays(int year, int month) {
        ChineseCalendar c = new ChineseCalendar();
        c.clear();
        // Adding the offset turns the Gregorian year into the extended year that ChineseCalendar
        // expects.
        c.set(ChineseCalendar.EXTENDED_YEAR, year + CHINESE_YEAR_OFFSET);
        c.set(ChineseCalendar.MONTH, month - 1);
        // Forces the regular, non-leap month of that number.
        c.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        c.set(ChineseCalendar.DAY_OF_MONTH, 1);
        return range(1, c.getActualMaximum(ChineseCalendar.DAY_OF_MONTH), false);
    }

    public static String[] getHours() {
        return range(0, 23, true);
    }

    public static String[] getMinutes() {
        return range(0, 59, true);
    }

    /** "00:00" to "23:00". */
    public static String[] getHourLabels() {
        // getHours returns a new array each call, so appending ":00" in place changes no shared
        // state.
        String[] labels = getHours();
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labels[i] + ":00";
        }
        return labels;
    }

    /** The weekday of a date (month 1 to 12), from names (Sunday first) or else "周日".."周六". */
    public static String getDayOfWeekText(int year, int month, int day, String[] names) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        // A names array of any length other than 7, or null, falls back to WEEK_DAYS.
        String[] texts = names != null && names.length == 7 ? names : WEEK_DAYS;
        return texts[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The days from the one of timeMillis on, each as "yyyy-MM月dd日" plus its weekday, for
     * example "2024-05月01日周三".
     */
    public static String[] getDayLabels(long timeMillis) {
        String[] labels = new String[DAY_LABEL_COUNT];
        // Adding one day per step rolls over month and year ends, so the labels run on past a
        // month's last day.
        Calendar c = calendar(timeMillis);
        for (int i = 0; i < DAY_LABEL_COUNT; i++) {
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Month and day are padded to two digits, while the year is written as it is.
            labels[i] = year + "-" + formatNumber(month + "") + "月" + formatNumber(day + "") + "日"
                    + getDayOfWeekText(year, month, day, null);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }
}
