/*
 * Holds the order's discount breakdown for the confirm step: one amount plus detail object or list
 * per discount kind. Most amount getters return a display string built by prefixing the current
 * currency sign from MoneySymbolAdapterHelper and formatting through
 * BigDecimalUtils.formatWithSign, and return null to mean no amount. Detail getters hand back an
 * empty object or list when the field is null, so callers can read them without null checks.
 * getMembershipDiscountInfo is the only one that stores what it creates; the others return a new
 * object each time.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠信息
 */
public class OrderDiscountInfo extends BaseVO {

    /**
     * 总优惠金额
     */
    public BigDecimal totalDiscountAmount;

    /**
     * 满减满赠
     */
    public BigDecimal mjmzDiscountAmount;
    /**
     * Has no getter, so callers read the public field directly and must handle null themselves.
     */
    public List<AtyDiscountInfo> mjmzDiscountInfo;

    /**
     * Like the list below it, this has no null-safe getter for its detail list.
     */
    public BigDecimal xjXzDiscountAmount;
    public List<AtyDiscountInfo> xjXzDiscountInfo;

    /**
     * This amount and its list are read through the getters further down.
     */
    public BigDecimal nynjDiscountAmount;
    public List<AtyDiscountInfo> nynjDiscountInfo;

    /**
     * 整单优惠
     */
    public BigDecimal entireOrderDiscountAmount;
    public EntireOrderDiscountInfo entireOrderDiscountInfo;

    /**
     * 积分抵扣
     */
    public BigDecimal pointDiscountAmount;
    public PointDiscountInfo pointDiscountInfo;

    /**
     * 会员优惠
     */
    public BigDecimal membershipDiscountAmount;
    public MembershipDiscountInfo membershipDiscountInfo;

    /**
     * 零钱抵扣
     */
    public BigDecimal looseChangeDiscountAmount;
    public LooseChangeDiscountInfo looseChangeDiscountInfo;

    /**
     * 账户余额（储值卡）
     */
    public BigDecimal balanceDiscountAmount;
    public BalanceDiscountInfo balanceDiscountInfo;

    /**
     * 优惠券 + 优惠码的优惠
     */
    public BigDecimal couponDiscountAmount;
    public BigDecimal couponCodeDiscountAmount;

    /**
     * 礼品卡优惠
     */
    public BigDecimal giftCardDiscountAmount;
    public List<GiftCardDiscountInfo> giftCardDiscountInfo;

    /**
     * Returns null for a null amount so the caller can hide the line; any other value, zero
     * included, comes back formatted with the currency sign.
     */
    public String getMjmzDiscountAmount() {
        if (this.mjmzDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.mjmzDiscountAmount, currencySign);
    }

    public String getXjXzDiscountAmount() {
        if (this.xjXzDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.xjXzDiscountAmount, currencySign);
    }

    public String getNynjDiscountAmount() {
        if (this.nynjDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.nynjDiscountAmount, currencySign);
    }

    /**
     * The empty list is not stored in the field, so items added to it are lost and the next call
     * returns another new list.
     */
    public List<AtyDiscountInfo> getNynjDiscountInfo() {
        if(nynjDiscountInfo == null){
            return new ArrayList<>();
        }
        return nynjDiscountInfo;
    }

    public String getEntireOrderDiscountAmount() {
        if (this.entireOrderDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.entireOrderDiscountAmount, currencySign);
    }

    /**
     * Returns a fresh empty object that isn't kept, so changes made to it while the field is null
     * don't stick.
     */
    public EntireOrderDiscountInfo getEntireOrderDiscountInfo() {
        if (this.entireOrderDiscountInfo == null) {
            return new EntireOrderDiscountInfo();
        }
        return this.entireOrderDiscountInfo;
    }

    public String getMembershipDiscountAmount() {
        if (membershipDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.membershipDiscountAmount, currencySign);
    }

    /**
     * Unlike the other detail getters, this one stores the object it creates, so later calls and
     * changes see the same instance.
     */
    public MembershipDiscountInfo getMembershipDiscountInfo() {
        if (membershipDiscountInfo == null) {
            membershipDiscountInfo = new MembershipDiscountInfo();
        }
        return membershipDiscountInfo;
    }

    /**
     * Tests with BigDecimalUtils.isZero instead of a null check, so a zero balance deduction
     * returns null and is hidden instead of showing a formatted zero.
     */
    public String getBalanceDiscountAmount() {
        if(BigDecimalUtils.isZero(balanceDiscountAmount)){
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.balanceDiscountAmount, currencySign);
    }

    public BalanceDiscountInfo getBalanceDiscountInfo() {
        if(balanceDiscountInfo == null){
            return new BalanceDiscountInfo();
        }
        return balanceDiscountInfo;
    }

    public String getPointDiscountAmount() {
        // Works like the balance getter above: a zero point deduction returns null.
        if(BigDecimalUtils.isZero(pointDiscountAmount)){
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.pointDiscountAmount, currencySign);
    }

    public PointDiscountInfo getPointDiscountInfo() {
        if(pointDiscountInfo == null){
            return new PointDiscountInfo();
        }
        return pointDiscountInfo;
    }

    public String getLooseChangeDiscountAmount() {
        if(looseChangeDiscountAmount == null){
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(this.looseChangeDiscountAmount, currencySign);
    }

    public LooseChangeDiscountInfo getLooseChangeDiscountInfo() {
        if(looseChangeDiscountInfo == null){
            return new LooseChangeDiscountInfo();
        }
        return looseChangeDiscountInfo;
    }

    public String getGiftCardDiscountAmount() {
        if (giftCardDiscountAmount == null) {
            return null;
        }
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(giftCardDiscountAmount, currencySign);
    }

    /**
     * Adds the coupon and coupon-code amounts with BigDecimalUtils.add2 and formats the sum. For
     * example, 5 and 3 give 8 with the currency sign. There is no null check here, so any handling
     * of a missing amount is left to add2.
     */
    public String getCouponAndCodeAmount() {
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return BigDecimalUtils.formatWithSign(BigDecimalUtils.add2(couponDiscountAmount,couponCodeDiscountAmount), currencySign);
    }
}
