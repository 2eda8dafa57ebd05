/*
 * Opens the settings screen by building an explicit intent for SettingsActivity and starting it
 * from the given context.
 */
package com.wellatra.cashier.settings.utils;

import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.settings.activity.SettingsActivity;

public class SettingsIntentUtil {

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }
}
