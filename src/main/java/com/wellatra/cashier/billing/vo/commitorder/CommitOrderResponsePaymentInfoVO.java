/*
 * Holds the payment part of a commit-order response: the receivable amount, the store id, and the
 * payment methods that CommitOrderResponseVO.getPayNeedIds searches by product number.
 */
package com.wellatra.cashier.billing.vo.commitorder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.PaymentMethodResponseVO;

import java.math.BigDecimal;
import java.util.List;

public class CommitOrderResponsePaymentInfoVO extends BaseVO {

    /**
     * 应收金额
     */
    public BigDecimal paymentAmount;

    /**
     * 支付方式列表
     */
    public List<PaymentMethodResponseVO> paymentMethodList;

    /**
     * 门店id
     */
    public Long storeId;


    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public List<PaymentMethodResponseVO> getPaymentMethodList() {
        // This can return null, which is why getPayNeedIds passes the list through
        // ObjectUtils.isEmpty before looping.
        return paymentMethodList;
    }


    public Long getStoreId() {
        return storeId;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentMethodList(List<PaymentMethodResponseVO> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }


    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
