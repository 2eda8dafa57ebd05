/*
 * Carries the buyer's wid inside the confirm-order response.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class BuyerInfoVO extends BaseVO{

    public long wid;
}
