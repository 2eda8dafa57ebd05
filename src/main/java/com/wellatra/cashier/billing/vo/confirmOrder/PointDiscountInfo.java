package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 积分优惠信息
 */
public class PointDiscountInfo extends BaseVO {

    /**
     * 使用积分数量
     */
    public Integer usedPoints;

    /**
     * 优惠金额
     */
    public BigDecimal discountAmount;
}
