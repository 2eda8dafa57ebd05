package com.sunmi.peripheral.printer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Sunmi printer library's SunmiPrinterService (the library is not served from
 * Maven Central): the inner printer's service interface, with only the commands the app sends.
 * The working printer behind it is InnerPrinterManager's.
 */
public interface SunmiPrinterService extends IInterface {

    /** 1 = ready; 2..9, 505, 507 tell what is wrong. */
    int updatePrinterState() throws RemoteException;

    /** Starts buffering commands (clean = drop what an earlier buffer held). */
    void enterPrinterBuffer(boolean clean) throws RemoteException;

    /** Prints the buffer and reports the job's result to the callback. */
    void commitPrinterBufferWithCallback(ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition,
                      ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback)
            throws RemoteException;
}
