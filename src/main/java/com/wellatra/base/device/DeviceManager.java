/*
 * Provides one shared DeviceManager and a check for whether any attached USB device matches a
 * given class and subclass. getInstance creates the object lazily. hasUsbInterface reads the
 * current device list from the system USB service each time it is called.
 */
package com.wellatra.base.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;

public class DeviceManager {

    /**
     * Holds the shared object; it stays null until the first getInstance call.
     */
    public static DeviceManager instance;

    /**
     * Checks once without the lock and again inside it, so concurrent first callers create only
     * one DeviceManager.
     */
    public static DeviceManager getInstance() {
        if (null == instance) {
            synchronized (DeviceManager.class) {
                if (null == instance) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks whether the first interface of any attached USB device has the given class and subclass.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean hasUsbInterface(Context context, final int devClass, final int devSubClass) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Maps device names to devices; when nothing is attached the map is empty, the loop never
        // runs and the method returns false.
        HashMap<String, UsbDevice> map = usbManager.getDeviceList();
        for (Iterator<UsbDevice> iterator = map.values().iterator(); iterator.hasNext(); ) {
            UsbDevice usbDevice = iterator.next();
            // Only interface 0 of each device is compared, so a match on a later interface is not
            // found.
            int clazz = usbDevice.getInterface(0).getInterfaceClass();
            int subClass = usbDevice.getInterface(0).getInterfaceSubclass();
            usbDevice.getInterface(0).getInterfaceProtocol();

            // Both class and subclass must be equal; the method returns on the first matching
            // device without checking the rest.
            if ((clazz == devClass)
                    && (subClass == devSubClass)) {
                return true;
            }
        }
        return false;
    }
}
