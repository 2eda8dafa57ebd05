/*
 * Static helpers over fastjson that turn objects into JSON text or bytes and parse them back. Only
 * fromJsonType catches parse failures, rethrowing them as a WJSONException that keeps the original
 * message and cause; the other methods let fastjson's exceptions propagate unchanged.
 */
package com.wellatra.library.groups.wjson;

import com.alibaba.fastjson.JSON;
import com.wellatra.library.groups.wjson.exception.WJSONException;

import java.lang.reflect.Type;

public final class WJSON {
    public static final <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static final <T> T fromJsonType(String json, Type type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            throw new WJSONException(e.getMessage(), e);
        }
    }

    public static final byte[] toJsonBytes(Object object) {
        return JSON.toJSONBytes(object);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
