/*
 * Carries the payment options and limits for an order: which of points, stored-value card, balance
 * and gift card can be used, their caps, the user's holdings and the order's pay and discount
 * totals. Boolean switches are read through getters that turn null into false, and the coupon
 * count getter turns null into 0. isOnlySingleCoupon builds on that count. The nested discount and
 * combination objects are created on first read and stored, so callers can fill them through the
 * getters.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 支付信息
 */
public class PaymentInfo extends BaseVO {
    /**
     * 是否启用积分
     */
    public Boolean enableUsePoints;

    /**
     * 使用最大积分
     */
    public Integer maxUsePoints ;

    /**
     * 是否启用储值
     */
    public Boolean enableStoredValueCard;

    /**
     * 是否启用零钱
     */
    public Boolean enableUseBalance;

    /**
     * 使用最大零钱额度
     */
    public BigDecimal maxUseBalance ;

    /**
     * 该订单事务支付的金额
     * 元
     */
    public BigDecimal paymentAmount ;

    /**
     * 可支持叠加的优惠券张数
     */
    public Integer superposableCouponNum ;

    /**
     * 储值卡提示文案
     */
    public String storedValueCardMsg ;

    /**
     * 该订单事务总优惠金额
     */
    public BigDecimal totalDiscountAmount;

    /**
     *该用户剩余积分可抵扣金额
     */
    public BigDecimal userPointCanDeductAmount ;

    /**
     * 用户可用积分
     */
    public Integer userPoints ;

    /**
     * 该用户账户余额
     */
    public BigDecimal userBalance ;

    /**
     * 积分最大可抵扣金额
     */
    public BigDecimal maxPointCanDeductAmount;

    /**
     * 优惠明细，包含各种优惠的优惠信息
     */
    public OrderDiscountInfo discountInfo;

    /**
     * 套装数据
     */
    public DiscountCombinationInfo discountCombinationInfo;

    /**
     * Creates the object and stores it in the field, so values written through the returned object
     * stay on this instance.
     */
    public DiscountCombinationInfo getDiscountCombinationInfo() {
        if(discountCombinationInfo == null){
            discountCombinationInfo = new DiscountCombinationInfo();
        }
        return discountCombinationInfo;
    }

    public OrderDiscountInfo getDiscountInfo() {
        if(discountInfo == null){
            discountInfo = new OrderDiscountInfo();
        }
        return discountInfo;
    }

    /**
     * Null and false both read as false, so a switch that was never set counts as off.
     */
    public boolean getEnableUsePoints() {
        return null != this.enableUsePoints && this.enableUsePoints;
    }

    public Integer getMaxUsePoints() {
        return maxUsePoints;
    }

    public boolean getEnableStoredValueCard() {
        return null != this.enableStoredValueCard && this.enableStoredValueCard;
    }

    public boolean getEnableUseBalance() {
        return null != this.enableUseBalance && this.enableUseBalance;
    }

    public BigDecimal getMaxUseBalance() {
        return maxUseBalance;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Gives 0 when no count was set, which isOnlySingleCoupon then treats as single-coupon.
     */
    public int getSuperposableCouponNum() {
        return null == this.superposableCouponNum ? 0 : this.superposableCouponNum;
    }

    public String getStoredValueCardMsg() {
        return storedValueCardMsg;
    }

    public BigDecimal getUserPointCanDeductAmount() {
        return userPointCanDeductAmount;
    }

    public Integer getUserPoints() {
        return userPoints;
    }

    public BigDecimal getUserBalance() {
        return userBalance;
    }

    public BigDecimal getMaxPointCanDeductAmount() {
        return maxPointCanDeductAmount;
    }

    public void setMaxPointCanDeductAmount(BigDecimal maxPointCanDeductAmount) {
        this.maxPointCanDeductAmount = maxPointCanDeductAmount;
    }

    public void setEnableStoredValueCard(Boolean enableStoredValueCard) {
        this.enableStoredValueCard = enableStoredValueCard;
    }

    public void setEnableUseBalance(Boolean enableUseBalance) {
        this.enableUseBalance = enableUseBalance;
    }

    public void setEnableUsePoints(Boolean enableUsePoints) {
        this.enableUsePoints = enableUsePoints;
    }

    public void setEnableGiftCard(Boolean enableGiftCard) {
        this.enableGiftCard = enableGiftCard;
    }

    /**
     * Set through setEnableGiftCard above and read through getEnableGiftCard, which treats null as
     * false.
     */
    public Boolean enableGiftCard;

    public void setStoredValueCardMsg(String storedValueCardMsg) {
        this.storedValueCardMsg = storedValueCardMsg;
    }

    public void setSuperposableCouponNum(Integer superposableCouponNum) {
        this.superposableCouponNum = superposableCouponNum;
    }

    public void setUserPointCanDeductAmount(BigDecimal userPointCanDeductAmount) {
        this.userPointCanDeductAmount = userPointCanDeductAmount;
    }

    /**
     * 优惠券不可叠加
     */
    public boolean isOnlySingleCoupon(){
        // True when the stackable count is 0 or 1. A null count becomes 0 and gives true, while 2
        // gives false.
        return 0 == getSuperposableCouponNum() || 1 == getSuperposableCouponNum();
    }
    public boolean getEnableGiftCard() {
        return null != this.enableGiftCard && this.enableGiftCard;
    }

}
