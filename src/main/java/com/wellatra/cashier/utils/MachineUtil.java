/*
 * Answers questions about the device from the manifest channel through MachineChannelUtil, from
 * the Sunmi device check and from the package manager's camera feature.
 */
package com.wellatra.cashier.utils;

import android.content.pm.PackageManager;

import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.common.CashierApplication;

/**
 * What the device this runs on can do. The channel is the manifest's MACHINE_CHANNEL
 * (MachineChannelUtil): "pad" for tablets, "pos" for payment terminals, anything else is a
 * counter cashier.
 */
public class MachineUtil {

    public static String channel() {
        return MachineChannelUtil.getMachineChannel(CashierApplication.getApplication());
    }

    public static boolean isCashierChannel() {
        // Only a pad counts as not a cashier; pos and every other channel count as cashier.
        return !MachineChannelUtil.isPad(CashierApplication.getApplication());
    }

    /**
     * A built-in hardware scanner (Sunmi counter devices), whose codes arrive by broadcast.
     */
    public static boolean isScanMachine() {
        return MachineChannelUtil.isSunmiDevice();
    }

    public static boolean isPosMachine() {
        // The constant comes first, so a null channel gives false instead of throwing.
        return "pos".equals(channel());
    }

    /**
     * Payment on the terminal itself (card reader / scanner of a POS machine).
     */
    public static boolean supportMachinePay() {
        return isPosMachine();
    }

    public static boolean hasCamera() {
        // FEATURE_CAMERA_ANY holds for a front, back or external camera.
        return CashierApplication.getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
