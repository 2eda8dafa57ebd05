/*
 * Answers Bluetooth pairing requests automatically for devices whose name is in a fixed table of
 * PINs. For a listed name it tries to set the PIN through BluetoothUtils. If that reports failure,
 * it bonds and confirms the pairing instead, then aborts the broadcast. Devices that are unnamed
 * or not listed are left alone.
 */
package com.wellatra.cashier.settings.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.utils.BluetoothUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BleDeviceConnectReceiver extends BroadcastReceiver {
    public final String logTag = "BlePrinterConnectReceiver";

    /**
     * Lookup is by exact, case-sensitive name, so "Gprinter_28255" needs its own entry even though
     * "Gprinter" is listed. Entries added to this static map later are used too.
     */
    public static Map<String, String> devicePins = new HashMap<>();

    static {
        devicePins.put("Gprinter", "0000");
        devicePins.put("BLU58", "0000");
        devicePins.put("BlueTooth Printer", "1234");
        devicePins.put("Gprinter_28255", "0000");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String deviceName = device.getName();
            LogUtils.error(logTag, "deviceName:" + device.getName());

            try {
                if (StringUtils.isNotEmpty(deviceName)) {
                    String pin = devicePins.get(deviceName);
                    LogUtils.error(logTag, "pin:" + pin);
                    // A device named "BLU58" finds a PIN and continues. An unlisted name returns
                    // null, fails this check, and leaves the broadcast untouched.
                    if (StringUtils.isNotEmpty(pin)) {
                        boolean pinResult = BluetoothUtils.setPin(device.getClass(), device, pin);
                        LogUtils.error(logTag, "pinResult:" + pinResult);
                        if (!pinResult) {
                            confirmPairing(device);
                        }
                        // Runs after either path so that, for an ordered broadcast, lower-priority
                        // receivers do not also handle this request. It is skipped if setPin or
                        // confirmPairing throws.
                        abortBroadcast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bonding starts before the pairing is confirmed with true, and any exception goes up to the
     * catch in onReceive.
     */
    public final void confirmPairing(BluetoothDevice device) throws Exception {
        BluetoothUtils.bondDevice(device.getClass(), device);
        BluetoothUtils.confirmPairing(device.getClass(), device, true);
    }
}
