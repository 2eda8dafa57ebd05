/*
 * Holds a rights refund's maximum refundable amount, the amount applied for, and a rights type
 * code that can be null.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class RefundConsumeInfoVO extends BaseVO{

    /**
     * 权益可申请退款金额
     */
    public BigDecimal maxPrice;

    /**
     * 权益申请退款金额
     */
    public BigDecimal applyAmount;

    public Integer rightsType;
}
