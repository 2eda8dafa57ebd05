/*
 * Drives a scrolling list of month grids in which the user picks a date interval with two taps.
 * Each list entry is a month item that carries its own selected start day, end day and flags
 * telling the grid whether to draw a start or end marker. The adapter keeps references to the
 * months holding the first and last picked day. A tap in any month arrives through the view
 * holder's callback, which rewrites the day ranges of every month the interval covers and then
 * refreshes the whole list. Once both ends are known, the registered listener receives a start
 * date at midnight and an end date at the last second of its day.
 */
package com.wellatra.common.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.R;
import com.wellatra.common.widget.calendar.DateIntervalPickerItem;
import com.wellatra.common.widget.calendar.DateIntervalPickerView;
import com.wellatra.common.widget.calendar.MonthDateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Selection state lives in the public fields below and in the month items themselves, so code that
 * changes either directly skips the refresh the tap handler posts.
 */
public class DateIntervalPickerAdapter extends RecyclerView.Adapter<DateIntervalPickerAdapter.DateIntervalPickerViewHolder> {

    /**
     * Month item holding the interval's first day, which is its selectStart; null until the first
     * tap and after clearItems.
     */
    public DateIntervalPickerItem startItem;
    /**
     * Month item holding the interval's last day, read from its selectEnd; it is null while only
     * one end is picked, so a non-null pair means a complete interval.
     */
    public DateIntervalPickerItem endItem;
    /**
     * Months in display order; positions are found with indexOf, and the range fills in the tap
     * handler expect earlier months at lower positions.
     */
    public List<DateIntervalPickerItem> items = new ArrayList<>();
    /**
     * Notified only after a tap leaves both ends set.
     */
    public DateIntervalPickerView.OnDateIntervalPickedListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DateIntervalPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateIntervalPickerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_date_interval_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateIntervalPickerViewHolder holder, int position) {
        // Title and grid are both set on every bind, so a recycled holder does not keep a previous
        // month's state.
        DateIntervalPickerItem dateIntervalPickerItem = items.get(position);
        holder.setTitle(dateIntervalPickerItem.getTitle());
        holder.bind(dateIntervalPickerItem);
    }

    public void addItems(List<DateIntervalPickerItem> items) {
        // Null or empty input is ignored without a refresh; otherwise the months are appended
        // after the existing ones and the current selection is kept.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and the picked start and end items.
     */
    public void clearItems() {
        // The selection is dropped even when the list is already empty, but a refresh is posted
        // only if rows were actually removed.
        startItem = null;
        endItem = null;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setDateIntervalPickedListener(DateIntervalPickerView.OnDateIntervalPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the start month's date, replaces the day with selectStart and clears the time, so a
     * March month with selectStart 10 gives 10 March 00:00:00.000; null before the first pick.
     */
    public Date getStartDate() {
        if (startItem == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startItem.getMonthDate());
        calendar.set(Calendar.DAY_OF_MONTH, startItem.getSelectStart());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Works like getStartDate but uses selectEnd and the last whole second of the day, so an end
     * on 3 April gives 3 April 23:59:59.000 and the interval includes that whole day.
     */
    public Date getEndDate() {
        if (endItem == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endItem.getMonthDate());
        calendar.set(Calendar.DAY_OF_MONTH, endItem.getSelectEnd());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public DateIntervalPickerView.OnDateIntervalPickedListener getDateIntervalPickedListener() {
        return listener;
    }

    /**
     * Reports the start month's list position only for a complete interval; a lone start or no
     * selection gives -1, as does a start item no longer in items.
     */
    public int getStartIndex() {
        if (startItem != null && endItem != null) {
            return items.indexOf(startItem);
        } else {
            return -1;
        }
    }

    public class DateIntervalPickerViewHolder extends RecyclerView.ViewHolder implements MonthDateView.OnDateSelectChangedListener {

        public TextView titleView;
        public MonthDateView monthView;

        /**
         * The holder registers itself with its grid once, at creation; the month shown changes
         * with each bind.
         */
        public DateIntervalPickerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_year_month);
            monthView = itemView.findViewById(R.id.mdv_month_days);
            //设置回调接口
            monthView.setOnDateSelectChangedListener(this);
        }

        /**
         * Hands the grid the item whose flags and day ranges the tap handler rewrites, together
         * with the month to display.
         */
        public void bind(DateIntervalPickerItem item) {
            monthView.setData(item);
            monthView.setTargetDate(item.getMonthDate());
        }

        public void setTitle(CharSequence title) {
            // Null and empty titles both become an empty string.
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
            } else {
                titleView.setText(title);
            }
        }

        @Override
        public void onDateSelectChanged(DateIntervalPickerItem itemData) {
            Calendar calendar = Calendar.getInstance();
            // Only the year, month and day of this tapped date are read in the branches below.
            calendar.setTime(itemData.getSelectDate());
            //起止都已选中(重置状态)
            if (startItem != null && endItem != null) {
                // Every month of the old interval is wiped before the tapped day becomes a lone
                // new start; with 28 Jan to 3 Mar picked, a tap on 15 Feb clears January to March
                // and marks 15 as February's start.
                int startIndex = items.indexOf(startItem);
                int endIndex = items.indexOf(endItem);
                for (int index = startIndex; index <= endIndex; index++) {
                    DateIntervalPickerItem dateIntervalPickerItem = items.get(index);
                    dateIntervalPickerItem.setSelectStart(-1);
                    dateIntervalPickerItem.setNeedStart(false);
                    dateIntervalPickerItem.setSelectEnd(-1);
                    dateIntervalPickerItem.setNeedEnd(false);
                    dateIntervalPickerItem.setSelectDate(null);
                }
                // The wipe may have nulled this item's selectDate, so it is written back from the
                // tapped day.
                itemData.setSelectDate(calendar.getTime());
                itemData.setSelectStart(calendar.get(Calendar.DAY_OF_MONTH));
                itemData.setNeedStart(true);
                startItem = itemData;
                endItem = null;
                notifyDataSetChanged();
            } else {
                // With nothing picked, the tapped day simply becomes the start and no listener
                // call follows.
                if (startItem == null && endItem == null) {
                    //都未选中
                    itemData.setSelectStart(calendar.get(Calendar.DAY_OF_MONTH));
                    itemData.setNeedStart(true);
                    startItem = itemData;
                    notifyDataSetChanged();
                } else if (startItem != null) {
                    // Rebuilds the start day from the start month and its selectStart so it can be
                    // compared with the tap.
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(startItem.getMonthDate());
                    startCalendar.set(Calendar.DAY_OF_MONTH, startItem.getSelectStart());
                    // Day equality is tested first, so the after() test only sees different days
                    // and the time of day in either Date cannot change the outcome. Tapping the
                    // start day again makes a one-day interval with only the end marker drawn.
                    if (startCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && startCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                            && startCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                        //同一天的时候
                        itemData.setSelectEnd(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedEnd(true);
                        endItem = itemData;
                        startItem.setNeedStart(false);
                        notifyDataSetChanged();
                    } else if (startCalendar.after(calendar)) {
                        //选择的日期在起始日之前
                        startItem.setSelectEnd(startItem.getSelectStart());
                        startItem.setNeedEnd(true);
                        startItem.setNeedStart(false);
                        startItem.setSelectStart(-1);
                        endItem = startItem;
                        // Saved because the fill below overwrites every covered month, the old
                        // start month included, with its full range.
                        int startDate = endItem.getSelectEnd();
                        Calendar tempCalendar = Calendar.getInstance();
                        int startIndex = items.indexOf(itemData);
                        int endIndex = items.indexOf(endItem);
                        // Months from the tapped one to the old start month get day 1 to their
                        // real last day, such as 28 for a 28-day February, then both ends are
                        // narrowed back; start 10 Mar and a tap on 25 Feb give Feb 25 to 28 and
                        // Mar 1 to 10.
                        for (int index = startIndex; index <= endIndex; index++) {
                            DateIntervalPickerItem dateIntervalPickerItem = items.get(index);
                            tempCalendar.setTime(dateIntervalPickerItem.getMonthDate());
                            dateIntervalPickerItem.setSelectStart(1);
                            dateIntervalPickerItem.setNeedStart(false);
                            dateIntervalPickerItem.setSelectEnd(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            dateIntervalPickerItem.setNeedEnd(false);
                        }
                        endItem.setNeedEnd(true);
                        endItem.setSelectEnd(startDate);
                        itemData.setSelectStart(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedStart(true);
                        startItem = itemData;
                        notifyDataSetChanged();
                    } else {
                        //选择的日期在起始日之后
                        int startDate = startItem.getSelectStart();
                        Calendar tempCalendar = Calendar.getInstance();
                        int startIndex = items.indexOf(startItem);
                        int endIndex = items.indexOf(itemData);
                        for (int index = startIndex; index <= endIndex; index++) {
                            DateIntervalPickerItem dateIntervalPickerItem = items.get(index);
                            tempCalendar.setTime(dateIntervalPickerItem.getMonthDate());
                            dateIntervalPickerItem.setSelectStart(1);
                            dateIntervalPickerItem.setNeedStart(false);
                            dateIntervalPickerItem.setSelectEnd(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            dateIntervalPickerItem.setNeedEnd(false);
                        }
                        startItem.setSelectStart(startDate);
                        startItem.setNeedStart(true);
                        itemData.setSelectEnd(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedEnd(true);
                        endItem = itemData;
                        notifyDataSetChanged();
                    }
                } else {
                    // Handles an end recorded without a start, mirroring the branch above with the
                    // end as the fixed day.
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(endItem.getMonthDate());
                    endCalendar.set(Calendar.DAY_OF_MONTH, endItem.getSelectEnd());
                    // Tapping the lone end day again makes the same item both start and end, with
                    // only the end marker drawn.
                    if (endCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && endCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                            && endCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                        //同一天的时候
                        itemData.setSelectEnd(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedEnd(true);
                        startItem = itemData;
                        startItem.setNeedStart(false);
                        notifyDataSetChanged();
                    } else if (endCalendar.before(calendar)) {
                        //选择的日期在结束日之后
                        endItem.setSelectStart(endItem.getSelectEnd());
                        endItem.setNeedStart(true);
                        endItem.setNeedEnd(false);
                        endItem.setSelectEnd(-1);
                        startItem = endItem;
                        // Saved because the fill below resets this month's selectStart to 1.
                        int startDate = startItem.getSelectStart();
                        Calendar tempCalendar = Calendar.getInstance();
                        int startIndex = items.indexOf(startItem);
                        int endIndex = items.indexOf(itemData);
                        for (int index = startIndex; index <= endIndex; index++) {
                            DateIntervalPickerItem dateIntervalPickerItem = items.get(index);
                            tempCalendar.setTime(dateIntervalPickerItem.getMonthDate());
                            dateIntervalPickerItem.setSelectStart(1);
                            dateIntervalPickerItem.setNeedStart(false);
                            dateIntervalPickerItem.setSelectEnd(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            dateIntervalPickerItem.setNeedEnd(false);
                        }
                        startItem.setSelectStart(startDate);
                        startItem.setNeedStart(true);
                        itemData.setSelectEnd(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedEnd(true);
                        endItem = itemData;
                        notifyDataSetChanged();
                    } else {
                        //选择的日期在结束日之前
                        int endDate = endItem.getSelectEnd();
                        Calendar tempCalendar = Calendar.getInstance();

                        int startIndex = items.indexOf(itemData);
                        int endIndex = items.indexOf(endItem);
                        for (int index = startIndex; index <= endIndex; index++) {
                            DateIntervalPickerItem dateIntervalPickerItem = items.get(index);
                            tempCalendar.setTime(dateIntervalPickerItem.getMonthDate());
                            dateIntervalPickerItem.setSelectStart(1);
                            dateIntervalPickerItem.setNeedStart(false);
                            dateIntervalPickerItem.setSelectEnd(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            dateIntervalPickerItem.setNeedEnd(false);
                        }
                        endItem.setSelectEnd(endDate);
                        endItem.setNeedEnd(true);
                        itemData.setSelectStart(calendar.get(Calendar.DAY_OF_MONTH));
                        itemData.setNeedStart(true);
                        startItem = itemData;
                        notifyDataSetChanged();
                    }
                }
            }
            // Fires on every tap that leaves a complete interval, one-day intervals included, and
            // never on a tap that begins a new one.
            if (startItem != null && endItem != null && listener != null) {
                listener.onDateIntervalPicked(getStartDate(), getEndDate());
            }
        }
    }
}
