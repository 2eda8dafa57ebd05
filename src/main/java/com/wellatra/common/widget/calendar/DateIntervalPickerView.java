/*
 * Hosts a vertical list of 24 consecutive months for choosing a date interval. It hands the month
 * models and the listener to DateIntervalPickerAdapter and reads the chosen start and end back
 * from it. setCurrentDate must be called to fill the list; it builds the months around the given
 * date, replaces the adapter contents and scrolls. The listener and result getters only delegate
 * to the adapter, which every constructor creates through init.
 */
package com.wellatra.common.widget.calendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.R;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.common.widget.adapter.DateIntervalPickerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateIntervalPickerView extends LinearLayout {
    /**
     * Formats the month title as year and two-digit month with Chinese unit characters; it is
     * static, so every instance shares it.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    public RecyclerView rvDate;
    public DateIntervalPickerAdapter adapter;
    public Date currentDate;

    public DateIntervalPickerView(Context context) {
        super(context);
        init();
    }

    public DateIntervalPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateIntervalPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DateIntervalPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 描    述：初始化
     */
    private void init() {
        // Inflated without a parent and then added, so the layout's root becomes this
        // LinearLayout's single child.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.common_date_interval_picker_view, null);
        addView(v);
        rvDate = findViewById(R.id.rv_date);
        rvDate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.margin_15);
        // Divider between months, inset by margin_15 on both sides.
        rvDate.addItemDecoration(new ListDividerItemDecoration(getResources().getColor(R.color.color_e1e0e6), 1, marginHorizontal, marginHorizontal, 0));
        adapter = new DateIntervalPickerAdapter();
        rvDate.setAdapter(adapter);
    }

    /**
     * 描    述：获取结束时间
     */
    public Date getEndTime() {
        return adapter.getEndDate();
    }

    /**
     * 描    述：获取日期区间选择完成之后回调
     */
    public OnDateIntervalPickedListener getOnDateIntervalPickedListener() {
        return adapter.getDateIntervalPickedListener();
    }

    /**
     * 描    述：获取开始时间
     */
    public Date getStartTime() {
        return adapter.getStartDate();
    }

    /**
     * 描    述：设置当前日期
     */
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);
        // Stepping back one year and one month, then adding a month before each item, makes the
        // first item twelve months before the given month. Example: for March 2024 the list runs
        // from March 2023 to February 2025, and March 2024 lands at index 12, which is
        // items.size() / 2.
        currentCalendar.add(Calendar.YEAR, -1);
        currentCalendar.add(Calendar.MONTH, -1);
        List<DateIntervalPickerItem> items = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            currentCalendar.add(Calendar.MONTH, 1);
            DateIntervalPickerItem item = new DateIntervalPickerItem();
            item.setMonthDate(currentCalendar.getTime());
            item.setTitle(sdf.format(item.getMonthDate()));

            // Every month starts with no marks: -1 matches no day number, and both flags are off.
            item.setSelectEnd(-1);
            item.setSelectStart(-1);
            item.setNeedEnd(false);
            item.setNeedStart(false);
            item.setSelectDate(null);
            items.add(item);
        }

        adapter.clearItems();
        adapter.addItems(items);

        // Falls back to the middle index, which is the given month, when the adapter reports -1 as
        // its start index.
        rvDate.scrollToPosition(adapter.getStartIndex() == -1 ? (items.size() / 2) : adapter.getStartIndex());
    }

    /**
     * 描    述：设置当监听日期区间选择完成之后回调
     */
    public void setOnDateIntervalPickedListener(OnDateIntervalPickedListener onDateIntervalPickedListener) {
        adapter.setDateIntervalPickedListener(onDateIntervalPickedListener);
    }

    public interface OnDateIntervalPickedListener {
        void onDateIntervalPicked(Date startDate, Date endDate);
    }
}
