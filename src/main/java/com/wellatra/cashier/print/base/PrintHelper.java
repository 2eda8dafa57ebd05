/*
 * Picks among up to three printer backends for the cashier app. init releases any earlier backends
 * and rebuilds them, creating Sunmi only on Sunmi hardware. print sends the whole job to the first
 * backend whose checkStatus reports connected, in the order Sunmi, Bluetooth, USB. When none is
 * connected, it shows a toast and fails the callback if it is still ready.
 */
package com.wellatra.cashier.print.base;

import android.app.Activity;

import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.print.bluetooth.BluetoothPrint;
import com.wellatra.cashier.print.sunmi.SunMiT2Print;
import com.wellatra.cashier.print.usb.UsbDevicePrint;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

/**
 * @description 打印管理类
 */
public class PrintHelper implements PrintBasic {

    /**
     * Null until init; sunmiPrint also stays null on non-Sunmi devices.
     */
    public PrintBasic sunmiPrint;
    public PrintBasic bluetoothPrint;
    public PrintBasic usbPrint;

    public static PrintHelper newInstance() {
        return new PrintHelper();
    }

    @Override
    public void init(Activity act) {
        // Existing backends are released and cleared first, so calling init again rebuilds fresh
        // instances.
        if (sunmiPrint != null) {
            sunmiPrint.release(act);
            sunmiPrint = null;
        }
        if (bluetoothPrint != null) {
            bluetoothPrint.release(act);
            bluetoothPrint = null;
        }
        if (usbPrint != null) {
            usbPrint.release(act);
            usbPrint = null;
        }
        // Only the Sunmi backend depends on the hardware check; Bluetooth and USB are created on
        // every init.
        if (MachineChannelUtil.isSunmiDevice()) {
            //sunmi打印机服务
            sunmiPrint = new SunMiT2Print();
            sunmiPrint.init(act);
        }
        //蓝牙打印机服务
        bluetoothPrint = new BluetoothPrint();
        bluetoothPrint.init(act);
        // usb
        usbPrint = new UsbDevicePrint();
        usbPrint.init(act);

    }

    @Override
    public void release(Activity act) {
        // Unlike init, the references are kept, so hasSunmiPrint still returns true after release.
        if (sunmiPrint != null) {
            sunmiPrint.release(act);
        }
        if (bluetoothPrint != null) {
            bluetoothPrint.release(act);
        }
        if (usbPrint != null) {
            usbPrint.release(act);
        }
    }

    @Override
    @Deprecated
    public PrintStatus checkStatus(Activity act) {
        // Always returns null; per-backend status comes from the check methods below.
        return null;
    }

    @Override
    public void print(Activity act, List<PrintBean> list, PrintCallback printListener) {
        // checkStatus runs on each backend in turn until one is true. Example: Sunmi disconnected,
        // Bluetooth and USB both connected gives Bluetooth the job, and USB is never checked.
        if (sunmiPrint != null && sunmiPrint.checkStatus(act).status) {// 优先以sunmi打印机为主都是其他打印机
            sunmiPrint.print(act, list, printListener);
        } else if (bluetoothPrint != null && bluetoothPrint.checkStatus(act).status) {//没有sunmi的情况下优先使用蓝牙
            bluetoothPrint.print(act, list, printListener);
        } else if (usbPrint != null && usbPrint.checkStatus(act).status) {//没有sunmi蓝牙的情况下优先使用usb
            usbPrint.print(act, list, printListener);
        } else {
            // The toast is posted to the UI thread because print may be called from another
            // thread.
            act.runOnUiThread(() -> ToastUtils.show(act, "请检查打印机状态"));
            if (printListener != null && printListener.isReady()){
                printListener.notifyResult(false,"failed");
            }
        }
    }

    /**
     * 检查蓝牙打印机连接状态
     */
    public PrintStatus checkBluetoothStatus(Activity act) {
        // Returns null before init, so callers must handle a null status.
        if (bluetoothPrint != null) {
            return bluetoothPrint.checkStatus(act);
        } else {
            return null;
        }
    }

    /**
     * 检查sunmi打印机连接状态
     */
    public PrintStatus checkSunmiStatus(Activity act) {
        if (sunmiPrint != null) {
            return sunmiPrint.checkStatus(act);
        } else {
            return null;
        }
    }

    /**
     * 检查usb打印机连接状态
     */
    public PrintStatus checkUsbStatus(Activity act) {
        if (usbPrint != null) {
            return usbPrint.checkStatus(act);
        } else {
            return null;
        }
    }

    /**
     * True once init has run on Sunmi hardware.
     */
    public boolean hasSunmiPrint() {
        return sunmiPrint != null;
    }
}
