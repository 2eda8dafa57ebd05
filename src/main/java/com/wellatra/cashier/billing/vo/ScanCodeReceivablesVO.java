/*
 * Pairs a collected amount with a payment method description for scan-code payment.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 扫码收款
 */
public class ScanCodeReceivablesVO extends BaseVO {
    /**
     * 收款金额
     */
    public BigDecimal payAmount;
    /**
     * 收款方式
     */
    public String paymentMethodDes;
    /**
     * Stores both arguments as given, with no null check.
     */
    public ScanCodeReceivablesVO(BigDecimal payAmount, String paymentMethodDes) {
        this.payAmount = payAmount;
        this.paymentMethodDes = paymentMethodDes;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public String getPaymentMethodDes() {
        return paymentMethodDes;
    }
}
