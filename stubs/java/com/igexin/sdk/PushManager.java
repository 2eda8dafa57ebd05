package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not on Maven Central).
 * initialize starts the app's push service and gives this install a client id (kept in
 * SharedPreferences "gt_stand_in"); once an intent service is registered the id is handed to it,
 * as the SDK does. A run hands a transmission to {@link #deliver}, which reaches the registered
 * GTIntentService's onReceiveMessageData.
 */
public class PushManager {

    static final String PREFS = "gt_stand_in";
    static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean initialized;
    private int heartbeatInterval;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        Context app = context.getApplicationContext();
        if (pushService != null) {
            app.startService(new Intent(app, pushService));
        }
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The client id is a random id made on the device, whereas the SDK gets its client id from
        // its server.
        if (sp.getString(KEY_CLIENT_ID, null) == null) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
        sendClientId(app);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.intentService = service;
        sendClientId(context.getApplicationContext());
    }

    public void setHeartbeatInterval(Context context, int interval) {
        // The interval is only stored and nothing here reads it; the SDK uses it for its
        // connection's heartbeat.
        this.heartbeatInterval = interval;
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        if (!initialized) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_CLIENT_ID, null);
    }

    /** Hands a transmission (payload bytes) to the registered intent service. */
    public boolean deliver(Context context, String taskId, String messageId, byte[] payload) {
        if (!initialized || intentService == null) {
            return false;
        }
        Intent intent = new Intent(context.getApplicationContext(), intentService);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE);
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        context.getApplicationContext().startService(intent);
        return true;
    }

    private void sendClientId(Context app) {
        String cid = getClientid(app);
        if (intentService == null || cid == null) {
            return;
        }
        Intent intent = new Intent(app, intentService);
        intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, cid);
        app.startService(intent);
    }
}
