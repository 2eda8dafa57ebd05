/*
 * Coupon verification record row holding the coupon code and display fields. It names its coupon
 * type with the same 0–3 mapping that WriteOffCouponVO uses, and it converts itself into a
 * WriteOffCouponVO that carries only the code.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.base.vo.BaseVO;

public class WriteOffCouponsVO extends BaseVerifyRecordsVO {

    /**
     * 0代金券 1折扣券 2兑换券 3团购券
     */
    public int couponType = -1;
    public String code;
    public String couponName;
    public long consumeDate;
    public String consumeDateGroup;

    /**
     * The field's default of -1 falls into the switch's default branch, so an unset type reads as
     * the generic coupon label.
     */
    public String getCouponTypeName() {
        return getTypeName(couponType);
    }

    @Override
    public BaseVO transfer2BaseVO() {
        // Only the code is copied; every other field of the new WriteOffCouponVO keeps its default
        // value.
        WriteOffCouponVO writeOffCouponVO = new WriteOffCouponVO();
        writeOffCouponVO.code = code;
        return writeOffCouponVO;
    }

    private String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 0:
                typeName = "代金券";
                break;
            case 1:
                typeName = "折扣券";
                break;
            case 2:
                typeName = "兑换券";
                break;
            case 3:
                typeName = "团购券";
                break;
            default:
                typeName = "优惠券";
                break;
        }
        return typeName;
    }
}
