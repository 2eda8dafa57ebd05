/*
 * One fixed recharge amount option with a price range. getViewFixedAmount formats the amount for
 * display.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

public class FixedAmountVO extends BaseVO {
    public BigDecimal minPrice;
    public BigDecimal maxPrice;
    public BigDecimal fixedAmount;
    /**
     * Starts as true for every new instance.
     */
    public boolean isFixedAmount = true;

    public String getViewFixedAmount() {
        return BigDecimalUtils.toPlainStringTrimmed(fixedAmount);
    }
}
