/*
 * A plain mutable holder with two string fields. Nothing is validated, and both values stay null
 * until set.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * What the virtual-goods coupon dialog (SeeVGCouponDlgFragment) is opened with: the goods title
 * and the order whose coupon codes it lists.
 */
public class SeeVGCouponBO extends BaseVO {
    /**
     * Any string, including null or empty, is accepted and returned unchanged.
     */
    private String title;
    /**
     * Like title, it is stored as given with no check.
     */
    private String orderNo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
