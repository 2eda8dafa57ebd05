/*
 * Pairs each sub-activity type with a numeric code and a display message, both readable as public
 * fields or through getters.
 */
package com.wellatra.cashier.vo;

public enum SubActivityTypeEnum {
    CHANGELESS(1301, "固定套餐"),
    MATCH_BUY(1302, "搭配套餐");

    public int subActivityType;
    public String msg;

    SubActivityTypeEnum(int subActivityType, String msg) {
        this.subActivityType = subActivityType;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getSubActivityType() {
        return subActivityType;
    }
}
