/*
 * Holds process-wide SDK settings in one shared instance: the app id and context from init, the
 * debug flag, and the remote media configuration. init first restores the last configuration saved
 * in preferences, then fetches a fresh one. A successful fetch replaces the in-memory copy and
 * saves the raw reply, while a failure schedules another fetch a minute later.
 */
package com.wellatra.mediacenter.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatra.mediacenter.cache.MCPreferenceManager;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.MCConfigModel;

/**
 * MCConfigManager 配置管理
 * 配置说明
 * <p>
 * 1、AppId（应用Id）
 * 2、debug(是否开启调试) 默认不调试
 */
public class MCConfigManager {
    public static MCConfigManager instance = new MCConfigManager();
    public int appId;
    public String configKey;
    public int configVersion;
    public MCConfigModel config;
    public int timeout;
    public Context context;
    /**
     * Defaults to off; MCAction checks it before writing debug logs.
     */
    public Boolean debugMode = Boolean.FALSE;

    public static MCConfigManager getInstance() {
        return instance;
    }

    public int getAppId() {
        return appId;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public MCConfigModel getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public Boolean getDebug() {
        return debugMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void init(Context context, int appId) {
        this.context = context;
        this.appId = appId;
        // Needs MCPreferenceManager to be initialised; MCSdk.init does that before calling here.
        String configStr = MCPreferenceManager.getInstance().getString("PF_KEY_CONFIG");
        if (!TextUtils.isEmpty(configStr)) {
            // Restoring the cached copy lets getConfig return the last known configuration before
            // the network reply arrives; with nothing cached it stays null.
            config = new Gson().fromJson(configStr, MCConfigModel.class);
        }
        loadConfig();
    }

    /**
     * 拉取配置，失败时1分钟后重试
     */
    public final void loadConfig() {
        MCAction.getConfig(new MCDataCallBack() {
            @Override
            public void onResult(String data) {
                Gson gson = new Gson();
                config = gson.fromJson(data, MCConfigModel.class);
                // The raw JSON string is stored, so the next init can parse it again.
                MCPreferenceManager.getInstance().putString("PF_KEY_CONFIG", data);
            }

            @Override
            public void onError(int status, String message) {
                // Bound to the main looper, so the retry runs on the main thread; a fresh handler
                // is made on each failure, and fetching repeats every 60,000 ms until one
                // succeeds.
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        loadConfig();
                    }
                };
                handler.sendEmptyMessageDelayed(1, 1000 * 60);
            }
        });
    }

    /**
     * 设置日志输出模式
     *
     * @param debug 是否调试模式
     */
    public void setDebug(Boolean debug) {
        this.debugMode = debug;
    }
}
