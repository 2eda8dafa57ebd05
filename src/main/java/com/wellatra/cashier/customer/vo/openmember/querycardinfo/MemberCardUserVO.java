/*
 * Holds the customer's card claim: card number, status, contact details, payment amount, order
 * number and wid.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * 会员卡用户信息
 */
public class MemberCardUserVO extends BaseVO {

    public String cardNo;//会员卡号
    public int cardStatus;//会员卡状态
    public String userName;//用户名
    public String nickName;//用户昵称
    public String phone;//手机号
    public BigDecimal payAmount;//支付金额
    public long orderNo;//订单号
    public int payOrRecharge;
    public long wid;//用户wid

    //支付开卡，充值开卡的状态  1：支付开卡  0，充值开卡
    public boolean isPayOpenMember() {
        // Only 1 counts as pay-to-open; 0 and any other value give false. This field uses 1 and 0,
        // unlike the 1 and 2 used by MemberCardOpenWayVO.
        return 1 == payOrRecharge;
    }

    public String getPayAmountString() {
        return BigDecimalUtils.toTrimmedString(payAmount);
    }
}
