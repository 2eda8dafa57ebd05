/*
 * Holds the whole-order discount state for the current user: their role, the current discount and
 * reduction values, the upper limits for each, and which of the two kinds is in use. The limit
 * getters return strings produced by BigDecimalUtils.toPlainStringTrimmed for display, while the
 * other getters return the raw values.
 */
package com.wellatra.cashier.wholeorder.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

public class WholeOrderInfoCacheVO extends BaseVO {

    public static final int WO_PREFERENTIAL_TYPE_DISCOUNT = 0;    // 整单优惠：打折

    public static final int WO_PREFERENTIAL_TYPE_PRICE = 1;   // 整单优惠：优惠金额

    public static final int WO_ROLE_TYPE_STORE_CLERK = 1;   // 店员

    public static final int WO_ROLE_TYPE_STORE_MGR = 2;   // 店长

    /**
     * 记录当前用户的角色信息
     */
    public WholeOrderPowerVO.RoleInfoVO roleInfo;

    /**
     * 当前整单优惠的数值
     */
    public BigDecimal discount;

    public BigDecimal reducePrice;

    public BigDecimal maxDiscount;

    public BigDecimal maxReducePrice;

    /**
     * Holds one of the WO_PREFERENTIAL_TYPE constants above: 0 for a discount rate, 1 for an
     * amount off.
     */
    public int preferentialType;

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getReducePrice() {
        return reducePrice;
    }

    public String getMaxDiscount() {
        // Returns a string rather than the BigDecimal, unlike getDiscount.
        return BigDecimalUtils.toPlainStringTrimmed(maxDiscount);
    }

    public String getMaxReducePrice() {
        return BigDecimalUtils.toPlainStringTrimmed(maxReducePrice);
    }


}
