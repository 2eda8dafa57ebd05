/*
 * Message-settings screen. It shows a list of per-type notification settings through
 * SettingsAdapter, a do-not-disturb row, the system notification status and an eco-mode switch.
 * onCreate binds the views, restores the eco-mode flag for the current user and asks the presenter
 * to load data; the View callbacks showSettingsInit and showDndSettings then fill the list and the
 * DND row. Clicks open sub-screens with request codes 0x3e9 (one setting), 0x3ea (DND) and 0x3eb
 * (notification settings). onActivityResult refreshes only the part matching the returned code.
 * The eco-mode switch stops or starts PlayingMusicServices.
 */
package com.wellatra.message.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.NotificationsUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.message.R;
import com.wellatra.message.adapter.SettingsAdapter;
import com.wellatra.message.alive.PlayingMusicServices;
import com.wellatra.message.contract.MsgSettingsContract;
import com.wellatra.message.presenter.MsgSettingsPresenter;
import com.wellatra.message.utils.MsgIntentUtils;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;
import com.wellatra.routerannotation.Router;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 消息设置的页面
 */
@PresenterInject(MsgSettingsPresenter.class)
@Router
public class MsgSettingsActivity extends MvpBaseActivity<MsgSettingsContract.Presenter> implements MsgSettingsContract.View, SettingsAdapter.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	public static final String TAG = MsgSettingsActivity.class.getSimpleName();


	public RecyclerView recyclerView;
	public TextView dndDescText;
	public TextView dndStatusText;
	public LinearLayout dndLayout;
	public TextView noticeStatusText;
	public SettingsAdapter settingsAdapter;
	/**
	 * Last DND settings received in showDndSettings; clicks on the DND row do nothing while this
	 * is still null.
	 */
	public MsgDndVo dndVo;
	static {
		new SimpleDateFormat("kk:mm", Locale.getDefault());
	}
	/**
	 * The "msg_settings" preference file, opened in onCreate and reused by onCheckedChanged to
	 * store eco mode per user.
	 */
	public SharedPreferences preferences;

	public Switch ecoModeSwitch;
	public TextView ecoModeTipText;

	/**
	 * Compares the fully qualified class name against each entry of the running-services list. It
	 * returns false when ActivityManager is unavailable or the list is empty.
	 */
	public boolean isServiceRunning(String serviceName) {
		ActivityManager aManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		if (aManager == null) {
			return false;
		}

		List<ActivityManager.RunningServiceInfo> run = aManager.getRunningServices(Integer.MAX_VALUE);
		if (run.size() <= 0) {
			return false;
		}

		for (int i = 0; i < run.size(); i++) {
			if (run.get(i).service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the status as on only when two things hold: the per-user long "msg_turn_on_or_off" is
	 * not -1, and the app's notifications are enabled at system level. For example, a stored 0
	 * with notifications allowed shows "开启", while a stored -1 shows "未开启" whatever the system
	 * says.
	 */
	public void refreshNoticeStatus() {
		boolean enabled = (-1 != SpUserUtils.getUserLong(this, "msg_turn_on_or_off")) && NotificationsUtils.isNotificationEnabled(this);
		LogUtils.error(TAG, "SpUserUtils.getLong(this, CommonConstants.Msg.MSG_TURN_KEY):"+SpUserUtils.getUserLong(this, "msg_turn_on_or_off")+":" +
				"NotificationsUtils.isNotificationEnabled(this):"+ NotificationsUtils.isNotificationEnabled(this) );
		if (enabled) {
			noticeStatusText.setText("开启");
		} else {
			noticeStatusText.setText("未开启");
		}
	}

	@Override
	public void showDndSettings(MsgDndVo dnd) {
		dndVo = dnd;
		dndDescText.setText(dnd.getDisplayText());
		dndLayout.setVisibility(View.VISIBLE);
		if (dnd.getOpenStatus() == 1) {
			dndStatusText.setText("开启");
		} else {
			dndStatusText.setText("未开启");
		}
	}

	@Override
	public void onItemClick(View view, MsgSettingsInitVo.MsgSettingVO msgSetting) {
		if (msgSetting == null) {
			return;
		}
		Intent intent = new Intent(this, ModifyMsgSettingActivity.class);
		intent.putExtra("setting", new Gson().toJson(msgSetting));
		startActivityForResult(intent, 0x3e9);
	}

	@Override
	public void showSettingsInit(MsgSettingsInitVo initVo) {
		settingsAdapter.setItems(initVo.getSettings());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0x3eb:
				if (RESULT_OK == resultCode) {
					//刷新通知状态
					refreshNoticeStatus();
				}
				break;
			case 0x3ea:
				if (RESULT_OK == resultCode) {
					// After DND edits the whole settings set is reloaded through the presenter
					// rather than patched locally.
					presenter.loadSettings();
				}
				break;
			case 0x3e9:
				if (RESULT_OK == resultCode) {
					// The returned JSON is parsed back into a setting. SettingsAdapter.updateItem
					// copies only its open status into the matching row. A parse exception is
					// swallowed, leaving the list as it was.
					String settings = data.getStringExtra("setting");
					try {
						MsgSettingsInitVo.MsgSettingVO setting = new Gson().fromJson(settings, MsgSettingsInitVo.MsgSettingVO.class);
						if (setting == null) {
							return;
						}
						settingsAdapter.updateItem(setting);
					} catch (Exception e) {
						//ignored.
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int viewId = buttonView.getId();
		if (viewId == R.id.swh_eco_mode) {
			preferences.edit().putBoolean("eco_mode_" + BasicCommonParams.getInstance().getUserId(), isChecked).apply();
			try{
				// Eco mode on shows the tip and stops the music service if it is running. Off
				// hides the tip and starts the service with extra "type" = 1 when it is not
				// already running.
				if(isChecked){
					ecoModeTipText.setVisibility(View.VISIBLE);
					if(isServiceRunning(PlayingMusicServices.class.getName())){
						stopService(new Intent(MsgSettingsActivity.this, PlayingMusicServices.class));
					}
				}else{
					ecoModeTipText.setVisibility(View.GONE);
					if(!isServiceRunning(PlayingMusicServices.class.getName())){
						Intent service = new Intent(MsgSettingsActivity.this, PlayingMusicServices.class);
						service.putExtra("type",1);
						startService(service);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_activity_msg_settings);
		mNaviBarHelper.setTitle(getString(R.string.msg_msg_settings));
		recyclerView = findViewById(R.id.rv_msg_settings);
		dndDescText = findViewById(R.id.tv_msg_dnd_desc);
		dndStatusText = findViewById(R.id.tv_msg_dnd_status);
		dndLayout = findViewById(R.id.ll_msg_dnd);
		noticeStatusText = findViewById(R.id.tv_msg_notice_status);


		ecoModeSwitch = findViewById(R.id.swh_eco_mode);
		ecoModeTipText = findViewById(R.id.tv_eco_mode_tip);
		preferences = getSharedPreferences("msg_settings", MODE_PRIVATE);
		boolean ecoMode = preferences.getBoolean("eco_mode_" + BasicCommonParams.getInstance().getUserId(), false);
		if(ecoMode){
			ecoModeTipText.setVisibility(View.VISIBLE);
		}else{
			ecoModeTipText.setVisibility(View.GONE);
		}
		ecoModeSwitch.setChecked(ecoMode);
		ecoModeSwitch.setOnCheckedChangeListener(MsgSettingsActivity.this);

		// This activity handles the click itself in onClick.
		findViewById(R.id.ll_msg_notice).setOnClickListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		recyclerView.addItemDecoration(new ListDividerItemDecoration(Color.parseColor("#eaeaea"), 2, 35, 35, 0));
		settingsAdapter = new SettingsAdapter();
		recyclerView.setAdapter(settingsAdapter);
		settingsAdapter.setOnItemClickListener(this);

		// Both presenter loads start here. refreshNoticeStatus reads preferences and system state
		// directly, so it needs no presenter data.
		presenter.loadSettings();
		presenter.reloadSettings();
		refreshNoticeStatus();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int viewId = view.getId();
		if (viewId == R.id.ll_msg_dnd) {
			if (dndVo == null) {
				return;
			}
			Intent dndSetting = new Intent(this, MsgDndSettingsActivity.class);
			dndSetting.putExtra("msgDnd", new Gson().toJson(dndVo));
			startActivityForResult(dndSetting, 0x3ea);
		} else if (viewId == R.id.ll_msg_notice) {
			MsgIntentUtils.openNotificationSettings(this, 0x3eb);
		} else if (viewId == R.id.ll_msg_at) {
			// The self-test uses the first setting whose open status is not -1 (shown as "不通知").
			// For statuses [-1, 0, 1], the second item's message type is used. If none qualifies,
			// a dialog explains that at least one type must be on.
			String type = "";
			for (MsgSettingsInitVo.MsgSettingVO item : settingsAdapter.getItems()) {
				if (-1 == item.getOpenStatus()) {
					continue;
				}
				type = item.getMessageType();
				break;
			}
			if (StringUtils.isEmpty(type)) {
				FreeDP.Builder builder = new FreeDP.Builder(this);
				builder.setDialogType(5);
				builder.setContent("至少需要开启一种通知设置，才可以进行自主测试");
				builder.setSureText(R.string.msg_dialog_know);
				builder.build().show();
				return;
			}
			MsgIntentUtils.openSelfTest(this, type);
		}
	}
}
