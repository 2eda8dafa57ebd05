/*
 * Carries what checkout knows about paying an order: whether points and member balance may be
 * used, the customer's points and balance, the limits for each, how much points can deduct, the
 * display discount breakdown, the total discount, the amount to pay, and the coupon cell info. The
 * flags are stored as nullable Boolean but read as primitive boolean, so an unset flag reads as
 * false. The two nested getters treat null differently: getDiscountCombinationInfo keeps what it
 * creates, while getDiscountInfo returns a new throwaway object each time.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 结算优惠
 */
public class PaymentInfo extends BaseVO {

    /**
     * 是否可以使用积分
     */
    private Boolean enableUsePoints;

    /**
     * 是否可以使用会员余额
     */
    private Boolean enableUseBalance;

    /**
     * 客户积分
     */
    private Integer userPoints;

    /**
     * 用户会员余额
     */
    private BigDecimal userBalance;

    /**
     * 最多可用积分
     */
    private Integer maxUsePoints;

    /**
     * 最多可用金额
     */
    private BigDecimal maxUseBalance;

    /**
     * 积分可抵金额
     */
    private BigDecimal userPointCanDeductAmount;

    /**
     * 最大积分可抵金额
     */
    private BigDecimal maxPointCanDeductAmount;

    /**
     * 订单优惠信息（只用于展示）
     */
    private OrderDiscountInfo discountInfo;

    public BigDecimal totalDiscountAmount;

    /**
     * 实付金额
     */
    public BigDecimal paymentAmount;

    /**
     * 优惠券cellview相关信息
     */
    public DiscountCombinationInfo discountCombinationInfo;

    /**
     * These numeric getters may return null, since the fields are wrapper types with no default
     * value.
     */
    public Integer getMaxUsePoints() {
        return maxUsePoints;
    }

    public BigDecimal getMaxUseBalance() {
        return maxUseBalance;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }


    /**
     * The assignment sits inside the return, so the created instance is kept. Later calls return
     * that same object, and callers can fill it in place.
     */
    public DiscountCombinationInfo getDiscountCombinationInfo() {

        if (discountCombinationInfo == null) {
            return discountCombinationInfo = new DiscountCombinationInfo();
        }
        return discountCombinationInfo;
    }

    public void setDiscountCombinationInfo(DiscountCombinationInfo discountCombinationInfo) {
        this.discountCombinationInfo = discountCombinationInfo;
    }

    /**
     * The new OrderDiscountInfo is not assigned to the field, so changes made through this
     * getter's result are not kept.
     */
    public OrderDiscountInfo getDiscountInfo() {
        if (discountInfo == null) {
            return new OrderDiscountInfo();
        }
        return discountInfo;
    }

    /**
     * A null flag yields false instead of throwing during unboxing; the result is true only when
     * the flag is set and true.
     */
    public boolean getEnableUseBalance() {
        return enableUseBalance != null && enableUseBalance;
    }

    public void setEnableUseBalance(Boolean enableUseBalance) {
        this.enableUseBalance = enableUseBalance;
    }

    /**
     * Same null-to-false rule as getEnableUseBalance.
     */
    public boolean getEnableUsePoints() {
        return enableUsePoints != null && enableUsePoints;
    }

    public void setEnableUsePoints(Boolean enableUsePoints) {
        this.enableUsePoints = enableUsePoints;
    }

    public Integer getUserPoints() {
        return userPoints;
    }

    public BigDecimal getUserBalance() {
        return userBalance;
    }

    public BigDecimal getUserPointCanDeductAmount() {
        return userPointCanDeductAmount;
    }

    public void setUserPointCanDeductAmount(BigDecimal userPointCanDeductAmount) {
        this.userPointCanDeductAmount = userPointCanDeductAmount;
    }

    public BigDecimal getMaxPointCanDeductAmount() {
        return maxPointCanDeductAmount;
    }

    public void setMaxPointCanDeductAmount(BigDecimal maxPointCanDeductAmount) {
        this.maxPointCanDeductAmount = maxPointCanDeductAmount;
    }
}
