/*
 * Search request that looks up a customer by exactly one key: mobile number, searchWid or
 * membership card number. Each setter clears the other two fields, so the last setter called
 * decides which key is sent. Writing the public fields directly bypasses this and can leave
 * several keys set.
 */
package com.wellatra.cashier.customer.vo.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 收银台 顾客搜索 查询
 */
public class CustomerQueryDetailsReqDto extends BaseVO {

    /**
     * 手机号
     */
    public String mobileNo;
    public String searchWid;
    public String membershipCardNo;

    public String getMembershipCardNo() {
        return membershipCardNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSearchWid() {
        return searchWid;
    }

    public void setMembershipCardNo(String membershipCardNo) {
        this.searchWid = null;
        this.mobileNo = null;
        this.membershipCardNo = membershipCardNo;
    }

    public void setMobileNo(String mobileNo) {
        this.searchWid = null;
        this.membershipCardNo = null;
        this.mobileNo = mobileNo;
    }

    public void setSearchWid(String searchWid) {
        this.mobileNo = null;
        this.membershipCardNo = null;
        this.searchWid = searchWid;
    }
}
