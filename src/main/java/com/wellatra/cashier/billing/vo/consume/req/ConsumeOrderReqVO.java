/*
 * Request body for submitting a consume order. Business info is created together with the object.
 * discountInfo and the nested consume discount block are created on first access through their
 * getters, so the update methods can write into them without null checks. setMemberInfo,
 * setUsePointBalanceAndGuiderId and the clear methods keep the coupon, point, balance and guide
 * values in line with the member and guide that are chosen.
 */
package com.wellatra.cashier.billing.vo.consume.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqDiscountVO;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;

/**
 * @Description 消费下单对象 提交订单接口参数
 */
public class ConsumeOrderReqVO extends BaseVO {

	public static final long serialVersionUID = 8265448938970129454L;
	/**业务线*/
	public Integer bizLineType = BizLineTypeEnum.CONSUME.getType();
	/**交易处理类型*/
	public Integer tradeHandleType = 7;

	public Long ecBizWid;
	/**下单页面来源*/
	public Integer orderPageSource = 3;
	/**订单售卖方式*/
	public Integer channelType = 11;
	/**用于订单轨迹上报参数*/
	public String tradeTrackId;
	/*** 确认订单时返回的key，提交订单使用***/
	public String confirmOrderKey;
	/**营销相关信息*/
	public ConfirmOrderReqDiscountVO discountInfo;
	/**备注*/
	public String orderRemark;
	/**场景来源*/
	public Integer sceneSource = 2;
	/**场景类型 */
	public Integer sceneType = 2;
	/**消费业务参数*/
	public ConsumeBizInfoReqVO consumeBizInfo = new ConsumeBizInfoReqVO();

	/**
	 * Clears points, balance and the guide. The guide setter also sets isSelectGuide to false.
	 */
	public void clearPointBalanceAndGuiderId() {
		clearPointBalance();
		getConsumeBizInfo().setGuideWidId(null);
	}

	/**
	 * Returns early instead of creating discountInfo, so clearing never allocates an empty
	 * discount block.
	 */
	private void clearPointBalance() {
		if (this.discountInfo == null) {
			return;
		}
		this.discountInfo.usePointAndBalanceDef = null;
		this.discountInfo.usedBalance = null;
		this.discountInfo.usedPoint = null;
	}

	public ConsumeBizInfoReqVO getConsumeBizInfo() {
		return this.consumeBizInfo;
	}

	public ConfirmOrderReqDiscountVO getDiscountInfo() {
		if (this.discountInfo == null) {
			this.discountInfo = new ConfirmOrderReqDiscountVO();
		}
		return this.discountInfo;
	}

	/**
	 * 是否存在成本总额
	 */
	public boolean hasCostAmount() {
		// Reads through the getters, which create the discount block if it is missing, so this
		// check can allocate one before it tests the amount.
		return !BigDecimalUtils.isZero(getConsumeBizInfo().getConsumeDiscountInfo().costAmount);
	}
	/**
	 * 是否有会员
	 */
	public boolean hasCustomer() {
		return ObjectUtils.validOrNull(this.ecBizWid) != null;
	}

	/**
	 * 移除全部的活动, 包括优惠券
	 */
	public void removeAllActivity() {
		getDiscountInfo().removeAllCouponsAndCodes();
	}

	/**
	 * 设置会员信息, 并重置已使用的优惠券信息
	 */
	public void setMemberInfo(CustomerVO customerVO) {
		// A null customer, or a wid that validOrNull rejects, leaves ecBizWid null. That is the
		// same state hasCustomer reports as having no member.
		if (customerVO == null || ObjectUtils.validOrNull(customerVO.getWid()) == null) {
			this.ecBizWid = null;
		} else {
			this.ecBizWid = customerVO.getWid();
		}
		// 切换/解除绑定 清除已勾选的优惠券信息
		getDiscountInfo().usedCouponList = null;
	}

	/**
	 * 设置积分 预存款 导购
	 */
	public void setUsePointBalanceAndGuiderId(Boolean usePointAndBalanceDef, Integer usedPoint, BigDecimal usedBalance,
			Long guideId) {
		// Called before any of the fields below are changed.
		OrderConsumeHelper.backupConsumeReq();
		// discountInfo is created only when a point or balance amount is given. If both are null
		// and no block exists yet, only the guide is set.
		if ((usedPoint != null || usedBalance != null) && this.discountInfo == null) {
			this.discountInfo = new ConfirmOrderReqDiscountVO();
		}
		// An existing block gets all three values written, so null arguments clear points or
		// balance that were set earlier.
		if (this.discountInfo != null) {
			this.discountInfo.usePointAndBalanceDef = usePointAndBalanceDef;
			this.discountInfo.usedPoint = usedPoint;
			this.discountInfo.usedBalance = usedBalance;
		}
		getConsumeBizInfo().setGuideWidId(guideId);
	}

	/**设置成本总金额*/
	public void updateCostAmount(BigDecimal costAmount) {
		getConsumeBizInfo().getConsumeDiscountInfo().costAmount=costAmount;
	}
	
	/**设置部分不满足参与促销金额*/
	public void updatePartNotParticipateAmount(BigDecimal partNotParticipateAmount) {
		getConsumeBizInfo().getConsumeDiscountInfo().partNotParticipateAmount=partNotParticipateAmount;
	}
	
	/**设置是否使用优惠券*/
	public void updateUseCouponEnabled(boolean enabled) {
		getConsumeBizInfo().getConsumeDiscountInfo().enableUseCoupon=enabled;
	}
	
	/**设置启用会员*/
	public void updateUseMembership(boolean enabled) {
		getConsumeBizInfo().getConsumeDiscountInfo().useMembership=enabled;
	}
	
	/**部分商品满足参与促销*/
	public void updatepPartNotParticipatePromotion(boolean enabled) {
		getConsumeBizInfo().getConsumeDiscountInfo().partNotParticipatePromotion=enabled;
	}
}
