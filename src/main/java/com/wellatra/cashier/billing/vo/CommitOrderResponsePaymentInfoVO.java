/*
 * Payment side of a commit-order result: the amount due and the payment methods offered.
 * CommitOrderResponseVO.getPayNeedTradeId scans paymentMethodList for a trade id, and a null or
 * empty list there yields an empty string.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class CommitOrderResponsePaymentInfoVO extends BaseVO {
    private List<PaymentMethodResponseVO> paymentMethodList;

    private BigDecimal paymentAmount;

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public List<PaymentMethodResponseVO> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<PaymentMethodResponseVO> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }
}
