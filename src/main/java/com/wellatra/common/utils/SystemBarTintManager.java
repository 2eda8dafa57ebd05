/*
 * Reads the status bar height from DisplayUtils once, when the manager is built, and hands it out
 * through SystemBarConfig; the value is never read again afterwards.
 */
package com.wellatra.common.utils;

import android.app.Activity;

/**
 * Sizes of the activity's system bars.
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Activity activity) {
            statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
