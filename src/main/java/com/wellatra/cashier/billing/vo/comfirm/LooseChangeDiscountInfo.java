package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 抹零
 */
public class LooseChangeDiscountInfo extends BaseVO{
    /**
     * 抹零方式
     */
    public int looseChangeDiscountType;

    /**
     * 抹零优惠金额
     */
    public BigDecimal looseChangeDiscountAmount;
}
