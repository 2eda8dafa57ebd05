/*
 * Draws one month as a seven-column grid of square day cells starting on Sunday, and turns a tap
 * on a cell into a day selection. setTargetDate picks the month, and setData supplies the
 * DateIntervalPickerItem whose start and end marks shape the drawing. data is read without a null
 * check, so it must be set before the view draws. onMeasure and onDraw both rerun calculateLines
 * for the row count, and onDraw stores the grid bottom in lastY, which onTouch uses to ignore taps
 * below the last row. A tap sets the item's selectDate and passes the item to the listener.
 */
package com.wellatra.common.widget.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;

public class MonthDateView extends View implements View.OnTouchListener {
    public static final String TAG = "MonthDateView";
    public int fontSize = 48;
    /**
     * Day of week of the month's first day, from 1 for Sunday to 7 for Saturday, so dayOfWeek - 1
     * is the number of blank cells before day 1.
     */
    public int dayOfWeek;
    public int daysOfMonth;
    public int lines;
    public Paint dayNormalFontPaint;
    public Paint dayCheckFontPaint;
    public Paint todayBgPaint;
    public Paint linePaint;
    public OnDateSelectChangedListener onDateSelectChangedListener;
    /**
     * Touch-down position, compared with the lift position to tell a tap from a drag.
     */
    public float preX;
    public float preY;
    public Paint blackSmallFontPaint;
    public Paint whiteSmallFontPaint;
    public Paint vertexBgPaint;
    public Paint scopeDaysBgPaint;
    /**
     * 传入的日期
     */
    public Date targetDate;
    /**
     * 传入的日期的Calendar
     */
    public Calendar targetCalendar = Calendar.getInstance();
    public Calendar todayCalendar = Calendar.getInstance();
    /**
     * 传入的日期中第一天的Calendar
     */
    public Calendar cdrFirstDay = Calendar.getInstance();
    /**
     * 标记手工选择的日期
     */
    public Calendar selectedDay = Calendar.getInstance();
    public RectF dateBgRect = new RectF();
    /**
     * Bottom edge of the drawn grid, set in onDraw; until the first draw it is 0, so every tap
     * falls outside.
     */
    public float lastY;
    /**
     * Midnight of a day in the target month; during drawing it is moved to the day whose number
     * matches today's.
     */
    public Calendar tmpCalendar = Calendar.getInstance();
    public DateIntervalPickerItem data;

    public MonthDateView(Context context) {
        super(context);
        init();
    }

    public MonthDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MonthDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 描    述：计算天数，行数
     */
    private void calculateLines() {
        cdrFirstDay.setTime(targetDate);
        cdrFirstDay.set(Calendar.DAY_OF_MONTH, 1);
        dayOfWeek = cdrFirstDay.get(Calendar.DAY_OF_WEEK);//星期几
        daysOfMonth = cdrFirstDay.getActualMaximum(Calendar.DAY_OF_MONTH);//有几天
        // Rows needed for the days plus the blanks before day 1, rounded up. Example: a 31-day
        // month starting on Wednesday has 3 blanks and 34 cells, and 34 / 7 is 4 with a remainder,
        // so 5 rows; a 28-day month starting on Sunday fills exactly 4.
        lines = (daysOfMonth % 7 > 0 ? 1 : 0) + daysOfMonth / 7;//有几行
        //第一天不是星期日时，前面的空位可能增加一行
        if (dayOfWeek > Calendar.SUNDAY) {
            lines = (((daysOfMonth + dayOfWeek - 1) % 7 > 0 ? 1 : 0) + (daysOfMonth + dayOfWeek - 1) / 7);
        }
    }

