/*
 * Keeps one process-wide SharedPreferences handle to a private preferences file, opened from the
 * application context so no Activity is held. putString and getString use the handle directly, so
 * init must have run before them; getBoolean can open it lazily from the context it is given.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's common preferences file, opened once by {@link #init(Context)} at start.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "wellatra_common_sp";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp(Context context) {
        if (sp == null && context != null) {
            init(context);
        }
        return sp;
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return sp.getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
