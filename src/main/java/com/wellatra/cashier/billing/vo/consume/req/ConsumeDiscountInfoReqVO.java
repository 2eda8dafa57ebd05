/*
 * Holds the discount options for a consume order: amounts, plus coupon, membership, points and
 * balance switches.
 */
package com.wellatra.cashier.billing.vo.consume.req;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class ConsumeDiscountInfoReqVO extends BaseVO {
	
	public static final long serialVersionUID = 5107735273093549658L;
	/**成本总金额*/
	public BigDecimal costAmount;
	/**部分满足参与促销*/
	public Boolean partNotParticipatePromotion;	
	/**部分不满足参与促销金额*/
	public BigDecimal partNotParticipateAmount;
	
	public Boolean enableUsePoints;
	
	public Boolean enableUseBalance;
	/**
	 * 实际优惠券是否选择，false：不选；true：选择
	 */
	public Boolean enableUseCoupon = true;
	/**
	 * 是否启用会员
	 */
	public Boolean useMembership = true;

	/**
	 * Sets the cost and partial-promotion fields to null and puts coupon and membership back to
	 * true. The points and balance switches are not touched.
	 */
	public void clearConsumeDiscountInfo() {
		costAmount= null;
		partNotParticipatePromotion = null;
		partNotParticipateAmount = null;
		useMembership = enableUseCoupon = true;
	}
	
	
}
