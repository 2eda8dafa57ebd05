/*
 * Static helpers that build explicit intents for the verification screens and start them from the
 * caller. The scan screen also receives a layout width and a verification type as extras, and it
 * fades in with a custom enter animation.
 */
package com.wellatra.cashier.verify.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.R;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.activity.VerifyRecordsActivity;
import com.wellatra.cashier.verify.activity.VerifyScanActivity;

public final class VerifyIntentUtil {

    public static void startVerifyMainActivity(Context activity, Long orderNo) {
        Intent intent = new Intent(activity, VerifyMainActivity.class);
        // Both null and zero skip the extra, so the main screen gets no order number in either
        // case; e.g. orderNo 0L opens it without "intent.key.orderNo".
        if (null != orderNo && 0L != orderNo) {
            intent.putExtra("intent.key.orderNo", orderNo);
        }
        activity.startActivity(intent);
    }

    public static void startVerifyRecordsActivity(Context activity) {
        Intent intent = new Intent(activity, VerifyRecordsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context because overridePendingTransition is an Activity
     * method.
     */
    public static void startVerifyScanActivity(Activity activity,int leftLayWidth,int verifyType) {
        Intent intent = new Intent(activity, VerifyScanActivity.class);
        intent.putExtra("intent.key.cashier.leftLayWidth",leftLayWidth);
        intent.putExtra("intent.key.verify.type",verifyType);
        activity.startActivity(intent);
        // Must follow startActivity to replace the default transition; an exit animation of 0
        // means the current screen gets no exit animation.
        activity.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

}
