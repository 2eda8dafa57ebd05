/*
 * Keeps the app's USB printer connections in one shared instance. init registers usbReceiver and
 * creates the UsbManager and permission PendingIntent. It must run before any scan or connect,
 * because those use that UsbManager. Devices reach connectedDevices either through a scan in
 * connectAvailablePrinters or through attach events and permission answers handled by the
 * receiver, and each entry is one bulk OUT endpoint with its connection. Writes go to every stored
 * entry, with data over 16 KiB split into chunks and failed transfers retried a few times. Detach
 * events remove entries by device id.
 */
package com.wellatra.cashier.print.usb;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbDeviceManager {
    public final String tag = UsbDeviceManager.class.getSimpleName();

    public static UsbDeviceManager instance;

    public Context context;
    public PendingIntent permissionIntent;

    public UsbManager usbManager;
    /**
     * Shared by receiver callbacks, scans and writes; entries whose connection is null stay in the
     * list but are skipped when writing.
     */
    public List<UsbDeviceInfoBean> connectedDevices = new ArrayList<>();

    /**
     * Action of the permission PendingIntent, and the action the receiver matches to recognise
     * permission answers.
     */
    public final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";

    /**
     * 广播接收器，接收到广播之后处理
     * 1、获取权限；2、设置usb连接；3、移除usb连接；4、设置usb连接
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    boolean hasPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    // Only interface 0 is used; a refusal, a missing device and a device with no
                    // interfaces all end in the toast.
                    if (hasPermission && usbDevice != null && usbDevice.getInterfaceCount() > 0) {
                        UsbInterface intf = usbDevice.getInterface(0);
                        connectUsbDevice(usbDevice, intf);
                    } else {
                        ToastUtils.show(context, "USB设备请求被拒绝");
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (usbDevice != null) {
                    // 移除usb连接
                    removeDevice(usbDevice.getDeviceId());
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (usbDevice != null) {
                    // 设置usb连接
                    connectOrRequestPermission(usbDevice);
                }
            }
        }
    };

    public UsbDeviceManager() {
    }

    /**
     * Creates the shared instance lazily on first use.
     */
    public static UsbDeviceManager getInstance() {
        if (instance == null) {
            synchronized (UsbDeviceManager.class) {
                if (instance == null) {
                    instance = new UsbDeviceManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().registerReceiver(context);
    }

    /**
     * Closes every stored connection and then forgets all entries, so the next hasConnectedPrinter
     * call scans again.
     */
    public void closeConnections() {
        if (!connectedDevices.isEmpty()) {
            for (UsbDeviceInfoBean deviceInfo : connectedDevices) {
                if (deviceInfo != null && deviceInfo.connection != null) {
                    deviceInfo.connection.close();
                }
            }
            connectedDevices.clear();
        }
    }

    /**
     * 连接有效的打印机设备
     * @return 是否存在有效的打印机接口
     */
    public boolean connectAvailablePrinters() {
        boolean availableExists = false;
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice usbDevice : deviceList.values()) {
            // Only the class of interface 0 decides whether a device is treated as a printer.
            if (usbDevice.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER)
            {
                availableExists = true;
                // Without permission this only sends a request, and the entry is added later by
                // the receiver, so true can be returned while connectedDevices is still empty.
                openOrRequestPermission(usbDevice);
            }
        }
        if (!availableExists) {
            LogUtils.error(tag, "No avaiable usb printer!");
        }
        return availableExists;
    }

    public final void connectUsbDevice(UsbDevice usbDevice, UsbInterface usbInterface) {
        // Interfaces of any other class are only logged, never opened.
        if (UsbConstants.USB_CLASS_PRINTER == usbInterface.getInterfaceClass()) {
            openBulkEndpoints(usbDevice, usbInterface);
        } else {
            LogUtils.error(tag, "connectUsbDevice - other usb device");
        }
    }

    public final void openBulkEndpoints(UsbDevice usbDevice, UsbInterface usbInterface) {
        if (usbDevice != null) {
            // Each bulk OUT endpoint gets its own openDevice call and its own entry; for example,
            // an interface with one bulk IN and one bulk OUT endpoint yields a single entry.
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
                        if (connection != null) {
                            LogUtils.error(tag, "usb printer is connected!");
                            // Passing true forces the claim even if a kernel driver holds the
                            // interface.
                            connection.claimInterface(usbInterface, true);
                        }
                        // The entry is added even when openDevice returned null; writeToDevices
                        // skips such entries.
                        UsbDeviceInfoBean deviceInfo = new UsbDeviceInfoBean();
                        deviceInfo.deviceId = usbDevice.getDeviceId();
                        deviceInfo.usbInterface = usbInterface;
                        deviceInfo.endpoint = endpoint;
                        deviceInfo.connection = connection;
                        connectedDevices.add(deviceInfo);
                    }
                }
            }
        } else {
            LogUtils.log(tag, "No avaiable usb printer!");
        }
    }

    /**
     * A non-empty list counts as connected without further checks; otherwise a scan runs, and it
     * may only start permission requests.
     */
    public boolean hasConnectedPrinter() {
        if (!connectedDevices.isEmpty()) {
            return true;
        }
        return connectAvailablePrinters();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void registerReceiver(Context context) {
        this.context = context;
        usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        // FLAG_MUTABLE lets the system add the device and grant extras to the permission broadcast
        // that the receiver reads.
        permissionIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        this.context.registerReceiver(usbReceiver, filter);
    }

    public void write(final byte[] data) {
        writeToDevices(data, connectedDevices);
    }

    public void writeText(final String content) {
        // If GBK is not supported, data stays empty and a zero-length write is sent.
        byte[] data = new byte[0];
        try {
            data = content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        writeToDevices(data, connectedDevices);
    }

    /**
     * Key of the single-entry map that carries the retry count through recursive calls and across
     * all chunks sent to one device.
     */
    public final String reclaimTimesKey = "reclaimTimes";

    public final void removeDevice(int deviceId) {
        if (connectedDevices.isEmpty()) return;
        // The break right after the removal keeps the loop from advancing its iterator over the
        // changed list; only the first entry with that id is removed.
        for (UsbDeviceInfoBean device : connectedDevices) {
            if (device.deviceId == deviceId) {
                connectedDevices.remove(device);
                break;
            }
        }
    }

    public final void connectOrRequestPermission(UsbDevice usbDevice) {
        UsbInterface usbInterface = usbDevice.getInterface(0);
        // Video-class devices are handed to PortraitCollectionHelper instead of being treated as
        // printers. Other devices first need permission, and the receiver finishes the connection
        // once it is granted.
        if (UsbConstants.USB_CLASS_VIDEO == usbInterface.getInterfaceClass()) {
            PortraitCollectionHelper.getInstance().startUsb(context, null);
        } else if (!usbManager.hasPermission(usbDevice)) {
            usbManager.requestPermission(usbDevice, permissionIntent);
        } else {
            connectUsbDevice(usbDevice, usbInterface);
        }
    }

    /**
     * Works like connectOrRequestPermission without the class checks; the scan calls it only for
     * devices it has already matched as printers.
     */
    public final void openOrRequestPermission(UsbDevice device) {
        UsbInterface deviceInterface = device.getInterface(0);
        if (!usbManager.hasPermission(device)) {
            usbManager.requestPermission(device, permissionIntent);
        } else {
            openBulkEndpoints(device, deviceInterface);
        }
    }

    public final void writeToDevices(final byte[] data, List<UsbDeviceInfoBean> devices) {
        if (devices == null || devices.isEmpty()) {
            LogUtils.log(tag, "No avaiable usb printer!");
            return;
        }
        for (final UsbDeviceInfoBean device : devices) {
            if (null == device.connection) {
                continue;
            }
            // Each device gets a fresh counter, so retries on one device do not use up another's.
            final Map<String, Integer> reclaimTimes = new HashMap<>();
            reclaimTimes.put(reclaimTimesKey, 0);
            if (data.length > 16 * 1024) {
                writeInChunks(data, device, reclaimTimes);
            } else {
                bulkWriteWithRetry(data, device, reclaimTimes);
            }
        }
    }

    public final void bulkWriteWithRetry(byte[] data, UsbDeviceInfoBean device, Map<String, Integer> reclaimTimes) {
        // Timeout is 100000 ms; a negative return means the transfer failed.
        int len = device.connection.bulkTransfer(device.endpoint, data, data.length, 100000);
        LogUtils.error(tag, String.format("return len-->%d, reclaim times-->%d", len, reclaimTimes.get(reclaimTimesKey)));
        if (len >= 0) {
            return;
        }
        // The counter starts at 0 and a retry is allowed while it is 3 or less, so one call can
        // make up to five transfers; because chunks share the counter, those five cover all chunks
        // together.
        if (reclaimTimes.get(reclaimTimesKey) > 3) {
            return;
        }
        reclaimTimes.put(reclaimTimesKey, reclaimTimes.get(reclaimTimesKey) + 1);
        device.connection.claimInterface(device.usbInterface, true);
        bulkWriteWithRetry(data, device, reclaimTimes);

    }

    public final void writeInChunks(byte[] data, UsbDeviceInfoBean device, Map<String, Integer> reclaimTimes) {
        // Rounds the chunk count up; for example, 40000 bytes gives 40000 / 16384 = 2 with 7232
        // left over, so 3 chunks covering [0,16384), [16384,32768) and [32768,40000).
        int splitCount = data.length / (16 * 1024);
        if (data.length % (16 * 1024) > 0) {
            splitCount++;
        }
        for (int i = 0; i < splitCount; i++) {
            byte[] chunk = Arrays.copyOfRange(data, i * (16 * 1024), Math.min((i + 1) * (16 * 1024), data.length));
            bulkWriteWithRetry(chunk, device, reclaimTimes);
        }
    }
}
