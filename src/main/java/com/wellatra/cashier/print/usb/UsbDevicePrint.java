/*
 * Implements PrintBasic on the shared UsbDeviceManager: init scans for printers, checkStatus
 * reports connected when entries exist or a scan finds a printer-class device, and release closes
 * every connection. print checks status and then writes each item synchronously on the calling
 * thread before reporting success. With no printer it shows a toast and reports failure on the UI
 * thread.
 */
package com.wellatra.cashier.print.usb;

import android.app.Activity;

import com.wellatra.base.print.PrintCommand;
import com.wellatra.cashier.print.base.PrintBasic;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.base.PrintStatus;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

public class UsbDevicePrint implements PrintBasic {

    public final String tag = UsbDevicePrint.class.getSimpleName();

    @Override
    public void init(Activity activity) {
        UsbDeviceManager.getInstance().connectAvailablePrinters();
    }

    @Override
    public PrintStatus checkStatus(Activity activity) {
        PrintStatus printStatus = new PrintStatus();
        // The status stays as constructed when nothing is found; a scan that only requested
        // permission still counts as found.
        if (UsbDeviceManager.getInstance().hasConnectedPrinter()) {
            printStatus.setStatus(true);
        }
        return printStatus;
    }

    @Override
    public void release(Activity activity) {
        UsbDeviceManager.getInstance().closeConnections();
    }

    @Override
    public void print(final Activity activity, List<PrintBean> printItems, final PrintCallback callback) {
        PrintStatus status = checkStatus(activity);
        if (!status.status) {
            // The toast needs the UI thread, and the failure callback runs there as well.
            activity.runOnUiThread(() -> {
                ToastUtils.show(activity, "USB打印机未连接");
                if (callback != null && callback.isReady()) {
                    callback.notifyResult(false, "failed");
                }
            });
            return;
        }
        // Writes return nothing, so success is reported once every item has been handed to the
        // manager, whatever the transfers returned.
        for (int i = 0; i < printItems.size(); i++) {
            printItem(printItems.get(i));
        }
        if (callback != null && callback.isReady()) {
            callback.notifyResult(true, "ok");
        }
    }

    public final void printItem(PrintBean printItem) {
        LogUtils.error(tag, "print threadName:" + Thread.currentThread().getName());
        // Type 0 is sent as GBK text, 1 as a bitmap converted by PrintCommand, and 4 as raw bytes;
        // other types, including barcodes and QR codes, are not written.
        if (printItem.printType == 0) {
            UsbDeviceManager.getInstance().writeText(printItem.printText);
        } else if (printItem.printType == 1) {
            try {
                UsbDeviceManager.getInstance().write(
                        PrintCommand.toPrintData(printItem.printBitmap, 258));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (printItem.printType == 4) {
            UsbDeviceManager.getInstance().write(printItem.byteData);
        }
    }
}
