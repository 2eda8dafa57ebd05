/*
 * Wraps the push SDK for this module through one shared instance. It returns the client id,
 * initialises the SDK with this module's push and intent services, and reports whether the SDK's
 * ":gtPushService" process is alive, so callers can re-initialise the SDK when it is not.
 */
package com.wellatra.message.common;

import android.app.ActivityManager;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.message.service.WellatraPushService;

import java.util.List;

public final class WellatraPushManager {

    public static WellatraPushManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static WellatraPushManager getInstance() {
        if (instance == null) {
            instance = new WellatraPushManager();
        }
        return instance;
    }

    /**
     * Read through the application context; registerMsgService treats an empty value as not yet
     * obtained.
     */
    public String getClientId() {
        return PushManager.getInstance().getClientid(BaseApplication.getInstance().getApplicationContext());
    }

    public void initPush(BaseActivity activity) {
        PushManager.getInstance().initialize(activity.getApplicationContext(), WellatraPushService.class);
        PushManager.getInstance().registerPushIntentService(activity.getApplicationContext(), WellatraIntentService.class);
        PushManager.getInstance().setHeartbeatInterval(activity.getApplicationContext(), 1);
    }

    public final boolean isPushProcessRunning(Context context) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = manager.getRunningAppProcesses();
        if (runningAppProcessInfo == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfo) {
            if (context.getApplicationInfo() == null) continue;
            // The process is matched by the package name plus ":gtPushService", so for package a.b
            // the match is "a.b:gtPushService". A null context, manager or list gives false, so
            // isPushProcessStopped reports true and callers re-initialise the SDK.
            if ((context.getApplicationInfo().packageName + ":gtPushService").equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPushProcessStopped(Context context) {
        return !isPushProcessRunning(context);
    }
}
