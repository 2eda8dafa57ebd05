/*
 * Public-field reply holder; toString prints all three fields, with data shown as compact JSON, or
 * null when it is absent.
 */
package com.wellatra.mediacenter.models;

import com.google.gson.JsonElement;

/**
 * Reply of the media centre: code 0 means success, and data (kept as JSON, so its toString is
 * its JSON text) carries the result.
 */
public class MCResponseModel {
    public int code;
    public String message;
    public JsonElement data;

    @Override
    public String toString() {
        return "MCResponseModel{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
