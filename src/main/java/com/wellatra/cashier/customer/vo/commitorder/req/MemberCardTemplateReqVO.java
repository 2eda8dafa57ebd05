/*
 * Carries the card template id, card type and ticket needed to open a member card.
 * assembleOpenMemberDto fills all three, but sets the ticket only when the template id is
 * non-null.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 会员卡开卡提交Dto
 */
public class MemberCardTemplateReqVO extends BaseVO {

	/**
	 * Copied unchanged from MemberCardItemVO.cardType.
	 */
	public Integer cardType;
	/** 会员卡模板ID */
	public Long memberCardTemplateId;
	/** 开卡票据 */
	public String	ticket;
	

	/**
	 * @return the memberCardTemplateId
	 */
	public Long getMemberCardTemplateId() {
		return this.memberCardTemplateId;
	}

	/**
	 * @param memberCardTemplateId
	 *            the memberCardTemplateId to set
	 */
	public void setMemberCardTemplateId(Long memberCardTemplateId) {
		this.memberCardTemplateId = memberCardTemplateId;
	}

	public Integer getCardType() {
		return cardType;
	}

	public String getTicket() {
		return ticket;
	}

	public void setCardType(Integer cardType) {
		this.cardType = cardType;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
