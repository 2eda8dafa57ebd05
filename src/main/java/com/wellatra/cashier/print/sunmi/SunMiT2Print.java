/*
 * Drives a Sunmi built-in printer through a bound SunmiPrinterService. init builds the status text
 * table and binds the service, and the bind callback stores the service and marks it connected.
 * print sends a job at once when the service is present. Otherwise it wraps the job in a
 * PrintRunnable that a short polling schedule runs once the service appears. A run writes every
 * item into the printer buffer and commits it, and results reach the caller's PrintCallback
 * through the ICallback from createServiceCallback. release unbinds, but only while the service
 * binder is alive and connected is true.
 */
package com.wellatra.cashier.print.sunmi;

import android.app.Activity;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.ICallback;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.print.PrintCommand;
import com.wellatra.cashier.print.base.PrintBasic;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.base.PrintStatus;
import com.wellatra.common.utils.LogUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunMiT2Print implements PrintBasic {

    public final String tag = SunMiT2Print.class.getSimpleName();

    public SunmiPrinterService printerService;

    public InnerPrinterCallback printerCallback;

    /**
     * Maps codes from updatePrinterState to display text for checkStatus; it is filled in init
     * before binding starts, so it is ready by the time the service is.
     */
    public Map<Integer, String> statusDescriptions = null;

    /**
     * Set true on connect and back to false only in unbindPrinterService, which does nothing
     * unless it is true; onDisconnected leaves it as is.
     */
    public boolean connected = false;

    @Override
    public void init(Activity activity) {
        // Clearing and refilling the same map lets init run again without keeping entries from an
        // earlier call.
        if (statusDescriptions == null) {
            statusDescriptions = new HashMap<>();
        } else {
            statusDescriptions.clear();
        }
        statusDescriptions.put(1, "已连接");
        statusDescriptions.put(2, "准备中");
        statusDescriptions.put(3, "通讯异常");
        statusDescriptions.put(4, "缺纸");
        statusDescriptions.put(5, "过热");
        statusDescriptions.put(6, "开盖");
        statusDescriptions.put(7, "切刀异常");
        statusDescriptions.put(8, "已连接");
        statusDescriptions.put(9, "未检测到黑标");
        statusDescriptions.put(505, "未连接");
        statusDescriptions.put(507, "固件升级失败");
        // An earlier callback is unbound before a new one replaces it, so a repeated init does not
        // keep an older binding, subject to the checks in unbindPrinterService.
        if (printerCallback != null) {
            unbindPrinterService(activity, printerCallback);
        }
        printerCallback = new InnerPrinterCallback() {
            @Override
            public void onConnected(SunmiPrinterService service) {
                // Every other method tests this reference to decide whether it can talk to the
                // printer.
                printerService = service;
                connected = true;
                LogUtils.error(tag, "onConnected:mService init");
            }

            @Override
            public void onDisconnected() {
                // Only the service is cleared, so later print calls fall back to polling.
                printerService = null;
                LogUtils.error(tag, "onDisconnected:mService = null");
            }
        };
        bindPrinterService(activity, printerCallback);
    }

    @Override
    public PrintStatus checkStatus(Activity activity) {
        PrintStatus printStatus = new PrintStatus();
        // Without a service, or when the remote call fails, the PrintStatus is returned just as
        // constructed.
        if (printerService != null) {
            try {
                int intType = printerService.updatePrinterState();
                // Only codes 1 and 8 count as usable; for example, 4 gives status false with its
                // table text, and a code not in the table gives a null description.
                if (intType == 1 || intType == 8) {
                    printStatus.status = true;
                } else {
                    printStatus.status = false;
                }
                printStatus.statusDesc = statusDescriptions.get(intType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return printStatus;
    }

    @Override
    public void release(Activity activity) {
        unbindPrinterService(activity, printerCallback);
    }

    @Override
    public void print(final Activity activity, final List<PrintBean> printItems, final PrintCallback callback) {
        // Built up front so the direct path and the polling path share one runnable and its item
        // list.
        final PrintRunnable runnable = new PrintRunnable(activity, printItems, callback);
        if (printerService != null) {
            // Runs synchronously on the caller's thread.
            runnable.run();
        } else {
            // poll until the printer service is bound
            Disposable disposable = RxHelper.scheduleIntervalRange(1, 3, 500, 0, new RxHelper.Callback<Long>() {
                @Override
                public void call(Long aLong) {
                    // The first tick that finds the service runs the job. run disposes the
                    // subscription so no later tick repeats it, and it clears the list, so a
                    // repeat would print nothing anyway.
                    if (printerService != null) {
                        runnable.run();
                    } else if (aLong == 3 && callback != null && callback.isReady()) {
                        // the service never bound: the job is dropped, and the caller told so
                        callback.notifyResult(false, "failed");
                    }
                }
            });
            // Handed over after scheduling so run can cancel the remaining ticks.
            runnable.setDisposable(disposable);
        }
    }

    /**
     * Wraps one item in a fresh list, because run clears the list it is given after committing.
     */
    public void printBean(final Activity activity, PrintBean printItem, final PrintCallback callback) {
        final List<PrintBean> printItems = new ArrayList<>();
        printItems.add(printItem);
        print(activity, printItems, callback);
    }

    /**
     * Holds one print job. run may be called directly or from a polling tick, and it does nothing
     * while the service is absent.
     */
    public class PrintRunnable implements Runnable {
        public Activity activity;
        public List<PrintBean> beans;
        public PrintCallback callback;
        public Disposable disposable;
        public PrintRunnable(Activity activity, List<PrintBean> beans, PrintCallback callback) {
            this.activity = activity;
            this.beans = beans;
            this.callback = callback;
        }

        public void printItem(PrintBean printItem, ICallback iCallback) throws RemoteException {
            if (printerService != null) {
                // printType chooses the service call: 0 prints text, 1 converts the bitmap to raw
                // command bytes with PrintCommand, 2 prints a barcode, 3 prints a QR code, and 4
                // sends the given bytes. Any other value prints nothing.
                if (printItem.printType == 0) {
                    printerService.printText(printItem.printText, iCallback);
                } else if (printItem.printType == 1) {
                    printerService.sendRAWData(
                            PrintCommand.toPrintData(printItem.printBitmap, 258), iCallback);
                } else if (printItem.printType == 2) {
                    printerService.printBarCode(printItem.barCode,
                            printItem.symbology, printItem.barCodeHeight, printItem.barCodeWidth,
                            printItem.textposition, iCallback);
                } else if (printItem.printType == 3) {
                    printerService.printQRCode(printItem.qrCode, printItem.modulesize, printItem.errorlevel, iCallback);
                } else if (printItem.printType == 4) {
                    printerService.sendRAWData(printItem.byteData, iCallback);
                }
            }
        }

        public void setDisposable(Disposable disposable)
        {
            this.disposable = disposable;
        }

        @Override
        public void run() {
            try {
                if (printerService != null) {
                    // Stops further polling ticks once the job is going to the printer.
                    if (disposable != null && !disposable.isDisposed())
                    {
                        disposable.dispose();
                        System.out.println("dispose");
                    }
                    // One ICallback is passed to every item call and to the commit, so the
                    // caller's PrintCallback may be notified more than once per job, each time
                    // only if isReady.
                    ICallback iCallback = createServiceCallback(callback);
                    if (beans != null && beans.size() > 0) {
                        // Entering buffer mode before the items and committing after them sends
                        // the job as one batch; a null or empty list skips both.
                        printerService.enterPrinterBuffer(true);
                        for (int i = 0; i < beans.size(); i++) {
                            printItem(beans.get(i), iCallback);
                        }
                        printerService.commitPrinterBufferWithCallback(iCallback);
                        // Clearing after the commit means a second run of the same runnable prints
                        // nothing.
                        beans.clear();
                    }
                }
            } catch (RemoteException e) {
                // A remote failure during the job is only logged; the caller's callback is not
                // told here.
                e.printStackTrace();
            }
        }
    }


    // 连接打印机器
    public final void bindPrinterService(Activity activity, InnerPrinterCallback innerPrinterCallback) {
        try {
            // A bind failure is only logged. printerService then stays null, so print polls and
            // reports failure on the tick whose value is 3.
            InnerPrinterManager.getInstance().bindService(activity, innerPrinterCallback);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts service results to the caller's PrintCallback, skipping the call when the callback is
     * null or not ready.
     */
    public final ICallback createServiceCallback(final PrintCallback printCallback) {
        return new ICallback.Stub() {
            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                if (printCallback != null && printCallback.isReady()) {
                    printCallback.notifyResult(isSuccess, isSuccess ? "ok" : "failed");
                }
            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {
                if (printCallback != null && printCallback.isReady()) {
                    // Success here means code 1, and the message is "ok" only when msg is null.
                    printCallback.notifyResult(code == 1, msg == null ? "ok" : "failed");
                }
            }

            @Override
            public void onReturnString(String error) throws RemoteException {
            }

            @Override
            public void onRaiseException(int pro, String msg) throws RemoteException {
            }
        };
    }

    public final void unbindPrinterService(Activity activity, InnerPrinterCallback innerPrinterCallback) {
        try {
            // Unbinds only with a callback, a service whose binder is alive, and connected true;
            // connected is cleared first, so a second call does nothing.
            if (innerPrinterCallback != null && printerService != null && printerService.asBinder().isBinderAlive() && connected) {
                connected = false;
                InnerPrinterManager.getInstance().unBindService(activity, innerPrinterCallback);
            }
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
    }
}
