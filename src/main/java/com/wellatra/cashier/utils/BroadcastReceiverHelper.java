/*
 * Wraps LocalBroadcastManager in static send and register calls, plus a small builder. The builder
 * is used in order: withContext, then setReceiver, then register with the actions, and later
 * unregister on the same helper.
 */
package com.wellatra.cashier.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcast bus. Every form here goes through the one LocalBroadcastManager
 * of the application, so a send from any context reaches every receiver registered for that
 * action, whether it was registered through the static calls or through an instance.
 */
public class BroadcastReceiverHelper {

    public final Context context;
    /**
     * Must be set through setReceiver before register; unregister removes whichever receiver is
     * held at that moment.
     */
    public BroadcastReceiver receiver;

    public BroadcastReceiverHelper(Context context) {
        this.context = context;
    }

    public static BroadcastReceiverHelper withContext(Context context) {
        return new BroadcastReceiverHelper(context);
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        // sendBroadcast queues the intent and returns at once; receivers run later on the main
        // thread.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLocalAction(Context context, String action) {
        sendLocalBroadcast(context, new Intent(action));
    }

    /**
     * All actions share one IntentFilter, so the receiver gets any of them and must read
     * intent.getAction() to tell them apart.
     */
    public static void registerLocalReceiver(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is skipped, so calling unregister before setReceiver does nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public BroadcastReceiverHelper setReceiver(BroadcastReceiver receiver) {
        this.receiver = receiver;
        return this;
    }

    public BroadcastReceiverHelper register(String... actions) {
        registerLocalReceiver(context, actions, receiver);
        return this;
    }

    public void unregister() {
        unregisterLocalReceiver(context, receiver);
    }
}
