package com.meizu.cloud.pushinternal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Meizu push SDK's DebugLogger (not on Maven Central): SDK logging to logcat
 * under the given tag while debug is switched on.
 */
public class DebugLogger {

    static String tag = "MzPush";
    static boolean debug;

    public static void init(Context context, String logTag) {
        tag = logTag;
    }

    public static void switchDebug(boolean on) {
        debug = on;
        if (on) {
            Log.d(tag, "debug log on");
        }
    }
}
