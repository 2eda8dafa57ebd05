/*
 * Enumerates recharge order features, normal as 0 and open-card as 1, each with tip text; the
 * values match ConsumeFeatureType's.
 */
package com.wellatra.cashier.notes.vo.order;

/**
 * 充值订单特征类型
 */
public enum RechargeFeatureType {
    NORMAL(0, "普通充值订单"),
    OPEN_CARD(1, "充值开卡订单"),
    ;

    public int value;
    public String tips;

    private RechargeFeatureType(int value, String tips) {
        this.value = value;
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }

    public int getValue() {
        return value;
    }
}
