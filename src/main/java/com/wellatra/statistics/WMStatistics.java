/*
 * Holds one process-wide statistics state: the Context and configuration passed to init, which
 * also forwards the configuration to StatisticSDK, two key/value maps that every recorded event is
 * built from, and a debug flag. Callers are expected to call init before recording events, since
 * the stored Context is what debug output uses.
 */
package com.wellatra.statistics;

import android.content.Context;

import com.wellatra.library.groups.statistic.core.StatisticConfiguration;
import com.wellatra.library.groups.statistic.core.StatisticSDK;

import java.util.HashMap;
import java.util.Map;

public class WMStatistics {

    /**
     * Lazily created by getInstance and shared by every caller in the process.
     */
    public static WMStatistics instance;

    public Context context;
    public Map<String, Object> commonParams;
    public Map<String, Object> customParams;

    public boolean debugMode = false;

    public WMStatistics() {
        commonParams = new HashMap<>();
        customParams = new HashMap<>();
    }

    /**
     * Checks for null once before locking and again inside the lock, so concurrent first calls
     * still create one instance.
     */
    public static WMStatistics getInstance() {
        if (instance == null) {
            synchronized (WMStatistics.class) {
                if (instance == null) {
                    instance = new WMStatistics();
                }
            }
        }
        return instance;
    }


    public Context getContext() {
        return context;
    }

    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void addCommonParam(String key, Object value) {
        commonParams.put(key, value);
    }

    public void addCustomParam(String key, Object value) {
        customParams.put(key, value);
    }

    public WMStatistics init(Context context, StatisticConfiguration configuration) {
        this.context = context;
        StatisticSDK.getInstance().init(configuration);
        return this;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * A null or empty map is ignored. Otherwise the caller's map object itself replaces the
     * current one, so later addCommonParam calls write into that map.
     */
    public void setCommonParams(Map<String, Object> commonParams) {
        if (commonParams != null && !commonParams.isEmpty()) {
            this.commonParams = commonParams;
        }
    }
}
