/*
 * Holds a customer QR code in two channels, a mini-program (applet) URL and a public-account URL,
 * and records which channel was read last. Reading appletUrl through its getter sets
 * qrCodeChannelType to 1, and reading publicAccountUrl sets it to 0. So the channel follows the
 * most recent getter call, not the setters, and it starts at 1.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.StringUtils;

public class CustomerScanVO extends BaseVO {

    public String uniqCode;

    public String appletUrl;

    /**
     * 选中哪个二维码
     * 0:公众号,1:小程序
     */
    public int qrCodeChannelType = 1;

    public String publicAccountUrl;

    public String getAppletUrl() {
        qrCodeChannelType = 1;
        return appletUrl;
    }

    public void setAppletUrl(String appletUrl) {
        this.appletUrl = appletUrl;
    }

    public String getPublicAccountUrl() {
        qrCodeChannelType = 0;
        return publicAccountUrl;
    }

    public void setPublicAccountUrl(String publicAccountUrl) {
        this.publicAccountUrl = publicAccountUrl;
    }

    /**
     * True only when both URLs are null or empty.
     */
    public boolean isEmptyQRCode() {
        return StringUtils.isEmpty(appletUrl) && StringUtils.isEmpty(publicAccountUrl);
    }

    /**
     * True only when both URLs are present.
     */
    public boolean isHasTwoQRCode(){
        return StringUtils.isNotEmpty(appletUrl) && StringUtils.isNotEmpty(publicAccountUrl);
    }
}
