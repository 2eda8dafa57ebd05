/*
 * Static helpers that open the two shift screens from a given Context by building an explicit
 * Intent for the target activity and starting it.
 */
package com.wellatra.cashier.shift.utils;

import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.shift.activity.ShiftMainActivity;
import com.wellatra.cashier.shift.activity.ShiftRecordsActivity;

public final class ShiftIntentUtil {

    //start activity

    public static void startShiftMainActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        Intent intent = new Intent(context, ShiftMainActivity.class);
        context.startActivity(intent);
    }

    public static void startShiftRecordsActivity(Context context) {
        Intent intent = new Intent(context, ShiftRecordsActivity.class);
        context.startActivity(intent);
    }
}
