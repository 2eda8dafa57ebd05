/*
 * Holds the two filter values of the shift records query, which callers set through the setters.
 */
package com.wellatra.cashier.shift.vo.req;

import com.wellatra.base.vo.BaseVO;

/**
 * Filter of the shift records list: the period (dateType, the index of
 * R.array.cashier_shift_filter_date_types) and the cashier (accountWid; null for all).
 */
public class ReqShiftQueryRecordsVO extends BaseVO {

    public int dateType;

    /**
     * Boxed so that null can stand for every cashier.
     */
    public Long accountWid;

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setAccountWid(Long accountWid) {
        this.accountWid = accountWid;
    }
}
