/*
 * A customer profile shown at the cashier: identity, membership, guide and freeze flags, points,
 * balance and rank. Accessors wrap the public fields. The boolean fields named with an "is" prefix
 * have accessors without that prefix (isMembership/setMembership, isFreeze/setFreeze,
 * getValidPointAndBalance/setValidPointAndBalance). bindGuide uses a get-style getter, so the
 * accessor names do not follow a single pattern.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class CustomerVO extends BaseVO{
    /**
     * Java serialization reads this field by its static final long declaration regardless of
     * access, so public works as well as private.
     */
    public static final long serialVersionUID = 7780457354760982437L;

    public long wid;
    public String nickname;
    public String mobileNo;
    public String headurl;
    /**
     * Read through isMembership() and written through setMembership; the field and accessor share
     * the "is" name but the setter drops it.
     */
    public boolean isMembership;
    /**
     * 是否绑定了导购
     */
    public boolean bindGuide;
    /**
     * 是否被冻结
     */
    public boolean isFreeze;
    /**
     * 积分
     */
    public int currentPoint;
    /**
     * 余额
     */
    public BigDecimal currentBalance;
    /**
     * 会员等级
     */
    public String rank;
    /**
     * 积分余额是否可以输入
     */
    public boolean isValidPointAndBalance;

    public long getWid() {
        return wid;
    }

    public void setWid(long wid) {
        this.wid = wid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public boolean isMembership() {
        return isMembership;
    }

    public void setMembership(boolean membership) {
        isMembership = membership;
    }

    public boolean getBindGuide() {
        return bindGuide;
    }

    public void setBindGuide(boolean bindGuide) {
        this.bindGuide = bindGuide;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public BigDecimal getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(BigDecimal currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns isValidPointAndBalance, the flag for whether points and balance may be entered.
     */
    public boolean getValidPointAndBalance() {
        return isValidPointAndBalance;
    }

    public void setValidPointAndBalance(boolean validPointAndBalance) {
        isValidPointAndBalance = validPointAndBalance;
    }
}
