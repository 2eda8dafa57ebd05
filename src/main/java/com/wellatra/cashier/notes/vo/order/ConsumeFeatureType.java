/*
 * Enumerates consume order features with their stored int values; ConsumeOrderInfo and
 * RechargeOrderInfoVO compare featureType with OPEN_CARD's value 1.
 */
package com.wellatra.cashier.notes.vo.order;

/**
 * 消费订单特征类型
 */
public enum ConsumeFeatureType {
    NORMAL(0, "普通消费订单"),
    OPEN_CARD(1, "消费开卡订单"),
    ;

    public int value;
    public String tips;

    private ConsumeFeatureType(int value, String tips) {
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
