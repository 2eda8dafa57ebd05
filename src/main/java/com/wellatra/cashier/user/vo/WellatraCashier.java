/*
 * Supplies an AES key from a native library loaded at class initialization.
 */
package com.wellatra.cashier.user.vo;

public class WellatraCashier {

    static {
        System.loadLibrary("weimobcashier");
    }

    public native static String aesKey();
}
