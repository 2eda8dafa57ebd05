/*
 * Extra data for a consume order: change amount, feature type and order entrance with its display
 * name.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

/**
 * 消费信息
 */
public class ConsumeOrderInfo extends BaseVO{

    public BigDecimal changeAmount;
    public int featureType; // 消费订单特征，0 普通订单、1 开卡消费订单
    public int orderEntrance; // 下单入口
    public String orderEntranceName;

    /**
     * True only when featureType is 1; 0 and any other value count as not open-card.
     */
    public boolean isOpenCardConsume() {
        return ConsumeFeatureType.OPEN_CARD.getValue() == featureType;
    }
}
