/*
 * Maps each order category to its int value with a name and tip text; ALL carries -1, and
 * RepaymentBO compares orderType with RECHARGE's value 99.
 */
package com.wellatra.cashier.notes.vo.order;

/**
 * 订单类型
 */
public enum OrderType {
    ALL(-1,"全部订单","全部订单"),
    B2C(1, "B2C订单","普通订单"),
    RECHARGE(99,"充值订单","充值订单"),
    POINT(98,"积分订单","积分订单"),
    CONSUME(97,"消费订单","消费订单"),
    VIRTUAL(96,"虚拟订单","虚拟订单");

    public int value;
    public String name;
    public String tips;

    private OrderType(int value, String name, String tips) {
        this.value = value;
        this.name = name;
        this.tips = tips;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public int getValue(){
        return value;
    }
}
