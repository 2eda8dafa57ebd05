/*
 * Reads and writes string values in one private SharedPreferences file for the cashier user.
 */
package com.wellatra.cashier.common.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 收银用户本地存储
 */
public class CashierSpUserUtils {

    public static String getUserString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("SP_FILE_CASHIER_USER", Context.MODE_PRIVATE);
        // A missing key yields the empty string, never null.
        return preferences.getString(key, "");
    }

    public static void putUserString(Context context, String key, String field) {
        SharedPreferences preferences = context.getSharedPreferences("SP_FILE_CASHIER_USER", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, field);
        // commit writes synchronously and blocks the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }
}
