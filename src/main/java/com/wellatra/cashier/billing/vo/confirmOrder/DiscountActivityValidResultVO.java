/*
 * Result of validating a discount activity: a success flag, a failure text and a business type
 * code.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class DiscountActivityValidResultVO extends BaseVO {
    public Boolean validSuccess;                            // 有效性
    public String validBizInfo;                             // 验证失败描述
    public int validBizType;
}
