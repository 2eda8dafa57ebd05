/*
 * Lets several fragments share the host activity's single scan slot, where the last fragment to
 * become visible receives scans. Each fragment builds a callback in onCreate that forwards to
 * onScanCodeResult. Visibility changes install that callback, or clear the slot, through
 * updateScanCallback on the host recorded in onAttach. Hosts that are not CashierScanBaseActivity
 * are never recorded, so these calls do nothing there.
 */
package com.wellatra.cashier.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.billing.fragment.settlement.ScanCodeReceivablesFragment;

public abstract class CashierScanBaseFragment<P extends AbsBasePresenter> extends MvpBaseFragment<P> {

    public CashierScanBaseActivity scanActivity;
    public CashierScanBaseActivity.ScanCallback scanCallback;

    /**
     * Disabling always writes null, even when the slot holds another fragment's callback, so a
     * hidden fragment can cut off a visible one; onDestroy compares the slot before clearing it.
     */
    public void updateScanCallback(boolean enabled) {
        if (scanActivity != null) {
            scanActivity.setScanCallback(enabled ? scanCallback : null);
        }
    }

    /**
     * Only a scan-capable host is kept; in any other host scanActivity stays null and every update
     * is skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CashierScanBaseActivity) {
            scanActivity = (CashierScanBaseActivity) activity;
        }
    }

    /**
     * The callback is created once per fragment, so the identity check in onDestroy can tell
     * whether this fragment still owns the slot.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanCallback = new CashierScanBaseActivity.ScanCallback() {
            @Override
            public void onCodeScanned(String scanText) {
                onScanCodeResult(scanText);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ScanCodeReceivablesFragment 销毁时不改动扫码回调
        if (this instanceof ScanCodeReceivablesFragment) {
            return;
        }
        // Only this fragment's own callback is cleared; one set since by another fragment stays.
        if (scanActivity != null && scanActivity.scanCallback == scanCallback) {
            updateScanCallback(false);
        }
    }

    /**
     * Showing the fragment takes over scanning, and hiding it clears the host's slot.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateScanCallback(!hidden);
    }

    /**
     * Used by pager-style hosts: it takes or clears the slot the same way as onHiddenChanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateScanCallback(isVisibleToUser);
    }

    /**
     * Receives newline-stripped, non-empty scan text, but only while this fragment's callback is
     * the host's active one.
     */
    public abstract void onScanCodeResult(String scanText);

}
