package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for the Meizu push SDK's MzPushMessageReceiver (not on Maven Central): turns the
 * register feedback broadcast of the stand-in PushManager into onRegisterStatus.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    static final String EXTRA_CODE = "mz_code";
    static final String EXTRA_PUSH_ID = "mz_push_id";
    static final String EXTRA_EXPIRE_TIME = "mz_expire_time";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the register feedback action is handled, so onPushStatus, onSubAliasStatus,
        // onSubTagsStatus and onUnRegisterStatus are never called here, whereas the Meizu SDK's
        // receiver dispatches its other feedback broadcasts to them.
        if (ACTION_REGISTER_FEEDBACK.equals(intent.getAction())) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra(EXTRA_CODE),
                    intent.getStringExtra(EXTRA_PUSH_ID), intent.getIntExtra(EXTRA_EXPIRE_TIME, 0)));
        }
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);
}
