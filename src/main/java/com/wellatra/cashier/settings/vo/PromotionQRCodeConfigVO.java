/*
 * Stores three binding states as 0, 1 or 2, and each state has one check that tests for 2 and one
 * that tests for 0.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class PromotionQRCodeConfigVO extends BaseVO {

    // 小程序
    public int isHaveApplet;

    // 会员
    public int isHaveMember;

    // 公众号
    public int isHavePublicAccount;

    public String text;

    public boolean isHaveApplet() {
        return 2 == isHaveApplet;
    }

    public boolean isHaveMember() {
        return 2 == isHaveMember;
    }

    public boolean isHavePublicAccount() {
        return 2 == isHavePublicAccount;
    }

    public boolean isNotBindApplet() {
        return 0 == isHaveApplet;
    }

    public boolean isNotBindMember() {
        return 0 == isHaveMember;
    }

    public boolean isNotBindPublicAccount() {
        return 0 == isHavePublicAccount;
    }

    /**
     * A value of 0 is never changed here, otherwise true stores 2 and false stores 1, so from 1,
     * setHaveApplet(true) makes isHaveApplet() true. The two setters below follow the same rule.
     */
    public void setHaveApplet(boolean isBind) {
        if (0 == isHaveApplet) {
            return ;
        }
        isHaveApplet = isBind ? 2 : 1;
    }

    public void setHaveMember(boolean isBind) {
        if (0 == isHaveMember) {
            return ;
        }
        isHaveMember = isBind ? 2 : 1;
    }

    public void setHavePublicAccount(boolean isBind) {
        if (0 == isHavePublicAccount) {
            return ;
        }
        isHavePublicAccount = isBind ? 2 : 1;
    }
}
