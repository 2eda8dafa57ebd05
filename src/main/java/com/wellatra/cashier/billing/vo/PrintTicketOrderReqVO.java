/*
 * Wraps one order number set by the only constructor; orderNo is a public boxed Long, so it can be
 * null or changed later.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * The order whose ticket is printed: sent as printReceiptInfoVo of a print request.
 */
public class PrintTicketOrderReqVO extends BaseVO {

    public Long orderNo;

    public PrintTicketOrderReqVO(Long orderNo) {
        this.orderNo = orderNo;
    }
}
