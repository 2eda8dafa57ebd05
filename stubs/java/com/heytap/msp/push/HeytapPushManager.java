package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * Stand-in for the OPPO (Heytap) push SDK's HeytapPushManager (not on Maven Central). Push is
 * supported on OPPO, realme and OnePlus phones; register gives this install a register id
 * (SharedPreferences "heytap_stand_in") and reports it to the callback on the main thread.
 */
public class HeytapPushManager {

    static Context context;

    public static void init(Context ctx, boolean debug) {
        // The debug flag is ignored here; the SDK uses it to switch its logging on.
        context = ctx.getApplicationContext();
    }

    public static boolean isSupportPush() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return context != null && (brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus"));
    }

    public static String getRegisterID() {
        return context == null ? null : prefs().getString("register_id", null);
    }

    public static void register(Context ctx, final String appKey, final String appSecret, final ICallBackResultService callback) {
        context = ctx.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                    callback.onRegister(-2, null);
                    return;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("register_id", id).apply();
                callback.onRegister(0, id);
            }
        });
    }

    /** Asks the system for the notification permission of the app (nothing to ask below API 33 here). */
    public static void requestNotificationPermission() {
    }

    static SharedPreferences prefs() {
        return context.getSharedPreferences("heytap_stand_in", Context.MODE_PRIVATE);
    }
}
