/*
 * Response to saving a handover, holding the new record id and a success flag. saveShift passes it
 * to the view unchanged.
 */
package com.wellatra.cashier.shift.vo;

import com.wellatra.base.vo.BaseVO;

public class ShiftSuccVO extends BaseVO {

    public long recordId;

    public boolean isSuccess;

    // getter

    public long getRecordId() {
        return recordId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    // setter


    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
