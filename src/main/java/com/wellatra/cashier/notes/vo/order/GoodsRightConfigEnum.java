/*
 * Lists after-sale refund rules by int type, 1 to 3; SkuGoodsInfo compares rightsServiceType with
 * these types to classify virtual goods coupons.
 */
package com.wellatra.cashier.notes.vo.order;

/**
 * 商品售后配置
 */
public enum GoodsRightConfigEnum {
    NO(1, "不支持退款"),
    ANY_TIME(2, "支持随时退"),
    ANY_AND_AUTO(3, "支持随时退，过期自动退"),
    ;
    public int type;
    public String desc;

    private GoodsRightConfigEnum(int type, String desc) {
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
