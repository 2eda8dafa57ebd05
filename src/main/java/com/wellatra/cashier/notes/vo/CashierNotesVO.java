/*
 * Carries the summary fields of one order in the notes list: number, status, paid amount and
 * timestamps.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class CashierNotesVO extends BaseVO {

    public String orderStatusName;
    public BigDecimal paymentAmount;
    public long confirmReceivedTime;
    public int orderStatus;
    public long orderNo;
    public long createTime;
}
