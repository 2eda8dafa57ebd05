/*
 * Process-wide singleton over one private SharedPreferences file. init must run before
 * getInstance, which returns null until then, and a later init replaces the instance. Strings are
 * stored as they are, and lists as Gson JSON text.
 */
package com.wellatra.mediacenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The media centre's own preferences: the last config and the slice-upload cache.
 */
public class MCPreferenceManager {

    private static final String FILE_NAME = "mediacenter_preferences";
    private static MCPreferenceManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private MCPreferenceManager(Context context) {
        // Only the application context is kept, so passing an Activity does not hold on to it
        // after init.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new MCPreferenceManager(context);
    }

    public static MCPreferenceManager getInstance() {
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored list, or a new empty one. */
    public List<Map<String, String>> getList(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Stored text that is not a JSON array of string maps makes Gson throw
        // JsonSyntaxException.
        List<Map<String, String>> list = gson.fromJson(json, new TypeToken<ArrayList<Map<String, String>>>() {
        }.getType());
        // Gson yields null for the stored text "null", which putList writes for a null list, so
        // that round trip gives an empty list.
        return list != null ? list : new ArrayList<Map<String, String>>();
    }

    public void putList(String key, List<Map<String, String>> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }
}
