/*
 * Carries whether the customer portrait may be viewed, plus the customer's id, nickname, phone and
 * avatar, and builds a display label from nickname and phone.
 */
package com.wellatra.cashier.portrait.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.StringUtils;

public class PortraitAbilityVO extends BaseVO {
    
    // 是否允许查看顾客画像
    public boolean canGetCustomerFigure;
    // 用户id
    public long queryWid;
    // 用户昵称
    public String nickName;
    // 用户电话号码
    public String phone;
    // 用户头像
    public String headUrl;

    /**
     * With nickName "Ann" and phone "138" this returns "Ann / 138"; an empty phone returns the
     * nickname alone.
     */
    public String getNickname() {
        if (StringUtils.isEmpty(phone)) {
            return nickName;
        } else {
            return nickName + " / " + phone;
        }
    }
}
