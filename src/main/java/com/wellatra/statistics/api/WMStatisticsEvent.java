/*
 * Builds event parameter maps from the shared WMStatistics state and passes them to
 * StatisticSDK.save. Each event starts from the common parameters, then the custom ones, then a
 * timestamp. Event-specific values are layered on last, so they win on any clashing key.
 */
package com.wellatra.statistics.api;

import android.widget.Toast;

import com.wellatra.library.groups.statistic.core.StatisticSDK;
import com.wellatra.statistics.WMStatistics;

import java.util.HashMap;
import java.util.Map;

public class WMStatisticsEvent {

    /**
     * Merge order decides duplicates: a custom key replaces a common one, and the "timestamp"
     * entry always replaces either. A new map is returned, so callers can add keys without
     * touching the shared maps.
     */
    public static Map<String, Object> buildEventParams(){
        Map<String, Object> commonParams = WMStatistics.getInstance().getCommonParams();
        Map<String, Object> customParams = WMStatistics.getInstance().getCustomParams();
        Map<String, Object> params = new HashMap<>();
        params.putAll(commonParams);
        params.putAll(customParams);
        params.put("timestamp", System.currentTimeMillis());

        return params;
    }

    /**
     * 统计埋点
     *
     * @param pageName  页面name
     * @param elementID 控件name
     * @param elementParams 事件类型
     */
    public static void onEvent(String pageName, String elementID, String elementParams) {
        // In debug mode, each event is also shown as a long toast using the Context stored by
        // init.
        if (WMStatistics.getInstance().isDebugMode()){
            Toast.makeText(WMStatistics.getInstance().getContext(),
                    "pageName:"+pageName+"-----elementId:"+elementID+"-----eventType:"+elementParams,
                    Toast.LENGTH_LONG).show();
        }

        Map<String, Object> params = buildEventParams();
        params.put("pagename", pageName);
        params.put("elementid", elementID);
        params.put("eventtype", elementParams);

        StatisticSDK.getInstance().save(params);
    }

    /**
     * 统计埋点（支持组合事件）
     *
     * @param position 当前事件对应的下标
     * @param event 组合事件，格式：页面name,控件name,eventType:页面name,控件name,eventType
     */
    public static void onGroupEvent(int position, String event) {
        // Example: "home,btn,click:detail,back,click" with position 1 selects "detail,back,click"
        // and records onEvent("detail","back","click"). If the position is past the last segment,
        // or the segment has fewer than three fields, nothing is recorded. Fields after the third
        // are ignored.
        String[] elements = event.split(":");
        if (elements.length > position) {
            String element = elements[position];
            String[] params = element.split(",");
            if (params.length > 2) {
                onEvent(params[0], params[1], params[2]);
            }
        }
    }

    /**
     * 自定义统计埋点(如果统计各自的实现逻辑不同，可以自定义传参)
     */
    public static void onEvent(Map<String, Object> params) {
        // The caller's keys are applied last, so they can override common, custom and even
        // timestamp values.
        Map<String, Object> templates = buildEventParams();
        templates.putAll(params);
        StatisticSDK.getInstance().save(templates);
    }
}
