/*
 * Carries the outcome of saving one statistic record: its key code, its JSON payload and whether
 * the cache write succeeded. It is Serializable so that StatisticSDK can attach it to the service
 * Intent as the "saveResult" extra.
 */
package com.wellatra.library.groups.statistic.core;

import java.io.Serializable;

public class SaveResult implements Serializable {

    /**
     * save result
     */
    public boolean isSuccess;

    /**
     * Statistical data key name
     */
    public String keyCode;

    /**
     * Statistical data json string
     */
    public String paramJson;

    public String getKeyCode() {
        return keyCode;
    }

    public String getParamJson() {
        return paramJson;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
