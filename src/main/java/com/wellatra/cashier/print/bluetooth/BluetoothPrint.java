/*
 * Bluetooth printer backend built on the shared LocalBluetoothManager singleton, with no state of
 * its own, since init does nothing. checkStatus scans the registered services for a connected
 * device of an accepted class. print checks that status, sends each bean in list order, then
 * reports through the callback. release removes all services from the manager.
 */
package com.wellatra.cashier.print.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothClass;

import com.wellatra.base.bluetooth.BluetoothService;
import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.print.PrintCommand;
import com.wellatra.cashier.print.base.PrintBasic;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.base.PrintStatus;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.ConcurrentModificationException;
import java.util.List;

public class BluetoothPrint implements PrintBasic {
    public final String TAG = "BluetoothPrint";

    @Override
    public void init(Activity act) {

    }

    @Override
    public PrintStatus checkStatus(Activity act) {
        PrintStatus status = new PrintStatus();
        List<BluetoothService> bluetoothServices = LocalBluetoothManager.getInstance().getServices();
        // Services not in state 3, or lacking a device or device class, are skipped; the loop ends
        // at the first accepted match.
        for (int k = 0; k < bluetoothServices.size(); k++) {
            BluetoothService bleService = bluetoothServices.get(k);
            // 3 为已连接状态
            if (bleService.getConnectionState() != 3 || bleService.getDevice() == null
                    || bleService.getDevice().getBluetoothClass() == null) {
                continue;
            }
            // A connected device counts only if its major class is imaging, uncategorized or
            // audio/video; with a device of any other class, status stays false.
            if (bleService.getDevice().getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING
                    || bleService.getDevice().getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED
                    || bleService.getDevice().getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                //打印机,未分类设备,音视频设备
                status.setStatus(true);
                break;
            }
        }
        return status;
    }

    @Override
    public void release(Activity act) {
        try {
            // ConcurrentModificationException is only logged, so release does not throw for that
            // cause and PrintHelper.init carries on.
            LocalBluetoothManager.getInstance().removeAllServices();
        } catch (ConcurrentModificationException e) {
            LogUtils.error(TAG, e.getMessage());
        }
    }

    @Override
    public void print(Activity act, List<PrintBean> list, PrintCallback printListener) {
        boolean status = checkStatus(act).status;
        if (!status) {
            // The toast and the failure callback both run on the UI thread; the return means
            // nothing is sent.
            act.runOnUiThread(() -> {
                ToastUtils.show(act, "打印机蓝牙服务未连接");
                if (printListener != null && printListener.isReady()){
                    printListener.notifyResult(false,"failed");
                }
            });
            return;
        }
        // Beans are written in list order; a failed bitmap conversion is only printed, and later
        // items are still sent.
        for (int m = 0; m < list.size(); m++) {
            printBean(list.get(m));
        }
        // Success is reported once every bean has been handed to the manager.
        if (printListener != null && printListener.isReady()){
            printListener.notifyResult(true,"ok");
        }
    }

    /**
     * Maps printType to a send call: TEXT sends the string, BITMAP is converted by
     * PrintCommand.toPrintData with argument 258, and TYPE_BYTE writes byteData raw. BARCODE and
     * QRCODE match no branch, so nothing is sent for them.
     */
    public final void printBean(PrintBean printBean) {
        LogUtils.debug(TAG, "print threadName:" + Thread.currentThread().getName());
        if (printBean.printType == PrintBean.TEXT) {
            LocalBluetoothManager.getInstance().sendString(printBean.printText);
        } else if (printBean.printType == PrintBean.BITMAP) {
            try {
                byte[] bitmaps = PrintCommand.toPrintData(printBean.printBitmap, 258);
                LocalBluetoothManager.getInstance().writeBytes(bitmaps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else if (printBean.printType == PrintBean.TYPE_BYTE) {
            LocalBluetoothManager.getInstance().writeBytes(printBean.byteData);
        }
    }

}
