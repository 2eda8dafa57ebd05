package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.openmember.request.ImmediateOpeningReqVO;

/**
 * 延时支付入参
 */
public class PayTimeoutXfeVO extends BaseVO {

    /**
     * 支付金额
     */
    public String payAmount;

    /**
     * 失败原因
     */
    public String failReason;

    /**
     *开卡信息
     */
    public  ImmediateOpeningReqVO immediateOpeningDto;

    /**
     *父订单号
     */
    public long parentOrderNo;

    /**
     *tradeid
     */
    public String tradeId;
    /**
     *  导购信息
     */
    public GuiderInfoVO guiderInfoVO;
    /**
     * 当前业务wid
     */
    public long ecBizWid;
}
