/*
 * Holds the coupon state shown for an order: two flags saying whether cash coupons and coupon
 * codes may be used, four CouponCodeVO lists (usable, unusable, usable from typed input, and
 * returned by redemption), and a public promotion result. The private fields are reached only
 * through plain getters and setters. These store and return the list references they are given,
 * with no copying and no default values. The promotion field has no accessor and is read and
 * written directly.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.CouponCodeVO;

import java.util.List;

/**
 * 商品优惠信息
 */
public class DiscountCombinationInfo extends BaseVO {

    /**
     * 是否符合现金券使用规则
     */
    private boolean enableCoupon;
    /**
     * 是否符合优惠券使用规则（新方案 转换）
     */
    private boolean enableCouponCode;

    /**
     * 优惠券列表
     */
    private List<CouponCodeVO> validCouponList;

    /**
     * 不可用优惠券列表
     */
    private List<CouponCodeVO> invalidCouponList;

    /**
     * 输入优惠券码可用列表
     */
    private List<CouponCodeVO> inputCouponList;

    /**
     * 优惠券兑换接口返回数据
     */
    private List<CouponCodeVO> inputCouponCodeList;

    /**
     * 促销 同下单时返回信息
     */
    public DiscountActivityValidResultVO discountActivityValidResult;

    /**
     * Returns null until setValidCouponList has been called, because the field has no initial
     * value. The same holds for the other three list getters.
     */
    public List<CouponCodeVO> getValidCouponList() {
        return validCouponList;
    }

    public void setValidCouponList(List<CouponCodeVO> validCouponList) {
        this.validCouponList = validCouponList;
    }

    public List<CouponCodeVO> getInvalidCouponList() {
        return invalidCouponList;
    }

    public void setInvalidCouponList(List<CouponCodeVO> invalidCouponList) {
        this.invalidCouponList = invalidCouponList;
    }

    public List<CouponCodeVO> getInputCouponList() {
        return inputCouponList;
    }

    public void setInputCouponList(List<CouponCodeVO> inputCouponList) {
        this.inputCouponList = inputCouponList;
    }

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
     * This is kept apart from inputCouponList, so the raw redemption result and the filtered
     * usable input list can differ.
     */
    public List<CouponCodeVO> getInputCouponCodeList() {
        return inputCouponCodeList;
    }

    public void setInputCouponCodeList(List<CouponCodeVO> inputCouponCodeList) {
        this.inputCouponCodeList = inputCouponCodeList;
    }

}
