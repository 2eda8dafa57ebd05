/*
 * Builds and shows a dialog of up to three NumberPickerView wheels for picking a time, a solar or
 * lunar date, a day label with hour and minute, a day label with an hour label, or caller-bound
 * content. init stores the mode, reference time and lunar flag. createView then fills the wheels
 * for that mode and passes the view to configureDialog. For dates the year wheel drives
 * updateMonths, which drives updateDays. Confirming hands the chosen texts to the SelectCallback.
 */
package com.wellatra.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellatra.common.R;
import com.wellatra.common.widget.NumberPickerView;

public class DateChooseDialogHelper implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public int type;
    public String[] values;
    /**
     * Reference time whose year, month and day the date mode preselects; it holds the construction
     * time until init replaces it.
     */
    public long timeMillis = System.currentTimeMillis();
    public SelectCallback callback;
    /**
     * Selects lunar or solar lists in createView, updateMonths and updateDays, so it must be set
     * before the view is built, as init does.
     */
    public boolean isLunar;

    public NumberPickerView pickerOne;
    public NumberPickerView pickerTwo;
    public NumberPickerView pickerThree;

    public static class TYPE {
        public static int TIME = 0;
        public static int YEAR_MONTH_DAY = 1;
        public static int MONTH_DAY_TIME = 2;
        public static int MONTH_DAY = 3;
        public static int CUSTOM = 4;
    }


    /**
     * Lets CUSTOM mode fill the three wheels itself; it is only called from createView, and
     * setupDefault passes null, so init with CUSTOM leaves the wheels as the layout inflated them.
     */
    public interface ExternalDataBind {
        void bindPickers(NumberPickerView pickerOne, NumberPickerView pickerTwo, NumberPickerView pickerThree);
    }

    public interface SelectCallback {
        void onSelected(String oneValue, String twoValue, String threeValue);
    }

    public static DateChooseDialogHelper create(Context context) {
        return new DateChooseDialogHelper(context);
    }

    public DateChooseDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Refills the day wheel for the given year and month and takes its numeric range from the
     * first and last labels. It then reselects the day of timeMillis, clamped to the new maximum:
     * a reference day of 31 in a 30-day month selects 30. The day always comes from timeMillis,
     * never from the day shown before.
     */
    public final void updateDays(long timeMillis, int year, int month) {
        String[] days;
        if (isLunar) {
            days = CommonDateUtils.getLunarDays(year, month);
        } else {
            days = CommonDateUtils.getDays(year, month);
        }
        pickerThree.updateContentAndIndex(days);
        pickerThree.setMinValue(Integer.parseInt(days[0]));
        pickerThree.setMaxValue(Integer.parseInt(days[days.length - 1]));
        int day = CommonDateUtils.getDay(timeMillis);
        if (day > pickerThree.getMaxValue()) {
            day = pickerThree.getMaxValue();
        }
        pickerThree.setValue(day);
    }

    /**
     * Refills the month wheel for year, reselects the month of timeMillis clamped to the last
     * month, and cascades into updateDays. Each call installs a new listener that rebuilds the
     * days from the year now on pickerOne plus the new month.
     */
    public final void updateMonths(int year) {
        String[] months;
        if (isLunar) {
            months = CommonDateUtils.getLunarMonths(year);
        } else {
            months = CommonDateUtils.getMonths();
        }
        pickerTwo.updateContentAndIndex(months);
        pickerTwo.setMinValue(Integer.parseInt(months[0]));
        pickerTwo.setMaxValue(Integer.parseInt(months[months.length - 1]));
        int month = CommonDateUtils.getMonth(timeMillis);
        if (month > pickerTwo.getMaxValue()) {
            month = pickerTwo.getMaxValue();
        }
        pickerTwo.setValue(month);
        pickerTwo.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
                updateDays(timeMillis, pickerOne.getValue(), newVal);
            }
        });
        updateDays(timeMillis, year, month);
    }

    public final void setupDefault(int type) {
        createView(type, null);
    }

    /**
     * Each call inflates the layout again and replaces the three picker fields and the dialog.
     */
    public final void createView(int type, ExternalDataBind externalDataBind) {
        View view = View.inflate(context, R.layout.common_dialog_date_choose, null);

        pickerOne = view.findViewById(R.id.np_pick_one);
        pickerTwo = view.findViewById(R.id.np_pick_two);
        pickerThree = view.findViewById(R.id.np_pick_tree);

        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Time mode shows only hours and minutes and presets them from the clock at build time,
        // not from timeMillis.
        if (type == TYPE.TIME) {
            pickerThree.setVisibility(View.GONE);
            pickerOne.updateContentAndIndex(CommonDateUtils.getHours());
            pickerTwo.updateContentAndIndex(CommonDateUtils.getMinutes());
            pickerOne.setHintText("时");
            pickerTwo.setHintText("分");

            pickerOne.setMinValue(0);
            pickerOne.setMaxValue(23);
            pickerTwo.setMinValue(0);
            pickerTwo.setMaxValue(59);

            long nowTime = System.currentTimeMillis();
            pickerOne.setValue(CommonDateUtils.getHour(nowTime));
            pickerTwo.setValue(CommonDateUtils.getMinute(nowTime));
        } else if (type == TYPE.YEAR_MONTH_DAY) {
            String[] years;
            if (isLunar) {
                years = CommonDateUtils.getLunarYears();
            } else {
                years = CommonDateUtils.getYears();
            }
            pickerOne.updateContentAndIndex(years);
            int year = CommonDateUtils.getYear(timeMillis);
            pickerOne.setMinValue(Integer.parseInt(years[0]));
            pickerOne.setMaxValue(Integer.parseInt(years[years.length - 1]));
            pickerOne.setValue(year);
            pickerOne.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
                    updateMonths(newVal);
                }
            });
            // Called directly so the month and day wheels are filled for the starting year without
            // waiting for a change event.
            updateMonths(year);

            pickerOne.setHintText("年");
            pickerTwo.setHintText("月");
            pickerThree.setHintText("日");
        } else if (type == TYPE.MONTH_DAY_TIME) {
            long nowTime = System.currentTimeMillis();
            values = CommonDateUtils.getDayLabels(nowTime);
            // With no labels the method returns before configureDialog, so on a first call no
            // dialog is built and show() does nothing.
            if (values == null) {
                return;
            }
            // shown text is everything after the first "-"
            String[] showVals = new String[values.length];
            int index = 0;
            // A label without "-" gives indexOf -1, so substring(0) keeps it whole; "ab-cd" is
            // shown as "cd".
            for (int i = 0; i < values.length; i++) {
                String item = values[i];
                index = item.indexOf("-");
                showVals[i] = item.substring(index + 1);
            }

            pickerOne.updateContentAndIndex(showVals);
            pickerOne.setMinValue(0);
            pickerOne.setMaxValue(showVals.length - 1);
            int year = CommonDateUtils.getYear(nowTime);
            int month = CommonDateUtils.getMonth(nowTime);
            int day = CommonDateUtils.getDay(nowTime);
            // select the entry that matches today
            String label = CommonDateUtils.formatNumber(month + "") + "月" + CommonDateUtils.formatNumber(day + "") + "日" + CommonDateUtils.getDayOfWeekText(year, month, day, null);
            // The loop does not stop at a match, so if several labels equal today's text the last
            // one is selected; with no match the wheel keeps its default position.
            for (int i = 0; i < showVals.length; i++) {
                String item = showVals[i];
                if (label.equals(item)) {
                    pickerOne.setValue(i);
                }
            }

            pickerTwo.updateContentAndIndex(CommonDateUtils.getHours());
            pickerThree.updateContentAndIndex(CommonDateUtils.getMinutes());

            pickerOne.setHintText("");
            pickerTwo.setHintText("时");
            pickerThree.setHintText("分");

            pickerTwo.setMinValue(0);
            pickerTwo.setMaxValue(23);
            pickerThree.setMinValue(0);
            pickerThree.setMaxValue(59);

            pickerTwo.setValue(CommonDateUtils.getHour(nowTime));
            pickerThree.setValue(CommonDateUtils.getMinute(nowTime));
        } else if (type == TYPE.MONTH_DAY) {
            // Day label plus an hour-label wheel; the third wheel is hidden, but onClick still
            // passes its text to the callback.
            pickerThree.setVisibility(View.GONE);
            long nowTime = System.currentTimeMillis();

            values = CommonDateUtils.getDayLabels(nowTime);
            if (values == null) {
                return;
            }

            // shown text is everything after the first "-"
            String[] showVals = new String[values.length];
            int index = 0;
            for (int i = 0; i < values.length; i++) {
                String item = values[i];
                index = item.indexOf("-");
                showVals[i] = item.substring(index + 1);
            }

            pickerOne.updateContentAndIndex(showVals);
            pickerOne.setMinValue(0);
            pickerOne.setMaxValue(showVals.length - 1);
            int year = CommonDateUtils.getYear(nowTime);
            int month = CommonDateUtils.getMonth(nowTime);
            int day = CommonDateUtils.getDay(nowTime);
            // select the entry that matches today
            String label = CommonDateUtils.formatNumber(month + "") + "月" + CommonDateUtils.formatNumber(day + "") + "日" + CommonDateUtils.getDayOfWeekText(year, month, day, null);
            for (int i = 0; i < showVals.length; i++) {
                String item = showVals[i];
                if (label.equals(item)) {
                    pickerOne.setValue(i);
                }
            }

            pickerTwo.updateContentAndIndex(CommonDateUtils.getHourLabels());

            pickerOne.setHintText("");
            pickerTwo.setHintText("");

            pickerTwo.setMinValue(0);
            pickerTwo.setMaxValue(23);
        } else if (type == TYPE.CUSTOM && externalDataBind != null) {
            externalDataBind.bindPickers(pickerOne, pickerTwo, pickerThree);
        }

        configureDialog(view);
    }

    /**
     * Builds a new Dialog for the view; tapping outside it or pressing back cancels it.
     */
    public final void configureDialog(View view) {
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setDimAmount(0.6f);
        window.setGravity(Gravity.CENTER);

        // The transparent window background means only the layout's own background is drawn over
        // the 0.6 dim.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
    }

    public DateChooseDialogHelper setCallback(SelectCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Must run before show(), because only createView, reached through setupDefault, creates the
     * dialog.
     */
    public DateChooseDialogHelper init(int type, long timeMillis, boolean isLunar) {
        this.type = type;
        this.timeMillis = timeMillis;
        this.isLunar = isLunar;
        setupDefault(type);
        return this;
    }

    /**
     * Ignores calls made before a dialog exists or while it is already showing.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            if (callback == null) {
                return;
            }

            // In day-label-with-time mode the callback gets the full raw entry from values,
            // including the text before "-" that the wheel hides. The entry is looked up by raw
            // index after a bounds check.
            if (type == TYPE.MONTH_DAY_TIME) {
                if (values == null || values.length <= pickerOne.getPickedIndexRelativeToRaw()) {
                    return;
                }
                callback.onSelected(values[pickerOne.getPickedIndexRelativeToRaw()], pickerTwo.getValueText(), pickerThree.getValueText());
            } else {
                callback.onSelected(pickerOne.getValueText(), pickerTwo.getValueText(), pickerThree.getValueText());
            }
            dialog.cancel();
        } else if (v.getId() == R.id.tv_cancel) {
            dialog.cancel();
        }
    }
}
