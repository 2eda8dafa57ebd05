/*
 * Buyer profile data; RechargeOrderResponseVO.getBuyerInfo creates an empty one when none is set.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

public class BuyerInfoVO extends BaseVO {
    public Long wid;
    public String nickname;
    public String headImage;
    /**
     * A primitive, so it reads false when never set.
     */
    public boolean isMembership;
    public String memberLevelName;
}
