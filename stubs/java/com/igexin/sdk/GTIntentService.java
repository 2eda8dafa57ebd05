package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui SDK's GTIntentService (com.igexin.sdk, not on Maven Central): the
 * service the app registers with PushManager.registerPushIntentService. Each start carries one
 * event from the stand-in PushManager (client id or transmission), handed to the callbacks.
 */
public abstract class GTIntentService extends Service {

    static final String EXTRA_ACTION = "gt_action";
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_TASK_ID = "gt_task_id";
    static final String EXTRA_MESSAGE_ID = "gt_message_id";
    static final String EXTRA_PAYLOAD = "gt_payload";
    static final int ACTION_CLIENT_ID = 1;
    static final int ACTION_MESSAGE = 2;

    /**
     * Only these two callbacks exist here; the SDK's service also reports online state, command
     * results and notification arrivals and clicks.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
                case ACTION_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case ACTION_MESSAGE:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                            intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
