/*
 * Forwards the system's screen-off and screen-on broadcasts to one ScreenStateListener.
 * registerListener stores the listener and registers the shared receiver on the application
 * context, so the receiver is not tied to any activity. Each broadcast then reads the stored
 * listener and calls the method that matches its action.
 */
package com.wellatra.message.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wellatra.base.BaseApplication;

/**
 * Tells its listener when the screen goes off or on.
 */
public class ScreenBroadcastListener {

    public ScreenStateListener listener;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before a listener is set are dropped.
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            }
        }
    };

    public void registerListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        BaseApplication.getInstance().registerReceiver(receiver, filter);
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();
    }
}
