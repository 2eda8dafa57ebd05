package com.MELDEREL.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UVC camera library's USB monitor (not on Maven Central), on the platform's
 * UsbManager: watches attach/detach broadcasts, lists the attached devices a filter matches,
 * asks for permission and opens the device, reporting each step to the listener. Under
 * Robolectric, ShadowUsbManager supplies the devices and their permissions.
 */
public class USBMonitor {
    public static final String ACTION_USB_PERMISSION = "com.MELDEREL.usb.USB_PERMISSION";

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** An opened device. */
    public static class UsbControlBlock {
        public final UsbDevice device;
        public final UsbDeviceConnection connection;

        public UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
            this.device = device;
            this.connection = connection;
        }

        public void close() {
            if (connection != null) {
                connection.close();
            }
        }
    }

    public final Context context;
    public final UsbManager usbManager;
    public final OnDeviceConnectListener listener;
    public UsbControlBlock opened;
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (opened != null && opened.device.equals(device)) {
                    UsbControlBlock block = opened;
                    opened = null;
                    block.close();
                    listener.onDisconnect(device, block);
                }
                listener.onDettach(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                if (device != null && (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        || usbManager.hasPermission(device))) {
                    connect(device);
                } else {
                    listener.onCancel(device);
                }
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    public synchronized void register() {
        if (registered) {
            return;
        }
        // Only the broadcasts are listened for here; the library's monitor also checks the
        // attached devices itself and reports those already present through onAttach.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public synchronized void destroy() {
        if (registered) {
            registered = false;
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException gone) {
                // the platform no longer holds it (its application was torn down, as between Robolectric tests)
            }
        }
        if (opened != null) {
            opened.close();
            opened = null;
        }
    }

    /** The attached devices the filter matches, in the order UsbManager lists them. */
    public List<UsbDevice> getDeviceList(DeviceFilter filter) {
        List<UsbDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (filter == null || filter.matches(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && usbManager.hasPermission(device);
    }

    /** Opens the device at once when permitted, else asks the user; the answer comes as ACTION_USB_PERMISSION. */
    public void requestPermission(UsbDevice device) {
        if (device == null) {
            return;
        }
        if (usbManager.hasPermission(device)) {
            connect(device);
            return;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        try {
            usbManager.requestPermission(device, pi);
        } catch (RuntimeException e) {
            listener.onCancel(device);
        }
    }

    void connect(UsbDevice device) {
        // This stub keeps one opened device, so connecting a different one replaces the held
        // block; the library keeps a control block per device.
        boolean createNew = opened == null || !opened.device.equals(device);
        if (createNew) {
            opened = new UsbControlBlock(device, usbManager.openDevice(device));
        }
        listener.onConnect(device, opened, createNew);
    }
}
