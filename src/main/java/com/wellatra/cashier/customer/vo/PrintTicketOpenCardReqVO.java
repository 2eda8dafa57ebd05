/*
 * Holds a single public, non-final field that the constructor fills and that can still be written
 * afterwards.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * Request of the open-card ticket: the card opening is named by its trace id.
 */
public class PrintTicketOpenCardReqVO extends BaseVO {

    public String traceId;

    public PrintTicketOpenCardReqVO(String traceId) {
        this.traceId = traceId;
    }
}
