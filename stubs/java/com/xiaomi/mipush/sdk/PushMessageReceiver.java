package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/**
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (not on Maven Central): turns the
 * command broadcast of the stand-in MiPushClient into onReceiveRegisterResult.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "mi_command";
    static final String EXTRA_RESULT_CODE = "mi_result_code";
    static final String EXTRA_ARGUMENT = "mi_argument";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            String arg = intent.getStringExtra(EXTRA_ARGUMENT);
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getLongExtra(EXTRA_RESULT_CODE, -1L),
                    arg == null ? Collections.<String>emptyList() : Collections.singletonList(arg));
            // Only the register command is passed on, and only to onReceiveRegisterResult;
            // MiPush's receiver also calls onCommandResult for it.
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
