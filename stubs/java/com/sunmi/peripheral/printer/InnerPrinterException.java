package com.sunmi.peripheral.printer;

/**
 * Stand-in for the Sunmi printer library's InnerPrinterException (the library is not served
 * from Maven Central): thrown when the inner printer service cannot be bound or unbound.
 */
public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
