/*
 * Holds the rewards attached to an order: balance, growth, points and a coupon list. The builders
 * copy the first three directly and append coupons through getRewardCouponList.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 奖励信息
 * 
 *
 */
public class RewardInfoReqVO extends BaseVO {

	/** 已发放余额*/
	public BigDecimal rewardBalance;
	/** 已发放优惠券 */
	public List<RewardCouponReqVO> rewardCouponList;
	/** 已发放成长值 */
	public Long rewardGrowth;
	/** 已发放积分*/
	public Long rewardPoints;

	public BigDecimal getRewardBalance() {
		return rewardBalance;
	}

	/**
	 * Creates an empty ArrayList on first call so callers can append to it. The live list is
	 * returned, so adding to it changes this object; if it is never requested, the field stays
	 * null.
	 */
	public List<RewardCouponReqVO> getRewardCouponList() {
		if(this.rewardCouponList == null) {
			this.rewardCouponList = new ArrayList<>();
		}
		return rewardCouponList;
	}

	public Long getRewardGrowth() {
		return rewardGrowth;
	}

	public Long getRewardPoints() {
		return rewardPoints;
	}

	public void setRewardBalance(BigDecimal rewardBalance) {
		this.rewardBalance = rewardBalance;
	}

	public void setRewardCouponList(List<RewardCouponReqVO> rewardCouponList) {
		this.rewardCouponList = rewardCouponList;
	}

	public void setRewardGrowth(Long rewardGrowth) {
		this.rewardGrowth = rewardGrowth;
	}

	public void setRewardPoints(Long rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

}
