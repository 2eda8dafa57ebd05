/*
 * Carries the id of the handover record whose shift ticket is printed; the id is set once, in the
 * constructor.
 */
package com.wellatra.cashier.shift.vo.req;

import com.wellatra.base.vo.BaseVO;

/**
 * What a shift ticket is printed from: the handover record.
 */
public class PrintTicketShiftReqVO extends BaseVO {

    public long recordId;

    public PrintTicketShiftReqVO(long recordId) {
        this.recordId = recordId;
    }

    public long getRecordId() {
        return recordId;
    }
}