    /**
     * 描    述：初始化
     */
    private void init() {
        // Today is cut to midnight so it can equal tmpCalendar, which is cut the same way, in
        // onDraw's today check.
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        // targetDate is always null at construction, so the view shows the current month until
        // setTargetDate is called.
        if (targetDate == null) {
            targetDate = new Date();
            targetCalendar.setTime(targetDate);
        }

        resetTmpCalendar();

        dayNormalFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dayNormalFontPaint.setColor(Color.BLACK);
        dayNormalFontPaint.setTextSize(fontSize);
        dayNormalFontPaint.setTextAlign(Paint.Align.CENTER);

        dayCheckFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dayCheckFontPaint.setColor(Color.WHITE);
        dayCheckFontPaint.setTextSize(fontSize);
        dayCheckFontPaint.setTextAlign(Paint.Align.CENTER);

        blackSmallFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        blackSmallFontPaint.setColor(Color.BLACK);
        // Small labels are two thirds of the day size: 48 / 3 * 2 = 32.
        blackSmallFontPaint.setTextSize(fontSize / 3 * 2);
        blackSmallFontPaint.setTextAlign(Paint.Align.CENTER);

        whiteSmallFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        whiteSmallFontPaint.setColor(Color.WHITE);
        whiteSmallFontPaint.setTextSize(fontSize / 3 * 2);
        whiteSmallFontPaint.setTextAlign(Paint.Align.CENTER);

        todayBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        todayBgPaint.setColor(Color.parseColor("#F8F8F8"));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);

        vertexBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        vertexBgPaint.setColor(Color.parseColor("#2589FF"));

        scopeDaysBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        scopeDaysBgPaint.setColor(Color.parseColor("#1A2589FF"));

