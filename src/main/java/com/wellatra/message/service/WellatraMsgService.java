/*
 * On every start, asks WellatraPushManager whether the push process has stopped. Only then does it
 * re-initialise the push SDK with this package's two services and a heartbeat interval of 1.
 * START_STICKY asks the system to recreate the service after a kill, so the check runs again;
 * onBind returns null, so the service cannot be bound.
 */
package com.wellatra.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;
import com.wellatra.message.common.WellatraPushManager;

/**
 * The message module's service, resolved through the class route "WellatraMsgService": a start
 * restarts Getui when its process has gone, as the keep-alive services do.
 */
public class WellatraMsgService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (WellatraPushManager.getInstance().isPushProcessStopped(this)) {
            PushManager.getInstance().initialize(getApplicationContext(), WellatraPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), WellatraIntentService.class);
            PushManager.getInstance().setHeartbeatInterval(getApplicationContext(), 1);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
