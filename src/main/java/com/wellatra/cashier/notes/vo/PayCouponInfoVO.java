/*
 * Carries one coupon's code, template, amounts, validity times and status as received, and answers
 * whether it is still unused.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class PayCouponInfoVO extends BaseVO {

    public String code;
    public long templateId;
    public String name;
    public BigDecimal discount;
    public BigDecimal cashTicketCondition;
    public BigDecimal cashTicketAmt;
    public int type;
    public long startDate;
    public long expDate;
    public long publishTime;

    public int status;

    public String statusName;

    /**
     * 优惠券来源类型
     */
    public int couponOrigin;

    /**
     * True only when status equals the real status code of CouponStatusEnum.UNUSED; statusName is
     * not consulted.
     */
    public boolean isUnused() {
        return CouponStatusEnum.UNUSED.getRealStatus() == status;
    }
}
