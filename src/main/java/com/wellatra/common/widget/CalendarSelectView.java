/*
 * Draws a month calendar grid as a custom view and lets the user toggle days by tapping, or shows
 * a preset selection as joined bands. setDate stores the Calendar and the sorted yyyyMMdd
 * selection, clears the cells and requests a layout; onMeasure then sizes seven square columns and
 * enough rows for the month plus two header rows. Each onDraw moves the Calendar to the first grid
 * date, builds the DateModel cells once per setDate, applies the selection and paints. In edit
 * mode taps flip a cell's flag and report it to OnDateClickListener; in read-only mode
 * findSelectData assigns ribbon types on every draw so consecutive days render as one band.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellatra.common.R;
import com.wellatra.common.utils.CalendarDataUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The view is its own OnTouchListener, which init registers.
 */
public class CalendarSelectView extends View implements View.OnTouchListener {
    private Context mContext;
    //星期列数
    private final int TOTAL_COLUMS = 7;
    //日期行数
    private int TOTAL_ROW = 0;
    private int mViewWidth;
    private int mViewHeigh;
    private int mColumWidth;
    private int mColumHeith;
    private int num = 31;
    private int textSize = 28;
    /**
     * Copy of curMonth made in setDate; initData passes curYear and this zero-based month to
     * isSameYearMonth.
     */
    private int MONTH = 0;
    private int curYear;
    private int curMonth;
    /**
     * The caller's Calendar from setDate, kept by reference; onDraw and initData move it while
     * building cells, so the caller's instance changes too.
     */
    private Calendar calendar;
    /**
     * Number of date cells, (TOTAL_ROW - 2) * 7; drawRow stops adding weeks once mDatas holds this
     * many.
     */
    private int MaxSize = 0;
    private boolean isFirst = true;
    private int touchCount = 2;
    private boolean canClick = true;
    /**
     * True only until the first drawRow; nothing shown sets it back, so the clear runs once per
     * view.
     */
    private boolean needClear = true;

    private Paint mTextPaint;
    private Paint mSelectPaint;
    private Paint mContiuousPaint;

    private Paint mMonthPaint;

    private int mSelectColor;
    private boolean canEdit = true;
    /**
     * Grid cells appended day by day in row order; findSelectData relies on index i - 1 being the
     * previous day.
     */
    private List<DateModel> mDatas = new ArrayList<>();

    private int enableColor;
    private int mBgSelectColor;
    /**
     * Preset selection as yyyyMMdd strings, sorted numerically by setDate through fillData.
     */
    private List<String> selectDatas = new ArrayList<>();

    private OnDateClickListener dateClickListener;

    public CalendarSelectView(Context context) {
        this(context, null);
    }

