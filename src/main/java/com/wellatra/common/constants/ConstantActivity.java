/*
 * Lists application class names. getApplicationNames builds a new array on every call, so a caller
 * may change its copy without affecting others.
 */
package com.wellatra.common.constants;

/**
 * Application类名列表
 *
 */
public class ConstantActivity {
public static class ConstantApplication {
    public static String[] getApplicationNames() {
        return new String[]
                {"CashierApplication", "MessageApplication"};
    }
}
}
