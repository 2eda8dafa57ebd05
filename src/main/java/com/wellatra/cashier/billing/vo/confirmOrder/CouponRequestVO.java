/*
 * A coupon or coupon code chosen for an order, carrying its type and code.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class CouponRequestVO extends BaseVO {
    private static final long serialVersionUID = 5182178901578761356L;

    public Integer type;
    public String code;

    /**
     * Equality compares only code, ignoring letter case and type, so "ab" equals "AB" even when
     * their types differ.
     */
    @Override
    public boolean equals(Object o) {
        CouponRequestVO other = (CouponRequestVO) o;
        return this.code.equalsIgnoreCase(other.code);
    }
}
