/*
 * Whole-order reduction for a request: a type choosing discount or amount, the matching value, and
 * reset to clear all three.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class EntireOrderDiscountInfoReqVO extends BaseVO {
    public static final long serialVersionUID = 3422541773369187064L;
    public Integer entireOrderReduceType;
    public BigDecimal discount;
    public BigDecimal reduceAmount;

    public void reset() {
        this.entireOrderReduceType = null;
        this.discount = null;
        this.reduceAmount = null;
    }
}
