/*
 * Turns a raw API response string into an ApiResultBean that keeps its payload as text, so the
 * caller decodes the data field itself.
 */
package com.wellatra.base.common;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static ApiResultBean<String> parseApiResult(String apiResultString) {
        ApiResultBean<String> apiResult = new ApiResultBean<>();
        try {
            JSONObject resultJson = new JSONObject(apiResultString);
            apiResult.setMonitorTrackId(resultJson.optString("monitorTrackId"));
            apiResult.setErrCode(resultJson.optString("errcode"));
            apiResult.setGlobalTicket(resultJson.optString("globalTicket"));
            apiResult.setErrMsg(resultJson.optString("errmsg"));
            // optString also turns a nested object or array under "data" into its JSON text.
            apiResult.setData(resultJson.optString("data"));
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the bean is still returned. Callers therefore
            // always get a non-null bean, with no fields set in that case.
            e.printStackTrace();
        }
        return apiResult;
    }


    static {
        new AtomicInteger(1);
    }
}
