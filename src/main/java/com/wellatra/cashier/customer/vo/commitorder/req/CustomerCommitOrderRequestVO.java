/*
 * Builds and carries the body of a customer commit-order request, either for opening a member card
 * or for a recharge. Each static builder creates an empty request and fills it through the lazy
 * getters, which create each nested part on first access so chained calls need no null checks.
 * Parts that a builder never touches stay null. The channel, entry and source codes keep their
 * field defaults.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardActivityVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardItemVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardOpenWayVO;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.cashier.customer.vo.recharge.RewardInfoVO;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * 客户中心提交订单信息
 * 
 *
 */
public class CustomerCommitOrderRequestVO extends BaseVO {

	/**
	* 购买人信息
	*/
	public BuyerInfoReqVO buyerInfo;
	/**
	* 业务线类型
	*/
	public Integer	bizLineType	= BizLineTypeEnum.RECHARGE.getType();
	/**
	* 渠道类型
	*/
	public Integer	channelType	= 11;
	/**
	* 入口类型
	*/
	public Integer	entryType	= 3;
	/**
	* 来源
	*/
	public Integer	source	= 8;
	/**
	 * Neither builder sets this key, so it stays null unless a caller calls setConfirmOrderKey.
	 */
	public String confirmOrderKey;
	/**
	* 导购信息
	*/
	public GuiderInfoReqVO guideInfo;
	/**
	* 线下支付信息
	*/
	public MerchantInfoReqVO merchantInfo;
	/**
	* 金额信息
	*/
	public BigDecimal orderAmount;
	/**
	* 支付或充值标识
	*/
	public Integer payOrRecharge;
	/**
	* 线上支付信息
	*/
	public PaymentMethodInfoReqVO paymentMethodInfo;
	/**
	 * 充值信息
	 */
	public RechargeInfoReqVO rechargeInfo;

	/**
	 *
	 *根据会员卡模板生成参数
	 *@param cardItemVO 会员模板
	 *@return 开卡请求对象
	 */
	public static CustomerCommitOrderRequestVO assembleOpenMemberDto(MemberCardItemVO cardItemVO, boolean isAddPrefix, Long buyerWid, GuiderInfoVO guiderVo) {
		// The request starts from the field defaults, so channelType, entryType and source keep
		// 11, 3 and 8, while bizLineType is overwritten below.
		CustomerCommitOrderRequestVO request = new CustomerCommitOrderRequestVO();

		// The amount and payOrRecharge come from the template's offline card way, so cardItemVO,
		// its template info and that way must all be present.
		MemberCardOpenWayVO cardOpenWay = cardItemVO.getCardTemplateInfo().getOfflineCardWay();
		request.setOrderAmount(cardOpenWay.amount);
		request.setBizLineType(BizLineTypeEnum.CONSUMECARD.getType());//转为会员卡单独开卡类型
		request.setPayOrRecharge(cardOpenWay.payOrRecharge);
		// getBuyerInfo creates the buyer part here, and the wid passes through
		// ObjectUtils.nullToZero before it is stored.
		request.getBuyerInfo().setWid(ObjectUtils.nullToZero(buyerWid));
		// The operator phone and wid are read from BasicCommonParams.getInstance() at build time,
		// so they reflect its state when this method runs.
		request.getMerchantInfo().setOperatorPhone(BasicCommonParams.getInstance().getPhone());
		request.getMerchantInfo().setOperatorWid(BasicCommonParams.getInstance().getUserId());
		// Guide data is copied only when guiderVo is given; otherwise getGuideInfo is never called
		// and guideInfo stays null instead of becoming an empty object.
		if(guiderVo != null) {
			request.getGuideInfo().setGuideWid(guiderVo.guiderWid);
			request.getGuideInfo().setGuideName(guiderVo.guiderName);
			request.getGuideInfo().setJobNumber(guiderVo.jobNumber);
		}

		// The activity's balance, growth and score map onto rewardBalance, rewardGrowth and
		// rewardPoints.
		MemberCardActivityVO activityVO = cardItemVO.getActivityInfo();
		//奖励值信息
		RewardInfoReqVO rewardInfoReqVO = request.getRechargeInfo().getRewardInfo();
		rewardInfoReqVO.setRewardBalance(activityVO.balance);
		rewardInfoReqVO.setRewardGrowth(activityVO.growth);
		rewardInfoReqVO.setRewardPoints(activityVO.score);


		//优惠券信息
		List<CouponVO> couponList = activityVO.getCoupons();
		// Each coupon becomes a RewardCouponReqVO with its template id and name. An empty list
		// adds nothing and leaves rewardCouponList null, because getRewardCouponList is called
		// only inside the loop.
		for(int index = 0; index < couponList.size(); index++) {
			CouponVO couponVO = couponList.get(index);
			RewardCouponReqVO couponReqVO = new RewardCouponReqVO();
			couponReqVO.setCouponTemplateId(couponVO.getCouponTemplateId());
			couponReqVO.setName(couponVO.coupon);
			rewardInfoReqVO.getRewardCouponList().add(couponReqVO);
		}

		// The template id and card type are stored as given, and the open-card part is created
		// even when the id is null.
		Long memberCardTemplateId = cardItemVO.getCardTemplateInfo().getMembershipCardTemplateId();
		MemberCardTemplateReqVO openCardRequestVo = request.getRechargeInfo().getOpenCardRequestVo();
		openCardRequestVo.setMemberCardTemplateId(memberCardTemplateId);
		openCardRequestVo.setCardType(cardItemVO.cardType);
		// The ticket is set only for a non-null id. With id 1024, isAddPrefix true gives "R1024"
		// and false gives "1024"; a null id leaves the ticket null.
		if(memberCardTemplateId != null) {
			openCardRequestVo.setTicket(isAddPrefix ? "R" + memberCardTemplateId : String.valueOf(memberCardTemplateId));
		}
		return request;
	}
	
