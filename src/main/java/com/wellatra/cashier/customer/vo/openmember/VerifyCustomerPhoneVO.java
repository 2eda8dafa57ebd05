/*
 * Result of checking a phone number: who it is bound to, and two status codes that are read
 * through the boolean helpers below.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

public class VerifyCustomerPhoneVO extends BaseVO {

    public long phoneBindWid;//登记手机顾客wid
    public String name;//手机所绑定的顾客名称
    public String nickName;//手机所绑定的顾客的微信或支付宝会员昵称
    public int status;//需要确认是否已领卡
    public boolean otherCard;// 验证手机携带的-是否为其他手机--领卡状态
    public int checkResult;//校验结果

    /**
     * The same number means different things in the two fields: 2 makes
     * isBindOtherAndCardUnrecived true on checkResult but makes isWaitActive true on status.
     */
    public boolean isBindOtherAndCardRecived() { //操作的手机已领卡
        return 3 == checkResult;
    }

    public boolean isBindOtherAndCardUnrecived() {//操作的手机未领卡
        return 2 == checkResult;
    }

    public boolean isBindOtherAndWaitActive() {//操作的手机待激活
        return 4 == checkResult;
    }

    public boolean isCardReceived() {
        return 3 == status;
    }

    public boolean isWaitActive() {
        return 2 == status;
    }

    public boolean isNotCardReceived() {
        return 1 == status;
    }

    public boolean isStatusError() {
        return 4 == status;
    }
}
