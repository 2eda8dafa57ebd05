/*
 * One coupon or coupon code in a request; two entries are equal when their codes match ignoring
 * case.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;

public class CouponReqVO extends BaseVO {

    public static final long serialVersionUID = 5182178901578761356L;

    public String code;
    public Integer order;
    public Integer type;


    @Override
    public boolean equals(Object o) {
        CouponReqVO vo = (CouponReqVO) o;
        return code.equalsIgnoreCase(vo.code);
    }
}
