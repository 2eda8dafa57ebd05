/*
 * Coupon data for a recharge reward. getApplyScope falls back to storeAndGoodsType when applyScope
 * is empty. convert2CusDetailsCouponVO uses that fallback and copies a subset of fields into the
 * customer-details coupon type.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

public class CouponVO extends BaseVO {
    public String couponCode;
    public String coupon;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long couponTemplateId;
    public int couponType;
    public int type;
    public BigDecimal discount;
    public BigDecimal cashTicketCondition;
    public int selectStoreType;
    public int goodsType;
    public String applyScope;
    public String storeAndGoodsType;
    public int startDayCount;
    public BigDecimal cashTicketAmt;
    public String cashTicketConditionDesc;
    public int expireDateType;
    public long startDate;
    public int expDayCount;
    public String applyDate;
    public long expireDate;
    public String validateDate;

    /**
     * The primitive is autoboxed before the call, so the argument passed to nullToZero is never
     * null.
     */
    public Long getCouponTemplateId() {
        return ObjectUtils.nullToZero(couponTemplateId);
    }

    public String getApplyScope() {
        //applyScope为空时使用storeAndGoodsType
        if (StringUtils.isNotEmpty(storeAndGoodsType) && StringUtils.isEmpty(applyScope)) {
            // The fallback is written back into the field, so later getter calls and direct reads
            // of applyScope see it as well. Example: applyScope "" and storeAndGoodsType "S" both
            // return "S" and leave applyScope as "S".
            applyScope = storeAndGoodsType;
        }
        return applyScope;
    }

    /**
     * Copies only type, discount, cash ticket amount and condition text, start and expire dates,
     * and the scope. The result is always marked available.
     */
    public CusDetailsCouponVO convert2CusDetailsCouponVO() {
        CusDetailsCouponVO vo = new CusDetailsCouponVO();
        vo.setAvailable(true);
        vo.setType(type);
        vo.setDiscount(discount);
        vo.setCashTicketAmt(cashTicketAmt);
        vo.setCashTicketConditionDesc(cashTicketConditionDesc);
        vo.setStartDate(startDate);
        vo.setExpireDate(expireDate);
        // Goes through getApplyScope rather than reading the field, so the storeAndGoodsType
        // fallback applies to the copy and is also stored on this coupon.
        vo.setApplyScope(getApplyScope());
        return vo;
    }
}
