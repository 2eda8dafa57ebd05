/*
 * Calendar helpers for laying out a month grid. Months use Calendar's zero-based constants, and
 * weeks are taken to start on Sunday. getMonthCellCount combines the month length from
 * getDaysInMonth with the blank cells before the 1st and after the last day. getWeekdayOfDay
 * changes the Calendar passed to it.
 */
package com.wellatra.common.utils;

import java.util.Calendar;

public class CalendarDataUtils {

    // 获取当前月份中，某天对应的星期几
    public static int getWeekdayOfDay(Calendar calendar, int day) {
        // Changes the caller's calendar; the result runs from Calendar.SUNDAY (1) to
        // Calendar.SATURDAY (7).
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    // 获取指定年/月 的天数
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (isLeapYear(year) ? 29 : 28);
            default:
                // Any value outside the twelve month constants yields -1.
                return -1;
        }
    }

    // 是否闰年
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 1900 is not a leap year, 2000 is.
        return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0);
    }

    // 判断给定Calendar的日期是否与当前对应年/月一致
    public static boolean isSameYearMonth(Calendar calendar, int year, int month) {
        return calendar.get(Calendar.YEAR) == year
                && calendar.get(Calendar.MONTH) == month;
    }

    // 获取当月日历展示的总天数
    public static int getMonthCellCount(int year, int month) {
        // Example: a 30-day month whose 1st falls on Wednesday (4) gives offset 3; its 30th is
        // Thursday (5), so fill is 2, and the total is 35 cells, five full weeks.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        int days = getDaysInMonth(year, month);// 1.该月的真正天数
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 2.第一周的空位
        calendar.set(year, month, days);
        int fill = Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK);// 3.最后一周的空位
        // 该月真正天数 + 第一周 + 最后一周
        return days + offset + fill;
    }

}
