/*
 * Posts a Runnable to the main thread's looper to run after 250 ms, from any calling thread.
 */
package com.wellatra.cashier.billing.utils;

import android.os.Handler;
import android.os.Looper;

/**
* 在主线程延迟 250ms 执行
**/
public class HandlerUtils {
    public static void postDelayedOnMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 250L);
    }
}
