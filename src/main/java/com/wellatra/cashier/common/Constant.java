/*
 * Holds one non-final static string, apiBaseUrl, that any code may assign at runtime.
 */
package com.wellatra.cashier.common;

public final class Constant {
    public static final class ApiConst {
        public static String apiBaseUrl;
    }
}
