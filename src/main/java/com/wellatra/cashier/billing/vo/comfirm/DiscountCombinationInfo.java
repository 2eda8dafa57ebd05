/*
 * Collects the discount options for an order. These are the coupon and coupon-code flags, the
 * valid, invalid and input coupon lists, gift cards, stored-value cards, the activity validation
 * result and plan tips. Only the flags and the four coupon lists have accessors; the rest are read
 * as public fields. ConfirmOrderResponseVO reads discountActivityValidResult and discountPlanTips
 * this way through its PaymentInfo.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.giftcard.ExchangeCardVO;
import com.wellatra.cashier.billing.vo.giftcard.StoredValueCardVO;

import java.util.List;

public class DiscountCombinationInfo extends BaseVO {

    //全部搭配优惠方案能否享受券营销:true:当前优惠方案可以继续享受优惠方案，false：不可以享受
    public boolean enableCoupon;
    //全部搭配优惠方案能否享受兑换码:true:当前优惠方案可以继续享受券营销，false：不可以享受券营销
    public boolean enableCouponCode;
    //可用优惠券列表
    public List<CouponCodeVO> validCouponList;
    //可用兑换码列表
    public List<CouponCodeVO> inputCouponList;
    //不可用优惠券兑换码列表
    public List<CouponCodeVO> invalidCouponList;
    //输入的兑换码列表
    public List<CouponCodeVO> inputCouponCodeList;
    //本次单据可用的礼品卡集合
    public List<ExchangeCardVO> validGiftCardList;
    //本次单据不可用的礼品卡集合
    public List<ExchangeCardVO> invalidGiftCardList;
    //会员卡列表
    public List<StoredValueCardVO> storedValueCardList;


    //营销活动能否享受优惠券营销等信息
    public DiscountActivityValidResult discountActivityValidResult;

    /**
     * Returned as-is by ConfirmOrderResponseVO.showDiscountPlanTips; no null replacement happens
     * on either side.
     */
    public List<DiscountPlanTipsVO> discountPlanTips;

    public boolean isEnableCoupon() {
        return enableCoupon;
    }

    public void setEnableCoupon(boolean enableCoupon) {
        this.enableCoupon = enableCoupon;
    }

    public boolean isEnableCouponCode() {
        return enableCouponCode;
    }

    public void setEnableCouponCode(boolean enableCouponCode) {
        this.enableCouponCode = enableCouponCode;
    }

    /**
     * List getters return the stored list itself, and setters store the caller's list. Changes
     * through either reference affect this object.
     */
    public List<CouponCodeVO> getValidCouponList() {
        return validCouponList;
    }

    public void setValidCouponList(List<CouponCodeVO> validCouponList) {
        this.validCouponList = validCouponList;
    }

    public List<CouponCodeVO> getInputCouponList() {
        return inputCouponList;
    }

    public void setInputCouponList(List<CouponCodeVO> inputCouponList) {
        this.inputCouponList = inputCouponList;
    }

    public List<CouponCodeVO> getInvalidCouponList() {
        return invalidCouponList;
    }

    public void setInvalidCouponList(List<CouponCodeVO> invalidCouponList) {
        this.invalidCouponList = invalidCouponList;
    }

    public List<CouponCodeVO> getInputCouponCodeList() {
        return inputCouponCodeList;
    }

    public void setInputCouponCodeList(List<CouponCodeVO> inputCouponCodeList) {
        this.inputCouponCodeList = inputCouponCodeList;
    }

    public int getSValueCardListSize() {
        // A null card list counts as zero cards, so callers need no null check before using the
        // size.
        return storedValueCardList == null ? 0 : storedValueCardList.size();
    }
}
