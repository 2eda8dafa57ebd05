package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

/**
 * Stand-in for the vivo push SDK's PushClient (not on Maven Central). turnOnPush after initialize
 * gives this install a reg id (SharedPreferences "vivo_stand_in"), reports state 0 and sends the
 * reg id to the app's OpenClientPushMessageReceiver, as the vivo push service does.
 */
public class PushClient {

    private final Context context;
    private boolean initialized;
    private static PushClient instance;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(-1);
            return;
        }
        String regId = getRegId();
        if (regId == null) {
            // The reg id is a random dashless UUID made on the device, not one issued by vivo's
            // push server as in the vivo SDK.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("reg_id", regId).apply();
        }
        listener.onStateChanged(0);
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
        context.sendBroadcast(intent);
    }

    public String getRegId() {
        return prefs().getString("reg_id", null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_stand_in", Context.MODE_PRIVATE);
    }
}
