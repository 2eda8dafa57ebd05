/*
 * Extra data for a recharge order: feature type and order entrance with its display name.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

/**
 * 充值订单信息VO
 */
public class RechargeOrderInfoVO extends BaseVO {

    public int featureType; // 充值特征
    public int orderEntrance; // 下单入口
    public String orderEntranceName; // 下单入口展示名

    /**
     * 是否是开卡订单
     */
    public boolean isOpenCardRecharge() {
        // True only when featureType is 1, the open-card value; RepaymentBO.isNormalRechargeOrder
        // relies on the negation of this check.
        return ConsumeFeatureType.OPEN_CARD.getValue() == featureType;
    }
}
