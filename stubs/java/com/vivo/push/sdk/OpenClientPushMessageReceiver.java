package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (not on Maven Central): turns the
 * stand-in PushClient's broadcasts into onReceiveRegId or onNotificationMessageClicked.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "vivo_reg_id";
    public static final String EXTRA_CLICKED_TITLE = "vivo_clicked_title";
    public static final String EXTRA_CLICKED_CONTENT = "vivo_clicked_content";
    public static final String EXTRA_CLICKED_SKIP = "vivo_clicked_skip";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(EXTRA_REG_ID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (intent.hasExtra(EXTRA_CLICKED_TITLE)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra(EXTRA_CLICKED_TITLE),
                    intent.getStringExtra(EXTRA_CLICKED_CONTENT), intent.getStringExtra(EXTRA_CLICKED_SKIP)));
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
