package com.wellatra.cashier.print;

import android.app.Activity;

import com.wellatra.cashier.print.base.PrintHelper;

/**
 * @Description: 管理打印处理器
 */
public class PrintManager {
    public static PrintManager instance;
    public PrintHelper printHelper;

    public static PrintManager getInstance() {
        if (instance == null) {
            synchronized (PrintManager.class) {
                if (instance == null) {
                    instance = new PrintManager();
                }
            }
        }
        return instance;
    }

    public PrintHelper getPrintHelper() {
        return printHelper;
    }

    /**
     * The helper is created on the first call and initialised on each, so a main screen opened
     * after an earlier one released it prints again. Until then getPrintHelper returns null.
     */
    public void initPrintHelper(Activity context) {
        if (printHelper == null) {
            printHelper = PrintHelper.newInstance();
        }
        printHelper.init(context);
    }
}
