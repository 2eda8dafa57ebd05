/*
 * Lets the user choose one of three open-status values (1, 0 or -1) for a single message type,
 * whose setting arrives as JSON in the "setting" extra. A click on one of the three rows moves the
 * check mark at once, keeps the chosen value in pendingStatus and asks the presenter to save it.
 * When the presenter reports success, showUpdateResult writes that value into settingVo and
 * returns the whole object as JSON with RESULT_OK. If the extra is empty, the screen closes before
 * any view is bound.
 */
package com.wellatra.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.message.R;
import com.wellatra.message.contract.ModifyMsgSettingContract;
import com.wellatra.message.presenter.ModifyMsgSettingPresenter;
import com.wellatra.message.vo.MsgSettingUpdateVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

/**
 * Describe: 修改订阅设置
 */
@PresenterInject(ModifyMsgSettingPresenter.class)
public class ModifyMsgSettingActivity extends MvpBaseActivity<ModifyMsgSettingContract.Presenter> implements ModifyMsgSettingContract.View {

    /**
     * Parsed from the "setting" extra in onCreate and stays null if that extra is empty;
     * onBtnClick ignores every click while it is null.
     */
    public MsgSettingsInitVo.MsgSettingVO settingVo;

    /**
     * The three check marks; updateCheckIcons makes exactly one visible for the statuses -1, 0 and
     * 1.
     */
    public ImageView customCheckIcon;
    public ImageView systemCheckIcon;
    public ImageView closedCheckIcon;

    //修改中的状态
    public int pendingStatus;

    /**
     * settingVo changes only after the server confirms, so a failed update leaves the object, and
     * the activity result, as they were. The caller gets the object back under the same "setting"
     * key it used to send it.
     */
    @Override
    public void showUpdateResult(MsgSettingUpdateVo msgSettingUpdateVo) {
        if (msgSettingUpdateVo.getUpdateSuccess()) {
            settingVo.setOpenStatus(pendingStatus);

            Intent intent = new Intent();
            intent.putExtra("setting", new Gson().toJson(settingVo));
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Maps -1 to the closed icon, 0 to the system icon and 1 to the custom icon; any other value
     * leaves all three as they were.
     */
    public final void updateCheckIcons(int status) {
        switch (status) {
            case -1:
                customCheckIcon.setVisibility(View.INVISIBLE);
                systemCheckIcon.setVisibility(View.INVISIBLE);
                closedCheckIcon.setVisibility(View.VISIBLE);
                break;
            case 0:
                customCheckIcon.setVisibility(View.INVISIBLE);
                systemCheckIcon.setVisibility(View.VISIBLE);
                closedCheckIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                customCheckIcon.setVisibility(View.VISIBLE);
                systemCheckIcon.setVisibility(View.INVISIBLE);
                closedCheckIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        int vId = v.getId();
        // Returns early for clicks from other views and before settingVo is loaded, so every
        // branch below can assume settingVo is non-null.
        if (settingVo == null || !(vId == R.id.ll_custom_voice || vId == R.id.ll_system_voice || vId == R.id.ll_notice_closed)) {
            return;
        }
        // Only a starting value: the guard above ensures that exactly one of the branches below
        // overwrites it.
        int status = settingVo.getOpenStatus();
        if (vId == R.id.ll_custom_voice) {
            status = 1;
        } else if (vId == R.id.ll_system_voice) {
            status = 0;
        } else if (vId == R.id.ll_notice_closed) {
            status = -1;
        }
        // The icons change before the server answers, and pendingStatus keeps the value for
        // showUpdateResult to commit.
        pendingStatus = status;
        updateCheckIcons(status);
        presenter.updateSetting(settingVo.getMessageType(), status);

    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_activity_modify_msg_setting);

        String settingJson = getIntent().getStringExtra("setting");
        // A null or empty extra finishes the activity and returns before the icon views are looked
        // up, so those fields stay null.
        if (TextUtils.isEmpty(settingJson)) {
            finish();
            return;
        }
        settingVo = new Gson().fromJson(settingJson, MsgSettingsInitVo.MsgSettingVO.class);

        mNaviBarHelper.setTitle(settingVo.getMessageTypeName());
        customCheckIcon = (ImageView) findViewById(R.id.iv_checked_custom);
        systemCheckIcon = (ImageView) findViewById(R.id.iv_checked_system);
        closedCheckIcon = (ImageView) findViewById(R.id.iv_checked_closed);

        // Shows the stored status, e.g. an openStatus of 0 checks the system-voice row.
        updateCheckIcons(settingVo.getOpenStatus());
    }
}
