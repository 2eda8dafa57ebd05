/*
 * A broadcast receiver that holds a string tag and passes every broadcast it gets to one optional
 * listener, so callers plug in behaviour through setListener instead of subclassing.
 */
package com.wellatra.base.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseBroadcastReceiver extends BroadcastReceiver {
    public String tag;
    public ReceiverListener listener;

    public String getTag() {
        return tag;
    }

    public void setListener(ReceiverListener listener) {
        this.listener = listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, broadcasts are still received but silently dropped.
        if (listener != null) {
            listener.onReceived(context, intent);
        }
    }

    public interface ReceiverListener {
        void onReceived(Context context, Intent intent);
    }
}
