/*
 * Reports whether an order-level activity can be used: validStatus gives the answer, invalidReason
 * gives the cause when it cannot, and ActivityConditionInfoVO describes the threshold that must be
 * met.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class PieceOrderActivityInfoVO extends BaseVO {
    //活动起满条件描述
    public ActivityConditionInfoVO activityConditionInfo;
    //活动类型
    public int activityType;
    //订单活动Id
    public long actvityId;
    //true表示可用  false表示不可用
    public boolean validStatus;
    //活动不可用原因
    public String invalidReason;

    /**
     * ruleCondition stays null and isEnjoyDiscount stays false until set.
     */
    public static class ActivityConditionInfoVO extends BaseVO {
        //活动满赠情况描述
        public String fullSendInfo;
        //起满条件描述
        public String activityRuleDescription;
        //活动描述
        public String activityDescription;
        //起满条件
        public BigDecimal ruleCondition;
        //是否享受优惠
        public boolean isEnjoyDiscount;
    }
}
