/*
 * Request for looking up a member by one key: mobile number, membership card number, or a wid
 * value. Each setter clears the other two fields, so only the most recently set key remains. For
 * example, setting mobileNo and then searchWid leaves mobileNo null.
 */
package com.wellatra.cashier.billing.vo.req;

import com.wellatra.base.vo.BaseVO;

public class ReqVipQueryDetailsVO extends BaseVO {
    /**
     * 手机号搜索
     */
    private String mobileNo;
    /**
     * 会员码搜索
     */
    private String membershipCardNo;
    /**
     * weimob搜索
     */
    private String searchWid;

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * Passing null here clears all three keys, leaving no search key set.
     */
    public void setMobileNo(String mobileNo) {
        this.searchWid = null;
        this.membershipCardNo = null;
        this.mobileNo = mobileNo;
    }

    public String getMembershipCardNo() {
        return membershipCardNo;
    }

    public void setMembershipCardNo(String membershipCardNo) {
        this.searchWid = null;
        this.mobileNo = null;
        this.membershipCardNo = membershipCardNo;
    }

    public String getSearchWid() {
        return searchWid;
    }

    public void setSearchWid(String searchWid) {
        this.mobileNo = null;
        this.membershipCardNo = null;
        this.searchWid = searchWid;
    }
}
