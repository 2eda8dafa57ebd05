/*
 * Sends error and info lines to the Android log when logging is enabled, skipping null messages.
 */
package com.wellatra.common.utils;

import android.util.Log;

/**
 * 日志输出工具类
 */

public class CommonLogUtils {


    /**
     * Copied once when this class loads; later setDebugEnabled calls do not change it.
     */
    public static boolean logEnabled = CommonUtils.isDebugEnabled();

    public static void logError(String tag, String logStr) {
        if (logEnabled) {
            if (logStr != null) {
                Log.e(tag, logStr);
            }
        }
    }

    public static void logInfo(String tag, String logStr) {
        if (logEnabled) {
            if (logStr != null)
                Log.i(tag, logStr);
        }
    }
}
