/*
 * Starts the refund screens (main, records list and order scan), each through an explicit Intent
 * aimed at its activity class. Extras travel under fixed string keys, so renaming a key here
 * changes what the target activity receives.
 */
package com.wellatra.cashier.refund.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.activity.RefundOrderScanActivity;
import com.wellatra.cashier.refund.activity.RefundRecordsActivity;

/**
 * 退款跳转辅助类
 */
public final class RefundIntentUtil {

    /**
     * 打开退款主界面
     * @param activity       上下文
     * @param mOrderNo 订单号
     */
    public static void openRefundMain(Context activity, Long mOrderNo) {
        Intent intent = new Intent(activity, RefundMainActivity.class);
        // The null check runs first so that unboxing the Long cannot throw. A null or 0 order
        // number adds no extra at all.
        if (mOrderNo != null && 0 != mOrderNo) {
            intent.putExtra("intent.key.orderNo", mOrderNo);
        }
        activity.startActivity(intent);
    }



    /**
     * 打开售后单查询界面
     * @param activity       上下文
     */
    public static void openRefundRecords(Context activity) {
        Intent intent = new Intent(activity, RefundRecordsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开顾客订单扫描售后界面
     * @param activity       上下文
     * @param leftLayWidth   左边布局宽度
     */
    public static void openRefundOrderScan(Activity activity, int leftLayWidth) {
        Intent intent = new Intent(activity, RefundOrderScanActivity.class);
        intent.putExtra("intent.key.cashier.leftLayWidth", leftLayWidth);
        activity.startActivity(intent);
        // Must be called right after startActivity to take effect: the scan screen fades in, and 0
        // means no exit animation for the current screen. This call is why the method takes an
        // Activity rather than a Context.
        activity.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

}
