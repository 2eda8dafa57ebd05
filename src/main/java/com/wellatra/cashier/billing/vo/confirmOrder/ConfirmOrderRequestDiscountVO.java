/*
 * Holds the discounts chosen for a confirm-order request: coupons, coupon codes, points and
 * balance. Coupons and codes sit in two separate lists, each created on its first add. Both public
 * mutators call OrderGoodsListHelper.backupOrderRequest before changing anything.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderRequestDiscountVO extends BaseVO {
    private static final long serialVersionUID = 6120354563214218148L;

    public List<CouponRequestVO> usedCouponList;
    public List<CouponRequestVO> usedCouponCodeList;
    public Integer usedPoint;
    public BigDecimal usedBalance;

    // type 6: 优惠券, 9: 优惠码
    public void add2CouponsOrCodes(int type, CouponRequestVO vo) {
        // The backup runs even when type is neither 6 nor 9, in which case vo is dropped and
        // nothing else changes.
        OrderGoodsListHelper.backupOrderRequest();
        if (6 == type) {
            add2Coupons(vo);
        } else if (9 == type) {
            add2CouponCodes(vo);
        }
    }

    private void add2Coupons(CouponRequestVO vo) {
        if (usedCouponList == null) {
            usedCouponList = new ArrayList<>();
        }
        // There is no duplicate check, so adding the same coupon twice stores it twice.
        usedCouponList.add(vo);
    }

    private void add2CouponCodes(CouponRequestVO vo) {
        if (usedCouponCodeList == null) {
            usedCouponCodeList = new ArrayList<>();
        }
        usedCouponCodeList.add(vo);
    }

    public void removeAllCouponsAndCodes() {
        OrderGoodsListHelper.backupOrderRequest();
        // The lists are cleared in place rather than nulled, so any holder of a list reference
        // sees it empty.
        if (usedCouponList != null) usedCouponList.clear();
        if (usedCouponCodeList != null) usedCouponCodeList.clear();
    }
}
