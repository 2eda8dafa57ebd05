/*
 * Request data for binding a membership card to a customer: the customer id, the card template id,
 * a list of card groups and the guide's info. The fields are public, so callers can read or write
 * them directly as well as through the getters and setters.
 */
package com.wellatra.cashier.customer.vo.openmember.request;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardGroupVO;

import java.util.List;

public class CustomerBindCardReqVO extends BaseVO {
    public Long customerWid;
    public Long membershipCardTemplateId;
    /**
     * Null until set; the getter returns it unchanged and does not substitute an empty list.
     */
    public List<MemberCardGroupVO> cardGroupList;
    /**
     * Same guide type as ImmediateOpeningReqVO. Its getter, unlike the recharge VOs' getters,
     * never creates a default object, so it can return null.
     */
    public GuiderInfoVO guiderInfo;

    public List<MemberCardGroupVO> getCardGroupList() {
        return cardGroupList;
    }

    public Long getCustomerWid() {
        return customerWid;
    }

    public GuiderInfoVO getGuiderInfo() {
        return guiderInfo;
    }

    public Long getMembershipCardTemplateId() {
        return membershipCardTemplateId;
    }

    public void setCardGroupList(List<MemberCardGroupVO> cardGroupList) {
        this.cardGroupList = cardGroupList;
    }

    public void setCustomerWid(Long customerWid) {
        this.customerWid = customerWid;
    }

    public void setGuiderInfo(GuiderInfoVO guiderInfo) {
        this.guiderInfo = guiderInfo;
    }

    public void setMembershipCardTemplateId(Long membershipCardTemplateId) {
        this.membershipCardTemplateId = membershipCardTemplateId;
    }
}
