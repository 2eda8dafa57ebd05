/*
 * Maps each delivery method to its int code, 1 to 5, and its display text; these are the same
 * codes listed for deliveryType on DeliveryDetail.
 */
package com.wellatra.cashier.notes.vo.order;

/**
 * 订单配送方式
 *
 */
public enum DeliveryTypeEnum {
    LOGISTICS(1, "物流配送（商家配送）"),
    CITY(2, "同城配送（同城限时达）"),
    SELF_PICKUP(3, "到店自提"),
    STORE_TRADE(4, "门店交易"),
    NO_LOGISTICS(5, "无需物流"),
    ;
    public int type;
    public String desc;

    private DeliveryTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
