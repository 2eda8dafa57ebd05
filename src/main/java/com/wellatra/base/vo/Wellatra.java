/*
 * The static block loads the native library when the class is first initialised, so aesKey can
 * only run once that load has succeeded; a failed load is thrown on first use of the class.
 */
package com.wellatra.base.vo;

/**
 * The AES key of the base layer's cached values (the business permission), held by the app's
 * native library, like its cashier twin WellatraCashier.
 */
public class Wellatra {

    static {
        System.loadLibrary("weimobcashier");
    }

    public native static String aesKey();
}
