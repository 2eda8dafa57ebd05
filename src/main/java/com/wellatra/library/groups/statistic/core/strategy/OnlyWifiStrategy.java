/*
 * Allows sending only on a connected wifi network and ignores num entirely.
 */
package com.wellatra.library.groups.statistic.core.strategy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OnlyWifiStrategy implements IStrategy {
    @Override
    public boolean shouldSend(Context context, long num) {
        // Sends only while connected over wifi, whatever the count.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as not
        // connected, so the result is false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
