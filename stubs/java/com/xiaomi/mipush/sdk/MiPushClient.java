package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK's MiPushClient (not on Maven Central). registerPush gives this
 * install a reg id (SharedPreferences "mi_stand_in") and sends the register result to the app's
 * PushMessageReceiver, as the MiPush service does.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    static final String PREFS = "mi_stand_in";

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("reg_id", null);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_REGISTER);
        if (appId == null || appId.isEmpty() || "null".equals(appId) || appKey == null || appKey.isEmpty() || "null".equals(appKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 70000001L);
        } else {
            // The reg id is a random dashless UUID made on the device; MiPush issues it from its
            // servers.
            String regId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("reg_id", regId).apply();
            intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
            intent.putExtra(PushMessageReceiver.EXTRA_ARGUMENT, regId);
        }
        context.sendBroadcast(intent);
    }
}
