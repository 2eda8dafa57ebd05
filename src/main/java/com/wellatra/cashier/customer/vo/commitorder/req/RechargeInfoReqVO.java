/*
 * Groups a request's reward info, open-card parameters and comment. The recharge builder sets the
 * comment and rewards; the open-member builder sets the rewards and open-card data.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 充值需要的信息 
 */
public class RechargeInfoReqVO extends BaseVO {
	
	/** 奖励信息 */
	public RewardInfoReqVO rewardInfo;
	/** 开卡参数 */
	public MemberCardTemplateReqVO openCardRequestVo;
	/** 备注信息 */
	public String comment;

	public String getComment() {
		return comment;
	}

	/**
	 * Creates an empty part on first call, so builders can set its fields without a null check.
	 */
	public MemberCardTemplateReqVO getOpenCardRequestVo() {
		if(this.openCardRequestVo == null) {
			this.openCardRequestVo = new MemberCardTemplateReqVO();
		}
		return openCardRequestVo;
	}

	public RewardInfoReqVO getRewardInfo() {
		if(this.rewardInfo == null) {
			this.rewardInfo = new RewardInfoReqVO();
		}
		return rewardInfo;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setOpenCardRequestVo(MemberCardTemplateReqVO openCardRequestVo) {
		this.openCardRequestVo = openCardRequestVo;
	}

	public void setRewardInfo(RewardInfoReqVO rewardInfo) {
		this.rewardInfo = rewardInfo;
	}
}
