/*
 * Bluetooth-specific PrintBean subtype that adds nothing; its constructor passes the print type
 * through.
 */
package com.wellatra.cashier.print.bluetooth;

import com.wellatra.cashier.print.base.PrintBean;

/**
 * @description 蓝牙的打印设置
 */

public class BluetoothPrintBean extends PrintBean {
    public BluetoothPrintBean(int i) {
        super(i);
    }

}
