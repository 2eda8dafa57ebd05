package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer library's InnerPrinterCallback (the library is not served
 * from Maven Central): told when the inner printer service is bound and when it goes away.
 */
public abstract class InnerPrinterCallback {

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
