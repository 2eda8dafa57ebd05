package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 普通营销支付信息
 */
public class AtyDiscountInfo extends BaseVO{
    /**
     * 活动类型
     */
    public int activityType;
    /**
     * 活动id
     */
    public long activityId;
    /**
     * 优惠的总金额
     */
    public BigDecimal discountAmount;
}
