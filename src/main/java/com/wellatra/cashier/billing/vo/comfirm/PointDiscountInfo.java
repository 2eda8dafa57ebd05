/*
 * Holds the money deducted by points and how many points were spent for it.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * OrderDiscountInfo returns an empty instance of this when no point detail is set.
 */
public class PointDiscountInfo extends BaseVO {

    /**
     * 抵扣金额
     */
    public BigDecimal discountAmount;

    /**
     * 积分使用数
     */
    public Integer usedPoints;
}
