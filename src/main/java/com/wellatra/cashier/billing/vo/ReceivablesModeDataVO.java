/*
 * Wraps the list of receivable-mode entries; the getter returns the stored list itself, which may
 * be null, and the setter keeps the reference it is given.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class ReceivablesModeDataVO extends BaseVO{
    /**
     * 收款方式列表
     */
    public List<ReceivablesModeVO> paymentAbilityList;

    public List<ReceivablesModeVO> getPaymentAbilityList() {
        return paymentAbilityList;
    }

    public void setPaymentAbilityList(List<ReceivablesModeVO> paymentAbilityList) {
        this.paymentAbilityList = paymentAbilityList;
    }
}
