/*
 * Carries the order part of a commit-order response: a nullable order type code and a nullable
 * parent order number, with a check that compares the type against the recharge value of
 * OrderType.
 */
package com.wellatra.cashier.billing.vo.commitorder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.order.OrderType;

public class CommitOrderResponseOrderInfoVO extends BaseVO {

    /**
     * 订单类型
     */
    public Integer orderType;

    /**
     * 父级订单号
     */
    public Long parentOrderNo;

    public Integer getOrderType() {
        return orderType;
    }

    public Long getParentOrderNo() {
        return parentOrderNo;
    }

    /**
     * 是否为储值订单
     */
    public boolean isRechargeOrder() {
        // A null type counts as not a recharge order instead of throwing.
        return orderType != null && orderType.equals(OrderType.RECHARGE.getValue());
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setParentOrderNo(Long parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }
}
