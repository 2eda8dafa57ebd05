/*
 * Holds one opened USB printer output: the claimed interface, its bulk OUT endpoint, the
 * connection and the device id used for removal.
 */
package com.wellatra.cashier.print.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public class UsbDeviceInfoBean {
    public UsbInterface usbInterface;
    public UsbEndpoint endpoint;
    public UsbDeviceConnection connection;
    public int deviceId;
}
