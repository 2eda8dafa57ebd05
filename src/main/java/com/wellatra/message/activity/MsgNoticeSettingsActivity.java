/*
 * Shows an in-app notice switch, stored per user as "msg_turn_on_or_off" (1 for on, -1 for off),
 * and a label saying whether system notifications are enabled. Tapping the row opens the system
 * notification settings. refreshStatus runs on create and again on each resume, so the label
 * follows changes made in the system settings. Leaving by back or the left navigation button
 * always sets RESULT_OK.
 */
package com.wellatra.message.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.common.utils.NotificationsUtils;
import com.wellatra.message.R;

public class MsgNoticeSettingsActivity extends MvpBaseActivity implements CompoundButton.OnCheckedChangeListener {

    public LinearLayout noticeLayout;
    public Switch noticeSwitch;
    public TextView statusView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_msg_notice) {
            //进入系统通知设置界面
            NotificationsUtils.openNotificationSettings(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_activity_msg_notice_setting);
        mNaviBarHelper.setTitle(R.string.msg_msg_settings);
        initViews();

        refreshStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus();
    }

    public void initViews() {
        noticeLayout = (LinearLayout) findViewById(R.id.ll_msg_notice);
        noticeSwitch = (Switch) findViewById(R.id.swh_msg_notice);
        statusView = (TextView) findViewById(R.id.tv_msg_notice_status);

        // Below KITKAT the notification row is hidden and gets no click listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //Android 4.4以下不支持检查通知栏权限
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setOnClickListener(this);
        }
        noticeSwitch.setOnCheckedChangeListener(this);
    }

    public final void refreshStatus() {
        // Returns early when the views have not been bound by initViews.
        if (noticeSwitch == null || statusView == null) {
            return;
        }

        long showNotice = SpUserUtils.getUserLong(this, "msg_turn_on_or_off");
        // Only a stored -1 shows the switch off; any other value shows it on.
        if (showNotice == -1) {
            noticeSwitch.setChecked(false);
        } else {
            noticeSwitch.setChecked(true);
        }
        // The label reflects the system notification permission and is independent of the switch.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            statusView.setText("开启");
        } else {
            statusView.setText("未开启");
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onNaviLeftClick(View v) {
        setResult(RESULT_OK);
        super.onNaviLeftClick(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stores 1 when the switch is on and -1 when it is off, the values refreshStatus reads
        // back.
        SpUserUtils.putUserLong(this, "msg_turn_on_or_off", b ? 1L : -1L);
    }
}
