/*
 * Writes error logs through android.util.Log only when debug was on at class load, and drops null
 * messages.
 */
package com.wellatra.network.utils;

import android.util.Log;

import com.wellatra.common.utils.CommonUtils;

public class NetLogUtils {
    public static boolean enabled;

    static {
        // Read once when the class first loads. A later debug change is not seen unless this
        // public field is assigned.
        enabled = CommonUtils.isDebugEnabled();
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }
        Log.e(tag, msg);
    }
}
