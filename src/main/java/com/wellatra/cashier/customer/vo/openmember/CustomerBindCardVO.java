/*
 * Carries the member card number returned when a card is bound during member opening.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

/**
 * 会员开卡-绑定卡信息接口
 */
public class CustomerBindCardVO extends BaseVO {
    public String cardCode;//会员卡号
}
