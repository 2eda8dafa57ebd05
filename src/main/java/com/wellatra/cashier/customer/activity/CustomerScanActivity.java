/*
 * Turns a scanned code into a customer lookup: the trimmed text is parsed as a long wid and sent
 * by local broadcast with the wid as an extra, then the scanner closes.
 */
package com.wellatra.cashier.customer.activity;

import android.content.Intent;

import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;

/**
 * Scans a customer's code with the camera, from the customer tab (CustomerFragment). The code is
 * the customer's wid: it goes to the tab as the "broadcast.action.query_customer" query, which
 * looks the customer up, and the scanner closes.
 */
public class CustomerScanActivity extends BaseScanQRCodeActivity {

    @Override
    public String getScanPrompt() {
        return "请扫描客户/会员二维码";
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        long wid;
        try {
            // Null becomes the empty string and fails like any other non-number. Digits beyond the
            // long range also throw NumberFormatException. Both cases show a message and return
            // early, so the scanner stays open for another try.
            wid = Long.parseLong(result == null ? "" : result.trim());
        } catch (NumberFormatException e) {
            showMessage("无效的客户二维码");
            return;
        }
        Intent intent = new Intent("broadcast.action.query_customer");
        intent.putExtra("intent_key.customer_wid", wid);
        BroadcastReceiverHelper.sendLocalBroadcast(this, intent);
        // Closes only after the broadcast has been sent.
        finish();
    }
}
