/*
 * Starts the login or store selection screen from a given activity.
 */
package com.wellatra.cashier.user.utils;

import android.app.Activity;
import android.content.Intent;

import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;

public class UserIntentUtil {

    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Login replaces the caller unless it is already finishing; store selection leaves the
        // caller on the back stack.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void startStoreSelectActivity(Activity context) {
        Intent intent = new Intent(context, StoreSelectActivity.class);
        context.startActivity(intent);
    }
}
