/*
 * Receives Vivo push callbacks: each registration ID is forwarded unchanged to the shared device
 * push manager with -1 as its expiry, and notification clicks are ignored.
 */
package com.wellatra.saas.device.push.vivopush;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

public class WellatraVivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
        WellatraDevicePushManager.getInstance().dispatchRegId(s, -1);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
    }

}
