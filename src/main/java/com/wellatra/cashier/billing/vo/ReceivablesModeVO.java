/*
 * Holds one payment method offered at checkout. create builds it from a PaymentMethodResponseVO,
 * and isScanCodePaymentMethod uses the product code constants to tell scan-code methods apart.
 * create never fills isOpen or financePaymentMode, so callers set those themselves. The fields are
 * public, so code that reads a field directly skips the ObjectUtils step applied in some getters.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.ObjectUtils;

public class ReceivablesModeVO extends BaseVO {
    /**
     * 收款方式对应的productCode
     * @see PaymentMethodResponseVO#getProductNo()
     * 自定义支付方式，productCode = 301
     * 现金，productCode = 888
     */
    public static final int RECEIVABLES_MODE_CUSTOM = 301;
    public static final int RECEIVABLES_MODE_CASH = 888;
    /**
     * 扫码枪支付productCode = 3001
     */
    public static final int RECEIVABLES_MODE_SCAN_QR_CODE = 3001;
    /**
     * 微信扫码支付productCode = 1005
     */
    public static final int RECEIVABLES_MODE_SCAN_QR_CODE_WX = 1005;
    /**
     * Nullable. It is filled from PaymentMethodResponseVO#getProductNo() and compared against the
     * RECEIVABLES_MODE_ constants.
     */
    public Integer productCode;
    /**
     * 支付方式id
     */
    public Long paymentMethodId;
    /**
     * 支付方式类型
     */
    public Integer paymentType;
    /**
     * 支付方式名称，取自 paymentMethodSelfName
     */
    public String paymentMethodName;
    /**
     * 支付方式描述  paymentMethodDes
     */
    public String paymentMethodDes;
    /**
     * Not set by create, so it stays null unless setIsOpen is called.
     */
    public Integer isOpen;
    public String financePaymentMode;

    public String getFinancePaymentMode() {
        return financePaymentMode;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public String getPaymentMethodDes() {
        // Goes through ObjectUtils.nullToEmpty instead of returning the raw field.
        return ObjectUtils.nullToEmpty(paymentMethodDes);
    }

    public Long getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodName() {
        return ObjectUtils.nullToEmpty(paymentMethodName);
    }

    public Integer getPaymentType() {
        // Goes through ObjectUtils.nullToZero, so this getter and the public paymentType field can
        // disagree when the field is null.
        return ObjectUtils.nullToZero(paymentType);
    }

    public Integer getProductCode() {
        return productCode;
    }

    public boolean isScanCodePaymentMethod() {
        // The null check must come first: comparing an int constant with a null Integer unboxes it
        // and throws NullPointerException. For example, 1005 gives true, 888 gives false and null
        // gives false.
        return  (null != productCode) && (RECEIVABLES_MODE_SCAN_QR_CODE == productCode || RECEIVABLES_MODE_SCAN_QR_CODE_WX == productCode);
    }

    public void setFinancePaymentMode(String financePaymentMode) {
        this.financePaymentMode = financePaymentMode;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public void setPaymentMethodDes(String paymentMethodDes) {
        this.paymentMethodDes = paymentMethodDes;
    }

    public void setPaymentMethodId(Long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public void setProductCode(Integer productCode) {
        this.productCode = productCode;
    }

    /**
     * responseVO must be non-null because it is dereferenced at once. The name comes from
     * getPaymentMethodSelfName, not from a plain name getter.
     */
    public static ReceivablesModeVO create(PaymentMethodResponseVO responseVO){
        ReceivablesModeVO modeVO = new ReceivablesModeVO();
        modeVO.setProductCode(responseVO.getProductNo());
        modeVO.setPaymentMethodId(responseVO.getPaymentMethodId());
        modeVO.setPaymentType(responseVO.getPaymentType());
        modeVO.setPaymentMethodName(responseVO.getPaymentMethodSelfName());
        modeVO.setPaymentMethodDes(responseVO.getPaymentMethodDes());

        return modeVO;
    }
}
