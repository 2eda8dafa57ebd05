/*
 * Holds the API base URL as a mutable static, null until something assigns it.
 */
package com.wellatra.base.common;

/**
 * 常量
 */
public final class Constant {

    public static final class ApiConst {
        public static String apiBaseUrl;
    }
}
