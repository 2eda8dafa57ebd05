/*
 * Business info attached to a goods item; subBizType uses the two constants below, 0 for a normal
 * item and 1 for a gift, and SkuGoodsInfo.isGift checks for the gift value.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

/**
 * 商品bizInfo信息
 */
public class BizInfoVO extends BaseVO {
    public String bizId;
    public int bizType;
    public String bizTypeName;
    public String bizOrderId;
    public int    subBizType; // 子业务 0:正常商品; 1:赠品
    public String extraInfo; // 额外信息

    public static final int SUB_BIZ_TYPE_MAIN_GOODS = 0;
    public static final int SUB_BIZ_TYPE_GIFT_GOODS = 1;
}
