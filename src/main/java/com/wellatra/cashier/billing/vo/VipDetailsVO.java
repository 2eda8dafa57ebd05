/*
 * Member profile shown at the cashier: avatar, nickname, phone, balance, points, freeze and
 * membership flags, guide binding, rank and wid. ConfirmOrderRequestVO.setMemberInfo reads only
 * wid from it.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class VipDetailsVO extends BaseVO {

	/**
	 * Fixed version id that Java serialization compares against a stream when instances of this
	 * class are serialized.
	 */
	private static final long serialVersionUID = 7780457354760982437L;
	/**
     * 头像URL
     */
    private String headurl;
    
    /**
     * 昵称
     */
    private String nickname;
    
    /**
     * 手机号码
     */
    private String mobileNo;
    
    /**
     * 账户余额
     */
    private BigDecimal currentBalance;
    
    /**
     * 当前积分
     */
    private int currentPoint;
    
    /**
     * 是否冻结状态 
     */
    private boolean isFreeze;
    
    /**
     * 是否会员
     */
    private boolean isMembership;
    
    /**
     * 绑定导购:是、否
     */
    private boolean bindGuide;
    
    /**
     * 等级
     */
    private String rank;

    /**
     * 用户的Wid
     */
    private long wid;

    /**
     * Object fields such as headurl, nickname, mobileNo, currentBalance and rank may be null,
     * while the primitive fields default to 0 or false.
     */
    public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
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

	public BigDecimal getCurrentBalance() {
		return currentBalance;
	}
	public void setCurrentBalance(BigDecimal currentBalance) {
		this.currentBalance = currentBalance;
	}
	public int getCurrentPoint() {
		return currentPoint;
	}
	public void setCurrentPoint(int currentPoint) {
		this.currentPoint = currentPoint;
	}
	public boolean isFreeze() {
		return isFreeze;
	}
	public void setFreeze(boolean freeze) {
		this.isFreeze = freeze;
	}
	public boolean isMembership() {
		return isMembership;
	}
	public void setMembership(boolean membership) {
		this.isMembership = membership;
	}

	/**
	 * Uses a get prefix instead of is, unlike isFreeze and isMembership, so callers must use
	 * getBindGuide.
	 */
	public boolean getBindGuide() {
		return bindGuide;
	}

	public void setBindGuide(boolean bindGuide) {
		this.bindGuide = bindGuide;
	}

	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * ConfirmOrderRequestVO.setMemberInfo treats wid 0 the same as a missing member and clears
	 * ecBizWid.
	 */
	public long getWid() {
		return wid;
	}

	public void setWid(long wid) {
		this.wid = wid;
	}
}