	/**
	 * 构建充值pos的对象
	 * @param totalCash 充值金额
	 * @param buyerWid 买家id
	 * @param guiderVo 导购信息
	 * @param rewardChoose 奖励信息
	 * @param comment 备注信息
	 * @return 充值请求对象
	 */
	public static CustomerCommitOrderRequestVO assembleRechargeDto(BigDecimal totalCash, Long buyerWid, GuiderInfoVO guiderVo, RewardInfoVO rewardChoose, String comment) {
		// A recharge request leaves payOrRecharge null and never creates the open-card part, so
		// rechargeInfo.openCardRequestVo stays null.
		CustomerCommitOrderRequestVO request = new CustomerCommitOrderRequestVO();

		request.setOrderAmount(totalCash);
		request.setBizLineType(BizLineTypeEnum.RECHARGE.getType());

		request.getBuyerInfo().setWid(ObjectUtils.nullToZero(buyerWid));
		request.getMerchantInfo().setOperatorPhone(BasicCommonParams.getInstance().getPhone());
		request.getMerchantInfo().setOperatorWid(BasicCommonParams.getInstance().getUserId());

		if(guiderVo != null) {
			request.getGuideInfo().setGuideWid(guiderVo.guiderWid);
			request.getGuideInfo().setGuideName(guiderVo.guiderName);
			request.getGuideInfo().setJobNumber(guiderVo.jobNumber);
		}

		// Calling getRechargeInfo creates the recharge part here, and the comment is stored as
		// given.
		request.getRechargeInfo().setComment(comment);
		//奖励值信息
		RewardInfoReqVO rewardInfoReqVO = request.getRechargeInfo().getRewardInfo();
		rewardInfoReqVO.setRewardBalance(rewardChoose.rewardBalance);
		rewardInfoReqVO.setRewardGrowth(rewardChoose.getRewardGrowth());
		rewardInfoReqVO.setRewardPoints(rewardChoose.getRewardPoints());
		List<CouponVO> couponList = rewardChoose.rewardCouponList;
		// The coupon list is checked with ObjectUtils.isEmpty before the loop. When no coupon is
		// added, rewardCouponList stays null.
		if(!ObjectUtils.isEmpty(couponList)) {
			for(int index = 0; index < couponList.size(); index++) {
				CouponVO couponVO = couponList.get(index);
				RewardCouponReqVO couponReqVO = new RewardCouponReqVO();
				couponReqVO.setCouponTemplateId(couponVO.getCouponTemplateId());
				couponReqVO.setName(couponVO.coupon);
				rewardInfoReqVO.getRewardCouponList().add(couponReqVO);
			}
		}

		return request;
	}

	public Integer getBizLineType() {
		return bizLineType;
	}

	/**
	 * Creates an empty BuyerInfoReqVO on first call, so callers can chain setters. A getter call
	 * therefore changes the object, and after setBuyerInfo(null) the next call makes a fresh empty
	 * part.
	 */
	public BuyerInfoReqVO getBuyerInfo() {
		if(this.buyerInfo == null) {
			this.buyerInfo = new BuyerInfoReqVO();
		}
		return buyerInfo;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public String getConfirmOrderKey() {
		return confirmOrderKey;
	}

	public Integer getEntryType() {
		return entryType;
	}
	/**
	 * Uses the same lazy creation; the builders call it only when guide data is given.
	 */
	public GuiderInfoReqVO getGuideInfo() {
		if(this.guideInfo == null) {
			this.guideInfo = new GuiderInfoReqVO();
		}
		return guideInfo;
	}
	/**
	 * Both builders call this unconditionally, so every built request carries an operator phone
	 * and wid.
	 */
	public MerchantInfoReqVO getMerchantInfo() {
		if(this.merchantInfo == null) {
			this.merchantInfo = new MerchantInfoReqVO();
		}
		return merchantInfo;
	}
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}
	public Integer getPayOrRecharge() {
		return payOrRecharge;
	}
	/**
	 * Neither builder calls this, so paymentMethodInfo stays null in built requests until a caller
	 * requests or sets it.
	 */
	public PaymentMethodInfoReqVO getPaymentMethodInfo() {
		if(this.paymentMethodInfo == null) {
			this.paymentMethodInfo = new PaymentMethodInfoReqVO();
		}
		return paymentMethodInfo;
	}
	/**
	 * The recharge part creates its own reward and open-card parts lazily in the same way.
	 */
	public RechargeInfoReqVO getRechargeInfo() {
		if(this.rechargeInfo == null) {
			this.rechargeInfo = new RechargeInfoReqVO();
		}
		return rechargeInfo;
	}
	public Integer getSource() {
		return source;
	}

	public void setBizLineType(Integer bizLineType) {
		this.bizLineType = bizLineType;
	}

	public void setBuyerInfo(BuyerInfoReqVO buyerInfo) {
		this.buyerInfo = buyerInfo;
	}

	public void setConfirmOrderKey(String confirmOrderKey) {
		this.confirmOrderKey = confirmOrderKey;
	}

	public void setGuideInfo(GuiderInfoReqVO guideInfo) {
		this.guideInfo = guideInfo;
	}

	public void setMerchantInfo(MerchantInfoReqVO merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPayOrRecharge(Integer payOrRecharge) {
		this.payOrRecharge = payOrRecharge;
	}

	public void setPaymentMethodInfo(PaymentMethodInfoReqVO paymentMethodInfo) {
		this.paymentMethodInfo = paymentMethodInfo;
	}

	public void setRechargeInfo(RechargeInfoReqVO rechargeInfo) {
		this.rechargeInfo = rechargeInfo;
	}



}
