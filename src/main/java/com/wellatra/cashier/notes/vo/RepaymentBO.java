/*
 * Bundles what is known about an already created order (number, type, payment info, customer and
 * side info) and turns it back into a CommitOrderResponseVO. It also picks out recharge orders
 * that are not open-card ones.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseOrderInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.notes.vo.order.ConsumeOrderInfo;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.notes.vo.order.RechargeOrderInfoVO;

import java.math.BigDecimal;

public class RepaymentBO extends BaseVO {
    public Long orderNo;
    public Integer orderType;
    public CommitOrderResponsePaymentInfoVO respPaymentInfo;
    public ConsumeOrderInfo consumeInfo; // 消费订单附加信息
    public RechargeOrderInfoVO rechargeOrderInfo; // 充值订单附加信息
    public GuiderInfoVO guiderInfoVO;
    public Long customerWid;
    public BigDecimal      payAmount;
    public String settlementPage;

    /**
     * Only customerWid, respPaymentInfo, orderNo and orderType are copied, and orderNo becomes the
     * parent order number of the new order info. consumeInfo, rechargeOrderInfo, guiderInfoVO,
     * payAmount and settlementPage do not reach the response.
     */
    public CommitOrderResponseVO convert2CommitOrderResponseVO() {
        CommitOrderResponseVO commitOrderResponseVO = new CommitOrderResponseVO();
        commitOrderResponseVO.ecBizWid = customerWid;
        commitOrderResponseVO.setPaymentInfo(respPaymentInfo);
        CommitOrderResponseOrderInfoVO orderInfo = new CommitOrderResponseOrderInfoVO();
        orderInfo.setParentOrderNo(orderNo);
        orderInfo.setOrderType(orderType);
        commitOrderResponseVO.setOrderInfo(orderInfo);
        return commitOrderResponseVO;
    }

    /**
     * 是否是普通充值订单 即非开卡单
     */
    public boolean isNormalRechargeOrder() {
        // All three must hold: orderType equals 99 (RECHARGE), rechargeOrderInfo is present, and
        // it is not an open-card recharge. For example, type 99 with featureType 0 gives true,
        // featureType 1 gives false, and a missing rechargeOrderInfo gives false.
        return OrderType.RECHARGE.getValue() == orderType
            && null != rechargeOrderInfo
                && !rechargeOrderInfo.isOpenCardRecharge();
    }
}
