/*
 * Pairs a balance amount with the amount it can deduct. Both are BigDecimal and null until set.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class BalanceDiscountInfo extends BaseVO {
    /** 可用余额 */
    public BigDecimal usedBalance;

    /** 可抵扣金额 */
    public BigDecimal discountAmount;
}
