/*
 * Holds one coupon reward. Both builders create one per CouponVO, copying getCouponTemplateId()
 * and the coupon field into it.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 优惠券奖励会员信息
 * 
 *
 */
public class RewardCouponReqVO extends BaseVO {

	/**
	* 	优惠券模板
	*/
	public Long	couponTemplateId;
	/**
	* 	优惠券模板名称
	*/
	public String	name;

	public Long getCouponTemplateId() {
		return couponTemplateId;
	}

	public String getName() {
		return name;
	}

	public void setCouponTemplateId(Long couponTemplateId) {
		this.couponTemplateId = couponTemplateId;
	}

	public void setName(String name) {
		this.name = name;
	}

}
