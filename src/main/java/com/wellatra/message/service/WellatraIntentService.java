/*
 * Turns push SDK callbacks into app events. A new client id becomes an app-internal broadcast.
 * Each transmitted payload is parsed once as UTF-8 JSON and then either handed to MsgNoticeManager
 * as a command or built into a notification through NotificationUtils. A missing or JSON-null
 * field reads as null through text.
 */
package com.wellatra.message.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.message.activity.MessageListActivity;
import com.wellatra.message.widget.NotificationUtils;

import java.nio.charset.StandardCharsets;

/**
 * Receives Getui events. The client id is announced with the broadcast "action_gid_obtained"
 * (MsgNoticeAgency then retries its registration). A transmission's payload is JSON:
 * {msgType, command, data, title, content, openStatus}. A command (command=true) goes to the
 * consumers registered with MsgNoticeManager as (msgType, data); any other message is shown as a
 * notification that opens the message list, with the sound its openStatus asks for
 * (1 voice, 0 system sound, -1 none), unless the user turned notices off.
 */
public class WellatraIntentService extends GTIntentService {

    public static final String TAG = "WellatraIntentService";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i(TAG, "onReceiveClientId -> " + clientid);
        Intent intent = new Intent("action_gid_obtained");
        // Limiting the broadcast to this package keeps other apps' receivers from getting it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        JsonObject json;
        try {
            // Any parse failure is logged and the message dropped, including a JSON array or
            // primitive that getAsJsonObject rejects.
            json = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            Log.e(TAG, "payload is not a JSON object", e);
            return;
        }
        String msgType = text(json, "msgType");
        // A missing command field counts as false, so the message goes on to the notification
        // path.
        if (json.has("command") && json.get("command").getAsBoolean()) {
            MsgNoticeManager.getInstance().dispatchCommand(msgType, text(json, "data"));
            return;
        }
        int openStatus = json.has("openStatus") ? json.get("openStatus").getAsInt() : 0;
        // The user switch is read as a long stored under msg_turn_on_or_off. Only -1 suppresses
        // the notice; any other value lets it show.
        if (openStatus == -1 || SpUserUtils.getUserLong(context, "msg_turn_on_or_off") == -1) {
            return;
        }
        // A message id becomes its hashCode, so the same id always gives the same number. Without
        // an id, the current time cast to int is used. The number is also the PendingIntent
        // request code, so each notice gets its own intent.
        int id = TextUtils.isEmpty(msg.getMessageId()) ? (int) System.currentTimeMillis() : msg.getMessageId().hashCode();
        Intent open = new Intent(context, MessageListActivity.class);
        open.putExtra("source", 1);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // openStatus 1 keeps vibration and lights but drops the default sound. Every other status
        // uses all defaults, including the system sound.
        int defaults = openStatus == 1 ? (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS) : Notification.DEFAULT_ALL;
        NotificationUtils.getInstance().showNotification(id, text(json, "title"), text(json, "content"), msgType,
                defaults, null, pendingIntent);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
