/*
 * Carries the buyer's wid for ConfirmOrderResponseVO.buyerInfo; it is 0 when unset.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class BuyerInfoVO extends BaseVO {
    public long wid;                                    // 购买人wid
}
