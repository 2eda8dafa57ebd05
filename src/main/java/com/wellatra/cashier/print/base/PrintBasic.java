/*
 * Common printer contract: callers init with an Activity, print a list of PrintBean items with a
 * callback, check connection status, and release.
 */
package com.wellatra.cashier.print.base;

import android.app.Activity;

import java.util.List;

/**
 * @description 通用的打印行为接口
 */
public interface PrintBasic {
    void init(Activity act);

    void release(Activity act);

    void print(Activity act, List<PrintBean> list, PrintCallback printListener);

    PrintStatus checkStatus(Activity act);
}
