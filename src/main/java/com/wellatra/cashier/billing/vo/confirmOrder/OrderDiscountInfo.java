/*
 * Groups the discount amounts for a settled order: point and balance sub-objects plus four
 * BigDecimal totals. The two getters never return null; when a sub-object is missing, they build a
 * new one with its no-argument constructor.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 结算优惠
 */
public class OrderDiscountInfo extends BaseVO {

    public PointDiscountInfo pointDiscountInfo;

    public BalanceDiscountInfo balanceDiscountInfo;

    public BigDecimal couponDiscountAmount;

    public BigDecimal mjmzDiscountAmount;

    public BigDecimal totalDiscountAmount;

    public BigDecimal couponCodeDiscountAmount;

    /**
     * The new instance is not stored in the field. Each call on a null field returns a different
     * object, and changes made to it are lost.
     */
    public PointDiscountInfo getPointDiscountInfo() {
        if (pointDiscountInfo == null) {
            return new PointDiscountInfo();
        }
        return pointDiscountInfo;
    }

    public BalanceDiscountInfo getBalanceDiscountInfo() {
        if (balanceDiscountInfo == null) {
            return new BalanceDiscountInfo();
        }
        return balanceDiscountInfo;
    }
}
