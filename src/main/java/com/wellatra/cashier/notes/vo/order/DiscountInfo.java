/*
 * Groups the separate discount and deduction amounts applied to an order, one BigDecimal per
 * source; no totals are computed here.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class DiscountInfo extends BaseVO {

    public BigDecimal membershipDiscountAmount; // 商品会员折扣
    public BigDecimal promotionDiscountAmount; // 商品优惠金额
    public BigDecimal couponDiscountAmount; // 商品优惠券折扣
    public BigDecimal memberPointsDiscountAmount; // 会员积分抵扣
    public BigDecimal balanceDiscountAmount; // 余额抵扣
    public BigDecimal couponCodeDiscountAmount; // 卡券抵扣
}
