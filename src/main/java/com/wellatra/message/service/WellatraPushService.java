/*
 * Holds no logic: it is the host the push SDK runs in. START_STICKY asks the system to recreate it
 * after a kill, and a null onBind means it cannot be bound.
 */
package com.wellatra.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service Getui runs its connection in (PushManager.initialize), declared in the process
 * ":gtPushService" that WellatraPushManager watches. Kept running once started.
 */
public class WellatraPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