        setOnTouchListener(this);
    }

    /**
     * 描    述：还原tmpCalendar的时分秒
     */
    private void resetTmpCalendar() {
        tmpCalendar.setTime(targetCalendar.getTime());
        tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpCalendar.set(Calendar.MINUTE, 0);
        tmpCalendar.set(Calendar.SECOND, 0);
        tmpCalendar.set(Calendar.MILLISECOND, 0);
        // selectedDay keeps the target's time of day; only its day of month changes on a tap.
        selectedDay.setTime(targetCalendar.getTime());
    }

    /**
     * 描    述：日期切换回调
     */
    public OnDateSelectChangedListener getOnDateSelectChangedListener() {
        return onDateSelectChangedListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateLines();
        // getWidth() / 7 is integer division, so cells are whole pixels wide and a few pixels may
        // stay unused on the right; rows use the same size to keep cells square.
        float w = getWidth() / 7;
        float h = w;
        lastY = h * lines;
        // Starts at the first row's bottom so that row 0 cells still get the right baseline when
        // the leading blanks skip j == 0, the only place fontY is updated.
        float fontY = w;
        float offset = w / 2;
        int heightOffset = dayOfWeek;
        for (int i = 0; i < lines; i++) {
            for (int j = 0; j < 7; j++) {
                // Ends the row once the day number passes the month's last day, so the final row
                // stops early.
                if (i * 7 + j + 1 - (dayOfWeek - 1) > daysOfMonth) {
                    break;
                }
                if (i == 0 && dayOfWeek > Calendar.SUNDAY && j < (dayOfWeek - 1)) {
                    continue;
                }
                float fontX = offset;
                if (j == 0) {
                    fontY = (i + 1) * h;
                } else {
                    fontX += j * w;
                }
                // Cell index minus the leading blanks. Example: with the first day on Wednesday
                // (dayOfWeek 4), row 0 column 3 gives 0 + 3 + 1 - 3 = 1.
                int day = i * 7 + j + 1 - (dayOfWeek - 1);
                // tmpCalendar moves only to the candidate day, so the equals check below holds
                // only when the year and month also match today.
                if (day == todayCalendar.get(Calendar.DAY_OF_MONTH)) {
                    tmpCalendar.set(Calendar.DAY_OF_MONTH, day);
                }
                boolean isToday = (day == todayCalendar.get(Calendar.DAY_OF_MONTH))
                        && tmpCalendar.equals(todayCalendar);
                // Start and end marks win over the today highlight, which wins over the range
                // shading; a day that is both start and end is labelled as the end.
                if ((data.isNeedStart() && day == data.getSelectStart())||(data.isNeedEnd() && day == data.getSelectEnd())){
                    dateBgRect.set(w * j, h * i, w * (j + 1), h * (i + 1));
                    canvas.drawRect(dateBgRect, vertexBgPaint);
                    canvas.drawText(data.isNeedEnd() && day == data.getSelectEnd() ? "结束" : "起始", fontX, fontY - h / 6, whiteSmallFontPaint);

                }else if (isToday) {
                    dateBgRect.set(w * j, h * i, w * (j + 1), h * (i + 1));
                    canvas.drawRect(dateBgRect, todayBgPaint);
                    canvas.drawText("今天", fontX, fontY - h / 6, blackSmallFontPaint);
                } else if (data.getSelectStart() > 0 && data.getSelectEnd() > 0 && day >= data.getSelectStart() && day <= data.getSelectEnd()) {
                    dateBgRect.set(w * j, h * i, w * (j + 1), h * (i + 1));
                    canvas.drawRect(dateBgRect, scopeDaysBgPaint);
                }
                // The day number sits half a cell above the bottom and labels a sixth above it;
                // marked days use the white font on the filled background.
                canvas.drawText(String.valueOf(day), fontX, fontY - offset,
                        (day == data.getSelectStart() && data.isNeedStart()) || (day == data.getSelectEnd() && data.isNeedEnd()) ? dayCheckFontPaint : dayNormalFontPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(TAG, "onMeasure(" + widthMeasureSpec + ", " + heightMeasureSpec + ")");
        calculateLines();
        // Height comes from the width spec so rows stay as tall as cells are wide, matching
        // onDraw.
        int height = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = (height / 7) * lines;
        Log.d(TAG, "getMeasureWidth() ==> " + getMeasuredWidth());
        Log.d(TAG, "onMeasure() ==> targetDate = " + targetDate);
        Log.d(TAG, "onMeasure() ==> heightMeasureSpec = " + height + ", lines = " + lines);
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = event.getX();
                preY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float offsetX = Math.abs(event.getX() - preX);
                float offsetY = Math.abs(event.getY() - preY);
                // A move of more than 20 pixels on either axis counts as a drag and selects
                // nothing.
                if (offsetX > 20 || offsetY > 20) {
                    break;
                }

                float x = event.getX();
                float y = event.getY();
                if (x > 0 && x < getWidth() && y > 0 && y < lastY) {
                    float w = getWidth() / 7;
                    float h = getWidth() / 7;
                    float xLocation = x / w;
                    float yLocation = y / h;
                    // Rounds up to a 1-based row from y and a 1-based column from x: when round(v)
                    // < v it adds one, so 1.3 and 1.7 both become 2.
                    int xCeil = Math.round(yLocation) < yLocation ? Math.round(yLocation) + 1 : Math.round(yLocation);
                    int yCeil = Math.round(xLocation) < xLocation ? Math.round(xLocation) + 1 : Math.round(xLocation);
                    // Example: row 1, column 4 in a month starting on Wednesday gives 7 - 3 - 3 =
                    // 1. Blank cells give values outside 1..daysOfMonth and are dropped.
                    int day = 7 * xCeil - (7 - yCeil) - (dayOfWeek - 1); // 减去第一天之前的空位天数
                    if (day < 1 || day > daysOfMonth) {
                        break;
                    }
                    // Without a listener the tap leaves both selectedDay and data unchanged.
                    if (onDateSelectChangedListener != null) {
                        selectedDay.set(Calendar.DAY_OF_MONTH, day);
                        data.setSelectDate(selectedDay.getTime());
                        onDateSelectChangedListener.onDateSelectChanged(data);
                    }
                }
                break;

            default:
                break;
        }
        // Returning true on ACTION_DOWN keeps the following events, including ACTION_UP, coming to
        // this listener.
        return true;
    }

    public void setData(DateIntervalPickerItem data) {
        this.data = data;
    }

    /**
     * 描    述：设置日期切换回调
     */
    public void setOnDateSelectChangedListener(OnDateSelectChangedListener onDateSelectChangedListener) {
        this.onDateSelectChangedListener = onDateSelectChangedListener;
    }

    /**
     * 描    述：设置影响界面的日期
     */
    public void setTargetDate(Date targetDate) {
        this.targetDate = targetDate;
        targetCalendar.setTime(targetDate);
        resetTmpCalendar();
        // A new month can need a different number of rows, so layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public interface OnDateSelectChangedListener {

        /**
         * 描    述：onDateSelectChanged回调
         */
        void onDateSelectChanged(DateIntervalPickerItem item);
    }
}
