/*
 * Scans coupon QR codes and hands each code to another component through a local broadcast, then
 * waits for a local reply. A failure reply hides the loading state and lets the side dialog hide
 * itself, so the user can scan again. A success reply closes the screen. The reply receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.wellatra.cashier.billing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;

public class CouponScanActivity extends BaseScanQRCodeActivity {

    /**
     * Owns the reply receiver; created in onCreate, so onDestroy relies on it being non-null.
     */
    public BroadcastReceiverHelper scanResultHelper;

    @Override
    public void onScanResult(String code) {
        super.onScanResult(code);
        // Only sends the code; the outcome comes back later as an "action_coupon_scan_result"
        // broadcast.
        BroadcastReceiverHelper.sendLocalBroadcast(this, new Intent("action_coupon_scan_code").putExtra("intent_scan_code", code));
    }

    public void initScanResultReceiver() {
        scanResultHelper = BroadcastReceiverHelper.withContext(this);
        scanResultHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action_coupon_scan_result".equals(action)) {
                    // An absent failure flag counts as success, so any reply without it closes the
                    // screen.
                    if (intent.getBooleanExtra("intent_get_scan_info_failed", false)) {
                        hideLoading();
                        rightDialogHelper.scheduleAutoHide();
                    } else {
                        finish();
                    }
                }
            }
        });
        scanResultHelper.register(new String[]{"action_coupon_scan_result"});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScanResultReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no reply reaches a screen that is being torn
        // down.
        scanResultHelper.unregister();
        super.onDestroy();
    }

    @Override
    public String getScanPrompt() {
        // Prompt text shown by the base scan screen.
        return "\u8bf7\u626b\u63cf\u4f18\u60e0\u5238\u4e8c\u7ef4\u7801";
    }

}
