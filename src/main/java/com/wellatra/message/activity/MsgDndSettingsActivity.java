/*
 * Shows and edits a do-not-disturb window: an on/off switch plus start and end times, formatted as
 * HH:mm from the millisecond timestamps in a MsgDndVo that arrives as JSON in the "msgDnd" extra.
 * Toggling the switch, or confirming a time in the bottom-sheet picker, calls presenter.updateDnd
 * with start time, end time and status. On success the settings are reloaded through
 * showDndSettings and changed is set, which makes back or the left navigation button return
 * RESULT_OK. pickingStart and pickingEnd record which end of the window the open picker is
 * editing.
 */
package com.wellatra.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.common.widget.NumberPickerView;
import com.wellatra.message.R;
import com.wellatra.message.contract.MsgDndSettingsContract;
import com.wellatra.message.presenter.MsgDndSettingsPresenter;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@PresenterInject(MsgDndSettingsPresenter.class)
public class MsgDndSettingsActivity extends MvpBaseActivity<MsgDndSettingsContract.Presenter> implements MsgDndSettingsContract.View, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared formatter built with the default locale; it renders the timestamps in the device's
     * default time zone.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public Switch dndSwitch;
    public TextView displayTextView;
    public TextView startTimeView;
    public TextView endTimeView;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;
    public BottomSheetDialog timePickerDialog;

    /**
     * Set in onClick when the picker opens for the start or the end time, and both reset after
     * confirm, so at most one is true.
     */
    public boolean pickingStart;
    public boolean pickingEnd;

    public MsgDndVo dndVo;

    /**
     * Reused for picking: it is seeded with the edited timestamp when the sheet opens, so confirm
     * changes only the hour and minute and keeps that date, seconds and milliseconds.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Becomes true after any successful update and decides whether leaving the screen returns
     * RESULT_OK.
     */
    public boolean changed;

    public final void refreshViews() {
        // Only openStatus 1 checks the switch; any other value leaves it unchecked.
        if (dndVo.getOpenStatus() == 1) {
            dndSwitch.setChecked(true);
        } else {
            dndSwitch.setChecked(false);
        }

        displayTextView.setText(dndVo.getDisplayText());
        startTimeView.setText(TIME_FORMAT.format(new Date(dndVo.getStartTime())));
        endTimeView.setText(TIME_FORMAT.format(new Date(dndVo.getEndTime())));
    }

    @Override
    public void showDndSettings(MsgDndVo msgDndVo) {
        dndVo = msgDndVo;
        refreshViews();
    }

    @Override
    public void showUpdateDndResult(UpdateMsgDndVo msgDndVo) {
        if (msgDndVo.isResult()) {
            changed = true;
            //更新免打扰后重新获取免打扰信息
            presenter.loadDndSettings();
        }
    }


    @Override
    public void onBackPressed() {
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == dndSwitch) {
            // Sends the current times unchanged with the new status, 1 when checked and 0
            // otherwise.
            presenter.updateDnd(dndVo.getStartTime(), dndVo.getEndTime(), b ? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.ll_msg_dnd_start_time) {
            // The time rows do nothing while the switch is off.
            if (!dndSwitch.isChecked()) return;
            pickingStart = true;
            pickingEnd = false;
            // Loads the current start time into the pickers, e.g. a timestamp at 22:30 local time
            // sets hour 22 and minute 30.
            calendar.setTime(new Date(dndVo.getStartTime()));
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minutePicker.setValue(calendar.get(Calendar.MINUTE));
            timePickerDialog.show();
        } else if (vId == R.id.ll_msd_dnd_end_time) {
            if (!dndSwitch.isChecked()) return;
            pickingEnd = true;
            pickingStart = false;
            calendar.setTime(new Date(dndVo.getEndTime()));
            hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minutePicker.setValue(calendar.get(Calendar.MINUTE));
            timePickerDialog.show();
        } else if (vId == R.id.btn_cancel) {
            timePickerDialog.dismiss();
        } else if (vId == R.id.btn_confirm) {
            int hour = hourPicker.getValue();
            int minute = minutePicker.getValue();
            // Only the hour and minute are replaced, e.g. a start at 22:30 on some day picked as
            // 23:15 becomes 23:15 on that same day.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            long pickTime = calendar.getTimeInMillis();

            long startTime = dndVo.getStartTime();
            long endTime = dndVo.getEndTime();
            // Only the edited end takes the picked time; the other end keeps its value from dndVo.
            if (pickingStart) {
                startTime = pickTime;
            }
            if (pickingEnd) {
                endTime = pickTime;
            }
            // The displayed times are not changed here; they update only after showUpdateDndResult
            // reloads the settings.
            presenter.updateDnd(startTime, endTime, dndSwitch.isChecked() ? 1 : 0);

            timePickerDialog.dismiss();
            pickingStart = false;
            pickingEnd = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_activity_msg_dnd_setting);
        mNaviBarHelper.setTitle(R.string.msg_msg_settings);
        String msgDnd = getIntent().getStringExtra("msgDnd");
        // refreshViews, called below, reads dndVo, so the extra has to hold valid JSON.
        dndVo = new Gson().fromJson(msgDnd, MsgDndVo.class);

        timePickerDialog = new BottomSheetDialog(this);
        dndSwitch = (Switch) findViewById(R.id.swh_msg_dnd);
        displayTextView = (TextView) findViewById(R.id.tv_msg_dnd_time);
        startTimeView = (TextView) findViewById(R.id.tv_dnd_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_dnd_end_time);

        // The pickers live in this separately inflated view, which becomes the bottom sheet's
        // content.
        View contentView = getLayoutInflater().inflate(R.layout.msg_dialog_msg_dnd_pick_time, null);

        hourPicker = (NumberPickerView) contentView.findViewById(R.id.np_pick_hour);
        minutePicker = (NumberPickerView) contentView.findViewById(R.id.np_pick_minute);
        timePickerDialog.setContentView(contentView);
        // The ranges 0 to 23 and 0 to 59 match the values Calendar gives for HOUR_OF_DAY and
        // MINUTE.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);

        refreshViews();
        // The listener is attached after refreshViews, so setting the switch's starting state does
        // not send an update.
        dndSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onNaviLeftClick(View v) {
        // Behaves like onBackPressed, so both ways of leaving report a change.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onNaviLeftClick(v);
    }
}
