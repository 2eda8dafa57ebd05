/*
 * Holds the per-month state of a date interval picker row: the month it shows, its heading text,
 * which day numbers mark the start and end of the chosen interval and whether each mark is drawn,
 * plus the last tapped date. DateIntervalPickerView fills one per month, and MonthDateView reads
 * it to paint and writes selectDate on tap.
 */
package com.wellatra.common.widget.calendar;

import java.util.Date;

public class DateIntervalPickerItem  {
    public Date monthDate;
    public String title;
    /**
     * Day-of-month numbers compared against grid days in MonthDateView. The -1 set by the picker
     * view matches no day and also turns off the range shading, which needs both values above
     * zero.
     */
    public int selectStart;
    public int selectEnd;
    public Date selectDate;//点击时当前的日期
    public boolean needStart;
    public boolean needEnd;

    public Date getMonthDate() {
        return monthDate;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    public int getSelectEnd() {
        return selectEnd;
    }

    public int getSelectStart() {
        return selectStart;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedEnd() {
        return needEnd;
    }

    public boolean isNeedStart() {
        return needStart;
    }

    public void setMonthDate(Date monthDate) {
        this.monthDate = monthDate;
    }

    public void setNeedEnd(boolean needEnd) {
        this.needEnd = needEnd;
    }

    public void setNeedStart(boolean needStart) {
        this.needStart = needStart;
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public void setSelectEnd(int selectEnd) {
        this.selectEnd = selectEnd;
    }

    public void setSelectStart(int selectStart) {
        this.selectStart = selectStart;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DateIntervalPickerItem{" +
                "monthDate=" + monthDate +
                ", title='" + title + '\'' +
                ", selectStart=" + selectStart +
                ", selectEnd=" + selectEnd +
                ", selectDate=" + selectDate +
                ", needStart=" + needStart +
                ", needEnd=" + needEnd +
                '}';
    }
}
