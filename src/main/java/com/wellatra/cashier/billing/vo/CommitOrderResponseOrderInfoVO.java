/*
 * Holds the parent order number returned when an order is committed; it stays null until set.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 收银 - 确认开单返回结果.
 */
public class CommitOrderResponseOrderInfoVO extends BaseVO {
    private Long parentOrderNo;

    public Long getParentOrderNo() {
        return parentOrderNo;
    }

    public void setParentOrderNo(Long parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }
}
