/*
 * Holds the payment side of a consume order: costs, discounts, the buyer's balance and points with
 * their usage caps, and flags for which discount types are shown or usable. The two nested
 * discount getters differ. getDiscountCombinationInfo creates and keeps an empty object.
 * getDiscountInfo hands back a fresh one on each call without storing it.
 */
package com.wellatra.cashier.billing.vo.consume;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.DiscountCombinationInfo;

import java.math.BigDecimal;

public class ConsumePaymentInfo extends BaseVO {

    /**
     * 商品进价
     */
    public BigDecimal costAmount;
    /**
     * 优惠金额
     */
    public BigDecimal discountAmount;

    /**
     * 最大可抵扣金额
     */
    public BigDecimal maxUseBalance;

    /**
     * 最大可使用积分
     */
    public Integer maxUsePoints;

    /**
     * 用户账户的余额
     */
    public BigDecimal userBalance;

    /**
     * 用户账户中的积分
     */
    public Integer userPoints;

    /**
     * 是否启用余额
     */
    public Boolean enableUseBalance;

    /**
     * 是否启用积分
     */
    public Boolean enableUsePoints;

    /**
     * 收银优惠信息
     */
    public DiscountCombinationInfo discountCombinationInfo;

    /**
     * 当前生效的优惠信息
     */
    public ConsumeOrderDiscountInfo discountInfo;


    public boolean enableDisplayMembership;

    public boolean enableDisplayCoupon;

    public boolean enableDisplayCouponCode;

    public boolean enableDisplayBalance;

    public boolean enableDisplayPoint;

    public boolean useMembership;

    public boolean enableUseCoupon;

    public boolean enableUseCouponCode;

    public boolean partNotParticipatePromotion;

    public BigDecimal partNotParticipateAmount;


    public DiscountCombinationInfo getDiscountCombinationInfo() {
        return discountCombinationInfo == null ? (discountCombinationInfo = new DiscountCombinationInfo()) : discountCombinationInfo;
    }


    public ConsumeOrderDiscountInfo getDiscountInfo() {
        return discountInfo == null ? new ConsumeOrderDiscountInfo() : discountInfo;
    }

    public boolean getEnableUseBalance() {
        // The boxed flags read as false when unset, so null and false behave the same for callers
        // of both getters.
        return enableUseBalance == null ? false : enableUseBalance;
    }

    public boolean getEnableUsePoints() {
        return enableUsePoints == null ? false : enableUsePoints;
    }
}
