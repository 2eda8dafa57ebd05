/*
 * Overrides the inherited discount strings so that only the coupon-plus-coupon-code amount is
 * shown; the other three return null.
 */
package com.wellatra.cashier.billing.vo.consume;

import com.wellatra.cashier.billing.vo.comfirm.OrderDiscountInfo;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;

/**
 * 只展示优惠券与优惠码的优惠金额，其他优惠信息返回 null
 */
public class ConsumeOrderDiscountInfo extends OrderDiscountInfo {

    @Override
    public String getCouponAndCodeAmount() {
        // Concatenates a minus sign, the currency sign and the add2 sum. For example, coupon 5 and
        // code 3 give minus, sign, then the add2 form of 8.
        return "-" + MoneySymbolAdapterHelper.getInstance().getCurrencySign() +
                BigDecimalUtils.add2(couponDiscountAmount, couponCodeDiscountAmount);
    }

    @Override
    public String getEntireOrderDiscountAmount() {
        return null;
    }

    @Override
    public String getLooseChangeDiscountAmount() {
        return null;
    }

    @Override
    public String getMjmzDiscountAmount() {
        return null;
    }
}
