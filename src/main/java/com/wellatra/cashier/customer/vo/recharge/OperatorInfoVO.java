/*
 * Operator id, name and phone; all may be null when unset.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

public class OperatorInfoVO extends BaseVO {
    public Long operatorWid;
    public String operatorName;
    public String operatorPhone;
}
