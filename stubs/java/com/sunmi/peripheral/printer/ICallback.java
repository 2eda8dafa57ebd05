package com.sunmi.peripheral.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Sunmi printer library's ICallback (com.sunmi:printerlibrary is not served
 * from Maven Central): the result callback the inner printer service answers each command
 * through. Only the members the app calls or overrides are here.
 */
public interface ICallback extends IInterface {

    /** The command ran (true) or failed (false). */
    void onRunResult(boolean isSuccess) throws RemoteException;

    /** A command that returns a string answers here. */
    void onReturnString(String result) throws RemoteException;

    /** The command raised an error. */
    void onRaiseException(int code, String msg) throws RemoteException;

    /** Result of a committed buffer (a whole print job). */
    void onPrintResult(int code, String msg) throws RemoteException;

    /**
     * Has no asInterface or onTransact, unlike the library's AIDL-generated Stub, so calls reach
     * it only in-process.
     */
    abstract class Stub extends Binder implements ICallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
