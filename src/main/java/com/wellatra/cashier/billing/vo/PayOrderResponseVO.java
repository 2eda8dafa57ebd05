/*
 * Carries a payment result and classifies it from two signals: tradeStatus, where 0 is unpaid, 1
 * is paid and other values mean failure, and a paymentStatus string. paySuccess accepts either
 * signal, while payFailure and isUnpaid read only tradeStatus, so when tradeStatus is null both
 * return false.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 支付返回
 */
public class PayOrderResponseVO extends BaseVO {

    public static final String PAY_STATUS_SUC = "SUCCESS";

    public String paymentStatus; //支付状态
    public String tradeId; //tradeId
    public String failReason;//错误信息
    public Long parentOrderNo;
    public Integer tradeStatus;//0 未支付 1 已支付 其他 支付失败

    public String getFailReason() {
        return failReason;
    }

    public Long getParentOrderNo() {
        return parentOrderNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTradeId() {
        return tradeId;
    }

    public Integer getTradeStatus() {
        return tradeStatus;
    }

    /**
     * 判断是否支付成功
     */
    public boolean paySuccess() {

        // Success if tradeStatus is 1, or if paymentStatus matches "SUCCESS" ignoring case;
        // tradeStatus null with paymentStatus "Success" counts as success.
        return (tradeStatus != null && tradeStatus == 1)
                || (StringUtils.isNotBlank(paymentStatus) &&
                PAY_STATUS_SUC.equalsIgnoreCase(paymentStatus));
    }

    /**
     * 支付失败
     */
    public boolean payFailure() {
        // Any non-null status other than 0 or 1 counts as failure, such as 2 or -1.
        return tradeStatus != null && tradeStatus != 1 && tradeStatus != 0;
    }

    /**
     * A null tradeStatus is not unpaid; only 0 is.
     */
    public boolean isUnpaid() {
        return tradeStatus != null && tradeStatus == 0;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setParentOrderNo(Long parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

}
