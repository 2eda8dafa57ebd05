/*
 * Holds one payment method as returned: icon URL, partner mode, payment and method ids,
 * description, merchant-defined name, type code, product number, share URL and trade id. All
 * fields are public, and each getter and setter only reads or writes its own field with no checks,
 * so nulls pass straight through. Numeric fields are boxed, so callers must null-check before
 * unboxing; int t = getPaymentType() throws NullPointerException when the type is absent.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 支付方式返回
 */
public class PaymentMethodResponseVO extends BaseVO {

    /**
     * 图标地址
     */
    public String iconUrl;
    /**
     * 合作模式
     */
    public Integer partnerMode;

    /**
     * 支付ID
     */
    public Long paymentId;
    /**
     * 支付方式描述
     */
    public String paymentMethodDes;

    /**
     * Kept separate from paymentId; nothing here links the two ids.
     */
    public Long paymentMethodId;
    /**
     * 商家自有支付名字
     */
    public String paymentMethodSelfName;
    /**
     * 支付方式code
     */
    public Integer paymentType;

    /**
     * Boxed Integer that may be null; no default is applied.
     */
    public Integer productNo;

    /**
     * 分享链接
     */
    public String shareUrl;


    /**
     * Stored and returned as given, with no format check.
     */
    public String tradeId;


    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getPartnerMode() {
        return partnerMode;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public String getPaymentMethodDes() {
        return paymentMethodDes;
    }

    public Long getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodSelfName() {
        return paymentMethodSelfName;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public Integer getProductNo() {
        return productNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPartnerMode(Integer partnerMode) {
        this.partnerMode = partnerMode;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentMethodDes(String paymentMethodDes) {
        this.paymentMethodDes = paymentMethodDes;
    }

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodSelfName(String paymentMethodSelfName) {
        this.paymentMethodSelfName = paymentMethodSelfName;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductNo(Integer productNo) {
        this.productNo = productNo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

}
