/*
 * Serializable base type whose toString returns its JSON form through WJSON, so printing or
 * concatenating any subclass yields JSON text.
 */
package com.wellatra.library.groups.uikit.base;

import com.wellatra.library.groups.wjson.WJSON;

import java.io.Serializable;

public class BaseObject implements Serializable {
    public String toJson() {
        return WJSON.toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
