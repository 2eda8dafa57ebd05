/*
 * Receives scanner broadcasts only while the activity is resumed, removing newlines from the
 * scanned text and passing it to whichever ScanCallback is currently in the scanCallback slot. The
 * receiver is built in onCreate, registered in onResume and unregistered in onPause. The slot
 * holds one callback at a time: setScanEnabled(true) installs bridgeScanCallback, which forwards
 * to onScanResult, while CashierScanBaseFragment may install its own. While the slot is null,
 * scans are dropped.
 */
package com.wellatra.cashier.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellatra.common.utils.ObjectUtils;

public abstract class CashierScanBaseActivity extends CashierBaseActivity {

    /**
     * The single active consumer of scans; any later setter replaces it, and null means scans are
     * ignored.
     */
    public ScanCallback scanCallback;
    public BroadcastReceiver scanReceiver;
    /**
     * Built once in onCreate and reused by setScanEnabled, so enabling scanning again restores the
     * same bridge that feeds onScanResult.
     */
    public ScanCallback bridgeScanCallback;

    public void setScanCallback(@Nullable ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将扫码结果转交给 onScanResult
        bridgeScanCallback = new ScanCallback() {
            @Override
            public void onCodeScanned(String scanText) {
                if (scanCallback != null) {
                    onScanResult(scanText);
                }
            }
        };
        // The receiver must exist before the first onResume, or registerScanReceiver would return
        // early and nothing would ever be registered.
        initScanReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerScanReceiver();
    }

    public final void initScanReceiver() {
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String scanText = intent.getStringExtra("data");
                // Both a missing callback and an empty or missing "data" extra discard the
                // broadcast.
                if (scanCallback != null && !ObjectUtils.isEmpty(scanText)) {
                    // All newlines are removed only when the text ends with one: "A1\nB2\n"
                    // becomes "A1B2", but "A1\nB2" is passed on unchanged.
                    if (scanText.endsWith("\n")) {
                        scanText = scanText.replaceAll("\n", "");
                    }
                    scanCallback.onCodeScanned(scanText);
                }
            }
        };
    }

    public void setScanEnabled(boolean enabled) {
        setScanCallback(enabled ? bridgeScanCallback : null);
    }

    public final void registerScanReceiver() {
        if (scanReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(scanReceiver, filter);
    }

    /**
     * Does nothing here; subclasses override it to handle codes that arrive through
     * bridgeScanCallback.
     */
    public void onScanResult(String code) {

    }

    public interface ScanCallback {
        void onCodeScanned(String scanText);
    }

}
