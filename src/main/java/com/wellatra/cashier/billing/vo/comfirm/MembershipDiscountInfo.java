package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 会员价支付信息
 */
public class MembershipDiscountInfo extends BaseVO{
    /**
     * 会员价
     */
    public BigDecimal membershipPrice;

    /**
     * 会员等级
     */
    public String memberLevelName;


    /**
     * 会员折扣率
     */
    public BigDecimal discountRate;
}
