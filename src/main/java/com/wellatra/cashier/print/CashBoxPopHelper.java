/*
 * Opens the cash drawer by sending the OPEN_CASH_BOX command bytes as a print job through one
 * SunMiT2Print held in a static field; on tablets it does nothing.
 */
package com.wellatra.cashier.print;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.bluetooth.Command;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.sunmi.SunMiT2Print;

/**
 * 打开钱箱辅助类
 */
public class CashBoxPopHelper {
    /**
     * 避免重复构造
     */
    public static SunMiT2Print   sunMiPrinter;
    /**
     * 打开钱箱
     */
    public static void printCashBox(final BaseActivity activity, PrintCallback callback){
        // 平板关闭钱箱功能
        final boolean pad = MachineChannelUtil.isPad(activity.getApplication());
        // On a tablet the callback is never called.
        if (pad){
            return;
        }
        // 打印钱箱
        PrintBean printBean = new PrintBean(4);
        printBean.byteData = Command.OPEN_CASH_BOX;
        // Created and initialised once, with the first activity passed; later calls reuse it with
        // their own activity.
        if (sunMiPrinter == null){
            sunMiPrinter = new SunMiT2Print();
            // 初始化
            sunMiPrinter.init(activity);
        }
        sunMiPrinter.printBean(activity, printBean, callback);

    }
}
