package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 全单优惠
 */
public class EntireOrderDiscountInfo extends BaseVO{

    /**
     * 全单优惠类型
     */
    public int activityType;

    /**
     * 全单优惠id
     */
    public long activityId;

    /**
     * 全单优惠的总金额
     */
    public BigDecimal discountAmount;

    /***全单优惠方式 */
    public int entireOrderReduceType;

    /**全单优惠金额 */
    public BigDecimal entireOrderReduceAmount;

    /**实际优惠金额 */
    public BigDecimal entireOrderDiscount;
}
