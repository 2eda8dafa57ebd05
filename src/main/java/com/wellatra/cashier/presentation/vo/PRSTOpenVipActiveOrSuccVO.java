/*
 * Carries the display data for an opening step: whether it succeeded, the status text, a payment
 * tip, the QR code address and the scan tip. Each value is read and written through plain getters
 * and setters, and none of them is checked or derived.
 */
package com.wellatra.cashier.presentation.vo;

import com.wellatra.base.vo.BaseVO;

public class PRSTOpenVipActiveOrSuccVO extends BaseVO {
    /**
     * 是否开通成功
     */
    public boolean isOpenSucc;
    /**
     * 开通状态显示文案
     */
    public String openStatus;
    /**
     * 開通提示文案
     */
    public String paymentTips;
    /**
     * 開通二维码地址
     */
    public String qrCodeUrl;
    /**
     * 扫码开通提示文案
     */
    public String scanCodeTips;


    public String getOpenStatus() {
        return openStatus;
    }

    public String getPaymentTips() {
        return paymentTips;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getScanCodeTips() {
        return scanCodeTips;
    }

    public boolean isOpenSucc() {
        return isOpenSucc;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Writes the isOpenSucc field, which isOpenSucc() returns.
     */
    public void setOpenSucc(boolean openSucc) {
        isOpenSucc = openSucc;
    }

    public void setPaymentTips(String paymentTips) {
        this.paymentTips = paymentTips;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setScanCodeTips(String scanCodeTips) {
        this.scanCodeTips = scanCodeTips;
    }
}
