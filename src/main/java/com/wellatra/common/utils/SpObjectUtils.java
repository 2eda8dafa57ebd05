/*
 * Serialises objects with Gson into a private preferences file, keyed by the runtime class name.
 * Each class has at most one stored object, and a new put replaces the old one; getObject reads
 * the entry for the class it is asked for and parses it back.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per class in preferences, as JSON under the class's name.
 */
public class SpObjectUtils {

    private static final String FILE_NAME = "sp_object_cache";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putObject(Context context, Object object) {
        if (context == null || object == null) {
            return;
        }
        // The key is the runtime class, so an instance of a subclass is stored under the subclass
        // name and getObject of its parent class does not find it.
        sp(context).edit().putString(object.getClass().getName(), GSON.toJson(object)).apply();
    }

    /** The stored object of this class, or null when none was stored. */
    public static <T> T getObject(Context context, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        String json = sp(context).getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON that does not parse into the class gives null rather than an exception.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
