/*
 * Abstracts local storage of statistic records: each has a key code, a JSON payload and a pending
 * or sent upload status.
 */
package com.wellatra.library.groups.statistic.cache;

import java.util.List;
import java.util.Map;

public interface ICache {
    boolean save(String key, String value);

    /**
     * 设置为待上传
     */
    boolean markPending(String keyCode);

    /**
     * 设置为已上传
     */
    boolean markSent(String keyCode);

    boolean delete(String key);

    /**
     * 查询全部待上传的记录
     */
    List<Map<String, String>> getPendingRecords();

    long getCount();
}