    public CalendarSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read before init because init copies the text size and colors into the
        // paints; each missing attribute falls back to the default given here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarSelectView);
        mSelectColor = typedArray.getColor(R.styleable.CalendarSelectView_selectColor, Color.parseColor("#0092FF"));
        textSize = typedArray.getDimensionPixelOffset(R.styleable.CalendarSelectView_CalendartextSize, DisplayUtils.dp2px(context, 14));
        enableColor = typedArray.getColor(R.styleable.CalendarSelectView_enableColor, Color.BLACK);
        mBgSelectColor = typedArray.getColor(R.styleable.CalendarSelectView_bgSelectColor, Color.parseColor("#D6FFE9"));
        typedArray.recycle();
        init();
    }

    public void init() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);

        mMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMonthPaint.setTextSize(textSize);
        mMonthPaint.setColor(Color.BLACK);

        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setColor(mSelectColor);

        mContiuousPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContiuousPaint.setStyle(Paint.Style.FILL);
        mContiuousPaint.setColor(mBgSelectColor);
        setOnTouchListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Square cells: the width is split into seven columns and each row is as tall as a column
        // is wide. Example: 840px wide gives 120px cells, and a 35-cell month gives 35 / 7 + 2 = 7
        // rows, an 840px height and MaxSize 35.
        mColumWidth = mViewWidth / 7;
        mColumHeith = mColumWidth;
        TOTAL_ROW = (CalendarDataUtils.getMonthCellCount(curYear, curMonth) / 7) + 2;
        mViewHeigh = TOTAL_ROW * mColumHeith;
        MaxSize = (TOTAL_ROW - 2) * 7;
        setMeasuredDimension(mViewWidth, mViewHeigh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setDate must have run before the first draw, since calendar is dereferenced here. The
        // calendar is set to day 1 and moved back week - 1 days; drawRow builds cells starting
        // from that date.
        int week = CalendarDataUtils.getWeekdayOfDay(calendar, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_WEEK, -week + 1);
        drawMonth(canvas, 1);
        drawRow(canvas);
    }

    private void drawMonth(Canvas canvas, int r) {
        Rect mBoundRect = new Rect();
        String monthText = String.valueOf(curMonth + 1) + "月  " + String.valueOf(curYear);
        String monthts = curYear + "年" + (curMonth + 1) + "月";
        mMonthPaint.getTextBounds(monthText, 0, monthText.length(), mBoundRect);
        int textX = 30;
        // With 120px cells and a 30px-high title, the baseline is (120 + 30) / 3 = 50.
        int textY = (int) (mColumWidth + mBoundRect.height()) / 3;
        canvas.drawText(monthts, textX, textY, mMonthPaint);
    }

    private void drawRow(Canvas canvas) {
        // Each pass appends one week of seven cells; the size check keeps later draws from
        // appending again until setDate clears mDatas.
        for (int i = 2; i < TOTAL_ROW; i++) {
            calendar.setTime(calendar.getTime());
            if (mDatas.size() < MaxSize) {
                initData(calendar, 1, i);//初始化数据，递归调用方法
            }
        }
        if (needClear) {
            clearData(mDatas);
            needClear = false;
        }


        if (selectDatas.size() > 0) {
            // Read-only mode recomputes selection and ribbons from selectDatas on every draw;
            // onTouch ignores taps there because canEdit is false.
            if (!canEdit) {
                findSelectData();
            } else {
                // isFirst is reset by setDate, so in edit mode selectDatas seeds the cells on the
                // first draw after each setDate. After that, taps alone change the selection.
                if (isFirst) {
                    dealData();
                    isFirst = false;
                }
            }
        }

        drawDay(canvas);
    }

    /**
     * Marks each cell selected exactly when its text equals some entry of selectDatas; the else
     * branch fires only after the last entry failed to match. With an empty list no cell is
     * touched, which drawRow avoids by checking the size first.
     */
    private void dealData() {
        for (int j = 0; j < mDatas.size(); j++) {
            for (int i = 0; i < selectDatas.size(); i++) {
                if (mDatas.get(j).getDateText().equals(selectDatas.get(i))) {
                    mDatas.get(j).setSelected(true);
                    break;
                } else if (i == selectDatas.size() - 1) {
                    mDatas.get(j).setSelected(false);
                }
            }
        }
    }

    private void clearData(List<DateModel> mList) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
        }
    }

    /**
     * Adds the cell for column i of row j, advances the calendar one day and recurses until column
     * 7, so each call from drawRow appends a full week and leaves c at the next week's first day.
     */
    private void initData(Calendar c, int i, int j) {
        DateModel mDateModel = new DateModel(c.getTime());
        mDateModel.setColumn(i);
        mDateModel.setRow(j);
        // dateText comes from SimpleDateFormat.format, which returns a non-null string, so this
        // marks every cell enabled.
        if (mDateModel.getDateText() != null || !StringUtils.isEmpty(mDateModel.getDateText())) {
            mDateModel.setEnabled(true);
        } else {
            mDateModel.setEnabled(false);
        }

        // drawDay prints the number only for cells marked in month; the others get an empty
        // string.
        if (!CalendarDataUtils.isSameYearMonth(c, curYear, MONTH)) {
            mDateModel.setInMonth(false);
        } else {
            mDateModel.setInMonth(true);
        }

        mDatas.add(mDateModel);
        c.add(Calendar.DAY_OF_MONTH, 1);
        if (i != 7) {
            initData(c, i + 1, j);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true so ACTION_DOWN is consumed and the ACTION_UP is delivered; only the
        // up event acts, and only while editing and clicks are allowed.
        if (event.getAction() == MotionEvent.ACTION_UP && canEdit && canClick) {
            // Column is 1-based by rounding up: with 120px cells, x = 250 gives ceil(2.08) = 3.
            // Row adds 50px before rounding and subtracts one: y = 300 gives ceil(350 / 120) - 1 =
            // 2, the first date row.
            int column = (int) Math.ceil(event.getX() / mColumWidth);
            int row = (int) Math.ceil((event.getY() + 50) / mColumHeith) - 1;
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getColumn() == column && mDatas.get(i).getRow() == row && mDatas.get(i).isEnabled()) {
                    // selectDatas is not updated here; only the cell's flag records the tap, and
                    // the listener receives the cell's yyyyMMdd text.
                    if (mDatas.get(i).isSelected()) {
                        mDatas.get(i).setSelected(false);
                        if (dateClickListener != null) {
                            dateClickListener.onDateDeselected(mDatas.get(i).toString());
                        }
                    } else {
                        mDatas.get(i).setSelected(true);
                        if (dateClickListener != null) {
                            dateClickListener.onDateSelected(mDatas.get(i).toString());
                        }
                    }
                    postInvalidate();
                }
            }
        }
        return true;
    }

    //在选择的日期圈出来
    private void drawDay(Canvas canvas) {
        for (int i = 0; i < mDatas.size(); i++) {
            Rect mBoundRect = new Rect();
            String days = String.valueOf(mDatas.get(i).getDay() == 0 ? "" : mDatas.get(i).getDay());
            //获取字符的宽度
            mTextPaint.getTextBounds(days, 0, days.length(), mBoundRect);
            //设置居中显示
            int textX = (int) ((mDatas.get(i).getColumn() - 1) * mColumWidth + (mColumWidth - mBoundRect.width()) / 2);
            // With 120px cells and 30px-high digits, the row 2 baseline is 240 + 30 = 270 and the
            // square's centre 240 + 15 = 255; each later row adds 120.
            int textY = (int) (mColumHeith * 2 + mBoundRect.height()) + (mDatas.get(i).getRow() - 2) * mColumHeith;
            int circleX = (int) ((mDatas.get(i).getColumn() - 1) * mColumWidth + mColumWidth / 2);
            int circleY = (int) (mColumHeith * 2 + mBoundRect.height() / 2) + (mDatas.get(i).getRow() - 2) * mColumHeith;

            // Reset for every cell because an earlier selected cell may have left the paint white.
            mTextPaint.setColor(enableColor);
            if (mDatas.get(i).isEnabled()) {
                //重置下背景
                if (canEdit) {
                    if (!mDatas.get(i).isSelected()) {
                        // Unselected cells still draw a square, in transparent, so the paint color
                        // is set for each cell.
                        mSelectPaint.setColor(Color.TRANSPARENT);//透明
                        mTextPaint.setColor(enableColor);
                    } else {
                        mSelectPaint.setColor(mSelectColor);
                        mTextPaint.setColor(Color.WHITE);
                    }
                    drawRect(canvas, circleX, circleY, mSelectPaint);
                } else {
                    // firstX is the cell's left edge and firstY lies half a cell above the
                    // square's centre, so a ribbon is centred vertically on the digit.
                    int firstX = (mDatas.get(i).getColumn() - 1) * mColumWidth;
                    int firstY = (int) (mColumHeith * 2 - mColumHeith / 2 + mBoundRect.height() / 2) + (mDatas.get(i).getRow() - 2) * mColumHeith;

                    mContiuousPaint.setColor(mBgSelectColor);
                    if (mDatas.get(i).isSelected()) {
                        // Type -1 is a middle day: the band fills the cell and the digit keeps the
                        // normal color with no square. Types 1, 2 and 3 add the square and white
                        // text over the band. A selected cell still at type 0 gets no background.
                        if (mDatas.get(i).getRibbonType() == -1) {
                            mTextPaint.setColor(enableColor);
                            drawRibbon(canvas, firstX, firstY, mDatas.get(i).getRibbonType(), mContiuousPaint);
                        } else if (mDatas.get(i).getRibbonType() == 1 || mDatas.get(i).getRibbonType() == 2 || mDatas.get(i).getRibbonType() == 3) {
                            mSelectPaint.setColor(mSelectColor);
                            mTextPaint.setColor(Color.WHITE);
                            drawRibbon(canvas, firstX, firstY, mDatas.get(i).getRibbonType(), mContiuousPaint);
                            drawRect(canvas, circleX, circleY, mSelectPaint);
                        }
                    }
                }
            }

            if (mDatas.get(i).isInMonth()) {
                canvas.drawText(days, textX, textY, mTextPaint);
            } else {
                canvas.drawText("", textX, textY, mTextPaint);
            }
        }
    }

    /**
     * Draws a square 85 percent of the cell height around the centre; mColumHeith / 2 is integer
     * division first, so 120px cells give 60 * 0.85 = 51 and a 102px square.
     */
    private void drawRect(Canvas canvas, int circleX, int circleY, Paint paint) {
        canvas.drawRect((float) (circleX - ((mColumHeith / 2) * 0.85)), (float) (circleY - ((mColumHeith / 2) * 0.85)), (float) (circleX + ((mColumHeith / 2) * 0.85)), (float) (circleY + ((mColumHeith / 2) * 0.85)), paint);//不带圆角矩形
    }

    private void drawRibbon(Canvas canvas, int firstX, int firstY, int ribbonType, Paint paint) {
        Rect rectRibbon = new Rect();
        // Band height is 70 percent of the cell, inset equally top and bottom: 120px cells give an
        // 84px band and an 18px inset.
        double mRibbonHeight = mColumHeith * 0.7;
        int value = (int) ((mColumHeith - mRibbonHeight) / 2);
        // Type -1 covers the full cell width, 1 runs from the centre to the right edge, 2 from the
        // left edge to the centre; type 3 sets neither side, so left and right stay 0 and the band
        // has no width.
        if (ribbonType == -1 || ribbonType == 2) {
            rectRibbon.left = firstX;
        } else if (ribbonType == 1) {
            rectRibbon.left = firstX + (mColumWidth / 2);
        }
        rectRibbon.top = firstY + value;

        if (ribbonType == -1 || ribbonType == 1) {
            rectRibbon.right = firstX + mColumWidth;
        } else if (ribbonType == 2) {
            rectRibbon.right = firstX + (mColumWidth / 2);
        }
        rectRibbon.bottom = firstY + mColumHeith - value;
        canvas.drawRect(rectRibbon, paint);
    }

    /**
     * Sorts the given list in place in ascending numeric order by pairwise swaps; for yyyyMMdd
     * strings that is chronological. An entry that is not an int-sized number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void fillData(List<String> selectDatas) {
        for (int i = 0; i < selectDatas.size(); i++) {
            for (int j = i + 1; j < selectDatas.size(); j++) {
                if (Integer.parseInt(selectDatas.get(i)) > Integer.parseInt(selectDatas.get(j))) {
                    String temp = selectDatas.get(i);
                    selectDatas.set(i, selectDatas.get(j));
                    selectDatas.set(j, temp);
                }
            }
        }
    }

    /**
     * Walks cells in day order and gives each selected one a ribbon type: 3 a lone day, 1 a run's
     * start, -1 a middle day, 2 the last day. A matched cell after a selected one becomes -1 and
     * turns a lone predecessor into a start. An unmatched cell after a selected one is deselected
     * once every entry was checked, and closes the run. Example: selected A, B, C then D give A =
     * 3; B = -1 with A = 1; C = -1; at D, since B is -1, C = 2.
     */
    private void findSelectData() {
        for (int i = 0; i < mDatas.size(); i++) {
            for (int j = 0; j < selectDatas.size(); j++) {
                if (mDatas.get(i).toString().equals(selectDatas.get(j))) {
                    mDatas.get(i).setSelected(true);
                    if (i != 0 && mDatas.get(i - 1).isSelected()) {
                        if (mDatas.get(i - 1).getRibbonType() != 2) {
                            mDatas.get(i).setRibbonType(-1);
                        } else {
                            mDatas.get(i).setRibbonType(1);
                        }
                        if (mDatas.get(i).isEnabled() && mDatas.get(i - 1).isEnabled() && mDatas.get(i - 1).getRibbonType() == 3) {
                            mDatas.get(i - 1).setRibbonType(1);
                        }
                    } else {
                        mDatas.get(i).setRibbonType(3);
                    }
                    break;
                } else {
                    if (i != 0 && mDatas.get(i - 1).isSelected()) {
                        if (j == selectDatas.size() - 1) {
                            mDatas.get(i).setSelected(false);

                            if (i > 1) {
                                // Otherwise both previous cells become lone days: selected A, B
                                // then C give B = 3 and A = 3, so a two-day run is drawn as two
                                // separate squares.
                                if (mDatas.get(i - 2).isSelected() && mDatas.get(i - 2).getRibbonType() == -1) {
                                    mDatas.get(i - 1).setRibbonType(2);
                                } else {
                                    mDatas.get(i - 1).setRibbonType(3);
                                    if (mDatas.get(i - 2).isSelected())
                                        mDatas.get(i - 2).setRibbonType(3);
                                }

                            } else {
                                if (mDatas.get(i - 1).isSelected())
                                    mDatas.get(i - 1).setRibbonType(3);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Replaces and sorts the selection, takes year and month from the calendar, drops the old
     * cells so the next draw rebuilds them, rearms edit-mode seeding and requests a layout, since
     * the month may need a different row count.
     */
    public void setDate(Calendar calendar, List<String> selectData) {
        this.calendar = calendar;
        selectDatas.clear();
        selectDatas.addAll(selectData);
        fillData(selectDatas);
        curYear = this.calendar.get(Calendar.YEAR);
        curMonth = this.calendar.get(Calendar.MONTH);
        MONTH = curMonth;
        mDatas.clear();
        isFirst = true;
        requestLayout();
    }

    /**
     * Both callbacks receive the tapped cell's yyyyMMdd text.
     */
    public interface OnDateClickListener {
        void onDateSelected(String date);
        void onDateDeselected(String date);
    }

    /**
     * One grid cell: its date as yyyyMMdd text, a 1-based column, a row counted from 2, and the
     * selection and ribbon state that drawDay reads.
     */
    class DateModel {
        private int row, column;
        private boolean enabled;
        private int ribbonType;
        private String dateText;
        private boolean selected;
        private boolean inMonth;
        private int markColor = Color.parseColor("#F24949");

        public DateModel(Date dateText) {
            this.dateText = new SimpleDateFormat("yyyyMMdd").format(dateText);
        }

        public boolean isInMonth() {
            return inMonth;
        }

        public void setInMonth(boolean inMonth) {
            this.inMonth = inMonth;
        }

        public int getRibbonType() {
            return ribbonType;
        }

        public void setRibbonType(int ribbonType) {
            this.ribbonType = ribbonType;
        }

        public int getDay() {
            // The characters from index 6 are the day of month, so text ending in 09 gives 9.
            return TextUtils.isEmpty(dateText) ? 0 : Integer.parseInt(dateText.substring(6, dateText.length()));
        }

        public String getDateText() {
            return dateText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return dateText;
        }
    }

}
