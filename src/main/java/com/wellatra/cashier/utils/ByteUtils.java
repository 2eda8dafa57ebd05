/*
 * Joins byte arrays for print data.
 */
package com.wellatra.cashier.utils;

/**
 * Byte array helpers for print data.
 */
public class ByteUtils {

    /**
     * A followed by b in a new array; a null side counts as empty.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) a = new byte[0];
        if (b == null) b = new byte[0];
        // Example: a 3-byte a and a null b give a new 3-byte array equal to a, not a itself.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
