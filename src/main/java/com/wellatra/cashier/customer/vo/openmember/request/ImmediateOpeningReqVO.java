/*
 * Request data for opening a membership card straight away. It carries the phone number, region
 * code and check code that VerifyCustomerCodeReqVO also carries, plus the card template, customer
 * id, order number, an offline open-way choice and the guide. Every accessor reads or writes its
 * public field with no checks, defaults or conversion.
 */
package com.wellatra.cashier.customer.vo.openmember.request;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardOpenWayVO;

public class ImmediateOpeningReqVO extends BaseVO {
    /**
     * The phone, its regionCode and the checkCode are passed through exactly as given; nothing
     * here trims or validates them.
     */
    public String phone;
    public String checkCode;
    public Long membershipCardTemplateId;
    public String regionCode;
    /**
     * Boxed Long, so an unset customer id or order number stays null rather than becoming 0.
     */
    public Long customerWid;
    public Long orderNo;
    /**
     * Null until a caller sets it; getOfflineCardWay returns null in that case rather than a
     * default instance.
     */
    public MemberCardOpenWayVO offlineCardWay;
    /**
     * Set through setGuiderInfo or the public field; no default instance is created.
     */
    public GuiderInfoVO guiderInfo;

    public String getCheckCode() {
        return checkCode;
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

    public MemberCardOpenWayVO getOfflineCardWay() {
        return offlineCardWay;
    }

    public Long getOrderNo() {
        return orderNo;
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

    public void setGuiderInfo(GuiderInfoVO guiderInfo) {
        this.guiderInfo = guiderInfo;
    }

    public void setMembershipCardTemplateId(Long membershipCardTemplateId) {
        this.membershipCardTemplateId = membershipCardTemplateId;
    }

    public void setOfflineCardWay(MemberCardOpenWayVO offlineCardWay) {
        this.offlineCardWay = offlineCardWay;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
