/*
 * Result of verifying a customer code, identifying the customer and whether their card has
 * expired.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

public class VerifyCustomerCodeVO extends BaseVO {

    public long customerWid; //顾客的wid
    public String nickName;
    public boolean memberCardExpired;//是否已领取的会员卡过期
}
