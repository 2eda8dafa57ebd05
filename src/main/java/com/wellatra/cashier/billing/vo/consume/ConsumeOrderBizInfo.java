package com.wellatra.cashier.billing.vo.consume;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.recharge.GuideInfoVO;

/**
 * 消费订单业务信息
 */
public class ConsumeOrderBizInfo extends BaseVO {

    /**
     * 导购信息
     */
    public GuideInfoVO guideInfo;

}
