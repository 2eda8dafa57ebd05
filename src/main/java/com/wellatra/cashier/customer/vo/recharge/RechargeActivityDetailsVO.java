/*
 * Holds one award description text of a recharge activity.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

public class RechargeActivityDetailsVO extends BaseVO {
    public String awardDetailInfo;
}
