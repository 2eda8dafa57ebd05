/*
 * Describes one card offered to a customer: its activity rewards, template, level type, selection
 * flag and the user's claim details. Each nested getter creates and stores an empty object on
 * first call, so callers using the getters never receive null.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;

/**
 * 多会员卡实体
 */
public class MemberCardItemVO extends BaseVO {
    public static final int DEFAULT_UN_SELECTED = 0;
    public static final int DEFAULT_SELECTED = 1;

    /**
     * 卡活动信息
     */
    public MemberCardActivityVO activityInfo;
    /**
     * 卡模板信息
     */
    public MemberCardTemplateVO cardTemplateInfo;
    /**
     * 会员卡类型：0：多等级卡 1：单等级卡
     */
    public int cardType;
    /**
     * 用户默认选中或未选中   0：未选中  1：选中
     */
    public int selected;
    /**
     * 用户领卡信息
     */
    public MemberCardUserVO userInfo;

    public MemberCardActivityVO getActivityInfo() {
        if (activityInfo == null) {
            activityInfo = new MemberCardActivityVO();
        }
        return activityInfo;
    }

    public MemberCardTemplateVO getCardTemplateInfo() {
        if (cardTemplateInfo == null) {
            cardTemplateInfo = new MemberCardTemplateVO();
        }
        return cardTemplateInfo;
    }

    /**
     * Only 0 maps to the multi-level text; 1 and any other value give the single-level text.
     */
    public String getCardTypeText() {
        return cardType == 0 ? "多等级卡" : "单等级卡";
    }

    public MemberCardUserVO getUserInfo() {
        if (userInfo == null) {
            userInfo = new MemberCardUserVO();
        }
        return userInfo;
    }

    /**
     * Any selected value other than DEFAULT_SELECTED, including unexpected codes, reads as
     * unselected.
     */
    public boolean isSelected() {
        return DEFAULT_SELECTED == selected;
    }
}
