/*
 * Request data for verifying a customer's check code. It holds the phone, region code, check code,
 * customer id and card template id, the same five fields found in ImmediateOpeningReqVO. Every
 * getter and setter passes its public field through unchanged.
 */
package com.wellatra.cashier.customer.vo.openmember.request;

import com.wellatra.base.vo.BaseVO;

public class VerifyCustomerCodeReqVO extends BaseVO {
    public String checkCode;
    /**
     * Boxed Long values, so an unset id stays null and is not read as 0.
     */
    public Long customerWid;
    public Long membershipCardTemplateId;
    public String phone;
    public String regionCode;

    public String getCheckCode() {
        return checkCode;
    }

    public Long getCustomerWid() {
        return customerWid;
    }

    public Long getMembershipCardTemplateId() {
        return membershipCardTemplateId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setCustomerWid(Long customerWid) {
        this.customerWid = customerWid;
    }

    public void setMembershipCardTemplateId(Long membershipCardTemplateId) {
        this.membershipCardTemplateId = membershipCardTemplateId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
