/*
 * Shows toasts through the application context, so a toast does not hold on to the calling screen.
 * Every public call ends in the private show, which drops null contexts and null or empty
 * messages.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short and long toasts; an empty message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int resId) {
        // The context is checked first because getString needs it.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
