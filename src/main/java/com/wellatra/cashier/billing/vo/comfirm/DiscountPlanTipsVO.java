/*
 * Holds one discount plan tip text.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class DiscountPlanTipsVO extends BaseVO {

    // 提示语
    public String tips;
}
