package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 余额支付信息
 */
public class BalanceDiscountInfo extends BaseVO{
    /**
     * 实际抵扣金额
     */
    public BigDecimal discountAmount;

    /**
     * 使用金额
     */
    public BigDecimal usedBalance;
}
