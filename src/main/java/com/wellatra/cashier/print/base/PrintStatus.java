/*
 * Holder for a printer connection result; it starts as not connected, with the matching
 * description.
 */
package com.wellatra.cashier.print.base;

import com.wellatra.base.vo.BaseVO;

/**
 * @description 打印机连接状态类
 */
public class PrintStatus extends BaseVO {
    public static final String UNCHECK_STATUS = "未连接";
    public boolean status = false; //true:已连接;false:未连接
    public String statusDesc = UNCHECK_STATUS;

    public void setStatus(boolean status) {
        this.status = status;
        // Setting false keeps the previous description rather than restoring the default text.
        statusDesc = status ? "已连接" : statusDesc;
    }
}
