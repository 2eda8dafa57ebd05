package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Meizu push SDK's PushManager (not on Maven Central). register gives this
 * install a push id (SharedPreferences "mz_stand_in") and sends the register feedback broadcast
 * to the app's MzPushMessageReceiver, as the Flyme push service does.
 */
public class PushManager {

    static final String PREFS = "mz_stand_in";

    public static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_id", null);
    }

    public static void register(Context context, String appId, String appKey) {
        Intent intent = new Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK);
        intent.setPackage(context.getPackageName());
        if (appId == null || appKey == null) {
            intent.putExtra(MzPushMessageReceiver.EXTRA_CODE, "110000");
        } else {
            // The push id is a random dashless UUID made on the device; the Meizu SDK gets it from
            // its push server.
            String pushId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("push_id", pushId).apply();
            intent.putExtra(MzPushMessageReceiver.EXTRA_CODE, "200");
            intent.putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId);
            intent.putExtra(MzPushMessageReceiver.EXTRA_EXPIRE_TIME, 7 * 24 * 3600);
        }
        context.sendBroadcast(intent);
    }
}
