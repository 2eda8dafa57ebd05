/*
 * Collects request parameters in a HashMap through a chain of put calls and returns it from
 * build(). The page helpers write "pageIndex" and "pageSize" from a PullListViewHelper, so a later
 * page call overwrites the page fields written by an earlier one.
 */
package com.wellatra.common.utils;

import com.wellatra.common.widget.helper.PullListViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a request, with the page fields taken from a list helper.
 */
public class ParamsHelper {

    /**
     * build() returns this same map, so any put after build() also changes the map that was
     * returned.
     */
    private final Map<String, Object> params = new HashMap<>();

    public static ParamsHelper create() {
        return new ParamsHelper();
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public ParamsHelper put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The helper's current page and page size. */
    public ParamsHelper addPageParams(PullListViewHelper helper) {
        put("pageIndex", helper.pageIndex);
        put("pageSize", helper.pageSize);
        return this;
    }

    /** The first page, for a pull to refresh. */
    public ParamsHelper refreshParams(PullListViewHelper helper) {
        // Written as a Long 1, whatever the helper's current pageIndex is.
        put("pageIndex", 1L);
        put("pageSize", helper.pageSize);
        return this;
    }

    /** The page the helper is loading next. */
    public ParamsHelper loadMoreParams(PullListViewHelper helper) {
        return addPageParams(helper);
    }

    public Map<String, Object> build() {
        return params;
    }
}
