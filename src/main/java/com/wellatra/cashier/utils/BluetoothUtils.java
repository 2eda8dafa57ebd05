/*
 * Calls setPin, createBond and setPairingConfirmation on a BluetoothDevice by name through
 * reflection, looked up on the Class the caller passes in. Every failure prints its stack trace
 * and ends as false.
 */
package com.wellatra.cashier.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls of BluetoothDevice that older SDKs hide, reached by reflection on the device's
 * class. Each returns false when the call fails.
 */
public class BluetoothUtils {

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) {
        try {
            // getDeclaredMethod finds only methods declared on btClass itself, so btClass must be
            // the declaring class; createBond uses getMethod, which also finds inherited public
            // methods.
            Method setPin = btClass.getDeclaredMethod("setPin", byte[].class);
            // The PIN becomes bytes in the platform default charset. A null result from invoke
            // fails when it is unboxed and ends in the catch as false.
            return (Boolean) setPin.invoke(device, new Object[]{pin.getBytes()});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean bondDevice(Class<?> btClass, BluetoothDevice device) {
        try {
            Method createBond = btClass.getMethod("createBond");
            return (Boolean) createBond.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean confirmPairing(Class<?> btClass, BluetoothDevice device, boolean confirm) {
        try {
            Method setPairing = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
            return (Boolean) setPairing.invoke(device, confirm);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
