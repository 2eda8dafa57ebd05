/*
 * Wraps android.util.Log and checks isLogEnabled on every call, so switching the debug flag at
 * runtime takes effect at once.
 */
package com.wellatra.common.utils;

import android.util.Log;

/**
 * Log output of the app. Lines are written only while logging is on, which follows the app's
 * debug flag ({@link CommonUtils#isDebugEnabled()}, set at start from BuildConfig.DEBUG).
 */
public class LogUtils {

    public static boolean isLogEnabled() {
        return CommonUtils.isDebugEnabled();
    }

    public static void debug(String tag, String msg) {
        // A null message writes nothing.
        if (isLogEnabled() && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        // Same as debug.
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isLogEnabled() && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (isLogEnabled()) {
            // String.valueOf turns a null message into "null", so the throwable is still logged.
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void logThrowable(String tag, Throwable t) {
        if (isLogEnabled() && t != null) {
            // The throwable's message may be null, so it is passed through String.valueOf; a null
            // throwable writes nothing.
            Log.e(tag, String.valueOf(t.getMessage()), t);
        }
    }
}
