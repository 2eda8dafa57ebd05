/*
 * Watches notifications posted on the device and tells the push manager's arrived listener when
 * one appears to come from this app. Each posted notification is tested with isOwnAppSource in up
 * to three stages, stopping at the first match: the notification's string form, then its key, then
 * its group key. The later two are used only on Android versions that provide them. Nothing is
 * tested while the push manager has no arrived listener.
 */
package com.wellatra.saas.device.push.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.wellatra.saas.device.push.WellatraDevicePushManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class WellatraNotificationListener extends NotificationListenerService {

    public static final String TAG = WellatraNotificationListener.class.getSimpleName();

    /**
     * This is a substring match, so any text containing "com.wellatra.saas" passes, the suffixed
     * variants included. A null argument throws NullPointerException.
     */
    public boolean isOwnAppSource(String source) {
        return source.contains("com.wellatra.saas") || source.contains("com.wellatra.saas.xydev") || source.contains("com.wellatra.saas.xyqa") || source.contains("com.wellatra.saas.xypl");
    }

    @Override
    public void onListenerConnected() {
        Log.d(TAG, "onListenerConnected()");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d(TAG, "onNotificationPosted() ==> " + sbn);
        String pkgName = sbn.getPackageName();
        Log.i(TAG, "pkgName = " + pkgName);

        // Returning here also skips the source checks and the status bar log below.
        if (WellatraDevicePushManager.getInstance().getArrivedListener() == null) {
            return;
        }

        boolean isOwnSource = false;

        //通知来源
        String notificationSource = sbn.getNotification() + "";
        if (isOwnAppSource(notificationSource)) {
            isOwnSource = true;
        }
        // getKey exists only from API 20, so older devices rely on the string form alone.
        if (!isOwnSource && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            String notificationKey = sbn.getKey();
            if (isOwnAppSource(notificationKey)) {
                isOwnSource = true;
            }
        }
        if (!isOwnSource && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String notificationGroupKey = sbn.getGroupKey();
            if (isOwnAppSource(notificationGroupKey)) {
                isOwnSource = true;
            }
        }

        Log.i("KeepAlive", "通知消息已发到状态栏了");
        // The status bar log above runs for every notification that passed the listener check,
        // whatever its source; only a matched source triggers onPushArrived.
        if (isOwnSource) {
            WellatraDevicePushManager.getInstance().getArrivedListener().onPushArrived();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d(TAG, "onNotificationRemoved() ==> " + sbn);
    }

}
