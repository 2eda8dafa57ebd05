/*
 * Static helpers that build explicit intents for two message screens. The notice settings screen
 * is started for a result under the caller's requestCode. The self-test screen is started plainly,
 * with the message type in the extra "messageType".
 */
package com.wellatra.message.utils;

import android.app.Activity;
import android.content.Intent;

import com.wellatra.message.activity.MsgAutonomousTestingActivity;
import com.wellatra.message.activity.MsgNoticeSettingsActivity;

/**
 * Opens the message centre's secondary screens.
 */
public class MsgIntentUtils {

    /**
     * 通知设置页：返回时总是 RESULT_OK，调用方据此刷新通知状态
     */
    public static void openNotificationSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MsgNoticeSettingsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 推送自主测试页，测试消息按 messageType 发送
     */
    public static void openSelfTest(Activity activity, String messageType) {
        Intent intent = new Intent(activity, MsgAutonomousTestingActivity.class);
        intent.putExtra("messageType", messageType);
        activity.startActivity(intent);
    }
}
