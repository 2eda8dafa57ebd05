package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sunmi printer library's InnerPrinterManager (com.sunmi:printerlibrary is not
 * served from Maven Central). It binds the built-in printer of a Sunmi device (Build.BRAND
 * "SUNMI"; elsewhere there is none and bindService answers false). The printer here is in
 * memory: commands are buffered as ESC/POS bytes, and each committed buffer is kept as one
 * printed job, so a run can read the tickets back (getPrintedJobs).
 */
public class InnerPrinterManager {

    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    private final Printer printer = new Printer();
    private final List<InnerPrinterCallback> bound = new ArrayList<>();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** Binds the printer service; the callback is told on the main thread, as a binding is. */
    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("context or callback is null");
        }
        if (Build.BRAND == null || !Build.BRAND.toUpperCase().contains("SUNMI")) {
            return false;
        }
        synchronized (bound) {
            bound.add(callback);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(printer));
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (callback == null) {
            throw new InnerPrinterException("callback is null");
        }
        boolean removed;
        synchronized (bound) {
            removed = bound.remove(callback);
        }
        if (removed) {
            new Handler(Looper.getMainLooper()).post(callback::onDisconnected);
        }
    }

    /** The jobs printed so far, oldest first, each as the bytes that reached the print head. */
    public List<byte[]> getPrintedJobs() {
        synchronized (printer.jobs) {
            return new ArrayList<>(printer.jobs);
        }
    }

    /** Puts a fresh paper roll in: forgets the printed jobs. */
    public void clearPrintedJobs() {
        synchronized (printer.jobs) {
            printer.jobs.clear();
        }
    }

    static final class Printer extends Binder implements SunmiPrinterService {
        final List<byte[]> jobs = new ArrayList<>();
        private ByteArrayOutputStream buffer;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int updatePrinterState() {
            // Always answers 1 (ready); the Sunmi service reports the printer's current state,
            // such as out of paper.
            return 1;
        }

        @Override
        public synchronized void enterPrinterBuffer(boolean clean) {
            if (buffer == null || clean) {
                buffer = new ByteArrayOutputStream();
            }
        }

        /**
         * Always reports the job as printed and never calls onRaiseException; the Sunmi service
         * reports a failed job through its callback.
         */
        @Override
        public synchronized void commitPrinterBufferWithCallback(ICallback callback) throws RemoteException {
            byte[] job = buffer == null ? new byte[0] : buffer.toByteArray();
            buffer = null;
            synchronized (jobs) {
                jobs.add(job);
            }
            if (callback != null) {
                callback.onPrintResult(1, "Transaction print successful!");
            }
        }

        /** Outside a buffer a command prints at once, as its own job. */
        private synchronized void write(byte[] bytes, ICallback callback) throws RemoteException {
            if (buffer != null) {
                buffer.write(bytes, 0, bytes.length);
            } else {
                synchronized (jobs) {
                    jobs.add(bytes.clone());
                }
            }
            // Callbacks run at once on the caller's thread and always report success; the Sunmi
            // service answers later, on a binder thread, and can report failure.
            if (callback != null) {
                callback.onRunResult(true);
            }
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            write(text == null ? new byte[0] : text.getBytes(Charset.forName("GBK")), callback);
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            write(data == null ? new byte[0] : data, callback);
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width, int textPosition,
                                 ICallback callback) throws RemoteException {
            byte[] d = data.getBytes(Charset.forName("GBK"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0x1D, 0x68, (byte) height, 0x1D, 0x77, (byte) width, 0x1D, 0x48, (byte) textPosition,
                    0x1D, 0x6B, (byte) (65 + symbology), (byte) d.length}, 0, 13);
            out.write(d, 0, d.length);
            write(out.toByteArray(), callback);
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException {
            byte[] d = data.getBytes(Charset.forName("GBK"));
            int len = d.length + 3;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) moduleSize,
                    0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (48 + errorLevel),
                    0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) (len >> 8), 0x31, 0x50, 0x30}, 0, 24);
            out.write(d, 0, d.length);
            out.write(new byte[]{0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30}, 0, 8);
            write(out.toByteArray(), callback);
        }
    }
}
