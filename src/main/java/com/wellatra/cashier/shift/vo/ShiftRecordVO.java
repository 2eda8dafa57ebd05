/*
 * Holds one past shift handover for the records list; the sales amount is handed out rounded to
 * two places.
 */
package com.wellatra.cashier.shift.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * One row of the shift records list: a past handover. isSelected is the list's selection state.
 */
public class ShiftRecordVO extends BaseVO {

    public long recordId;//交接班记录id

    public String cashierName;//操作人员

    public BigDecimal paymentAmount; //累计销售金额

    public String officeTime; //工作时长

    public boolean isSelected;

    public long getRecordId() {
        return recordId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public BigDecimal getPaymentAmount() {
        // Rounds on every read through BigDecimalUtils.round2, while the field itself keeps the
        // precision it was given.
        return BigDecimalUtils.round2(paymentAmount);
    }

    public String getOfficeTime() {
        return officeTime;
    }
}
