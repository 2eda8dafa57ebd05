/*
 * Starts nothing of its own and allows no binding. When it is started with the boolean extra set
 * to true, it asks LocalBluetoothManager to reconnect the saved devices.
 */
package com.wellatra.base.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ConnectNativeBluetoothService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("ikey.is_connect_bluetooth")) {
                if (intent.getBooleanExtra("ikey.is_connect_bluetooth", false)) {
                    intent.putExtra("ikey.is_connect_bluetooth", false);
                    LocalBluetoothManager.getInstance().reconnectSavedDevices();
                }
            }
        }
        // The restart mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
