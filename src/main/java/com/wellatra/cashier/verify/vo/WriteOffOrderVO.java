/*
 * Order verification record row built from a CashierNotesVO. It converts into a WriteOffPackageVO
 * keyed by its order number as a string.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.CashierNotesVO;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;

public class WriteOffOrderVO extends BaseVerifyRecordsVO {

    public long orderNo;
    public Long confirmReceivedTime;
    public BigDecimal paymentAmount;

    public WriteOffOrderVO(CashierNotesVO cashierNotesVO) {
        this.orderNo = cashierNotesVO.orderNo;
        this.confirmReceivedTime = ObjectUtils.nullToZero(cashierNotesVO.confirmReceivedTime);
        this.paymentAmount = cashierNotesVO.paymentAmount;
    }

    @Override
    public BaseVO transfer2BaseVO() {
        WriteOffPackageVO writeOffPackageVO = new WriteOffPackageVO();
        // The long order number becomes a decimal string, e.g. 12345L gives "12345"; all other
        // package fields stay unset.
        writeOffPackageVO.orderNo = String.valueOf(orderNo);
        return writeOffPackageVO;
    }
}
