/*
 * Maps numeric enjoyDiscountStatus codes to named states. No constant has value 3 or 4, so such
 * codes match no constant in the predicates that compare against these values.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

public enum EnjoyDiscountStatusEnum {
    NONE(0, "无（单品级活动）"), TO_ADD(1, "需要凑单（订单级活动）"), FULFIL(2, "满足条件，继续添加（订单级活动）"), SUIT_APTOTIC(5, "固定套装，修改数量"), SUIT_MATCH(6, "搭配套装，继续添加");

    public int value;
    public String desc;

    EnjoyDiscountStatusEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
