/*
 * Receives the push SDK's registration result and, on success, forwards the reg id to the shared
 * push manager singleton.
 */
package com.wellatra.saas.device.push.mipush;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

/**
 * Xiaomi push receiver: passes the reg id of a successful registration to the shared push
 * manager, as the Huawei, Meizu, OPPO and vivo receivers do.
 */
public class WellatraMiPushReceiver extends PushMessageReceiver {

    public static final String TAG = WellatraMiPushReceiver.class.getSimpleName();

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Every result is logged, failures included, before the check below.
        Log.i(TAG, "onReceiveRegisterResult() ==> resultCode = " + message.getResultCode());
        // Only a register command with result code 0 and at least one argument passes. The first
        // argument is taken as the reg id, and any other command or failure is only logged.
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0
                && message.getCommandArguments() != null && !message.getCommandArguments().isEmpty()) {
            // The callback gives no expire time, so -1 is passed, as on the Huawei path.
            WellatraDevicePushManager.getInstance().dispatchRegId(message.getCommandArguments().get(0), -1);
        }
    }
}
