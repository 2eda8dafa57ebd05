/*
 * Carries five URL strings for a poster: the QR code and poster image addresses for an official
 * account and for a mini program, plus a mini-program goods link. All five are plain fields behind
 * getters and setters, with no validation or defaults.
 */
package com.wellatra.base.vo;

/**
 * 海报Bean
 */
public class PosterVO extends BaseVO {

    /**
     * 公众号二维码URL地址
     */
    private String officialAccountQrCodeUrl;

    /**
     * 小程序码URL地址
     */
    private String miniAppsQrcodeUrl;

    /**
     * 公众号海报URL地址
     */
    private String officialAccountBillUrl;

    /**
     * 小程序海报URL地址
     */
    private String miniAppsBillUrl;

    /**
     * 小程序商品URL地址
     */
    private String miniGoodsUrl;

    /**
     * Getters return each field exactly as it was set, so any URL stays null until a setter or
     * deserializer fills it.
     */
    public String getOfficialAccountQrCodeUrl() {
        return officialAccountQrCodeUrl;
    }

    public void setOfficialAccountQrCodeUrl(String officialAccountQrCodeUrl) {
        this.officialAccountQrCodeUrl = officialAccountQrCodeUrl;
    }

    public String getMiniAppsQrcodeUrl() {
        return miniAppsQrcodeUrl;
    }

    public void setMiniAppsQrcodeUrl(String miniAppsQrcodeUrl) {
        this.miniAppsQrcodeUrl = miniAppsQrcodeUrl;
    }

    public String getOfficialAccountBillUrl() {
        return officialAccountBillUrl;
    }

    public void setOfficialAccountBillUrl(String officialAccountBillUrl) {
        this.officialAccountBillUrl = officialAccountBillUrl;
    }

    public String getMiniAppsBillUrl() {
        return miniAppsBillUrl;
    }

    public void setMiniAppsBillUrl(String miniAppsBillUrl) {
        this.miniAppsBillUrl = miniAppsBillUrl;
    }

    public String getMiniGoodsUrl() {
        return miniGoodsUrl;
    }

    public void setMiniGoodsUrl(String miniGoodsUrl) {
        this.miniGoodsUrl = miniGoodsUrl;
    }
}
